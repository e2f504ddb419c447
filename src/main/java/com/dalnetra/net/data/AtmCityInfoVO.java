/*
 * Carries a city's district list, read only through getAreas.
 */
package com.dalnetra.net.data;

import com.dalnetra.data.AtmProjectArea;

import java.util.List;

/**
 * 城市及其城区
 */
public class AtmCityInfoVO {

	private List<AtmProjectArea> areas;

	public List<AtmProjectArea> getAreas() {
		return areas;
	}
}
