/*
 * Read-only holder for a district name; nothing in this class sets it.
 */
package com.dalnetra.data;

/**
 * 城区
 */
public class AtmProjectArea {

	private String name;

	public String getName() {
		return name;
	}
}
