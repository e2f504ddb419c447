/*
 * JSON response envelope whose content field holds a list of T items.
 */
package com.dalnetra.net.base;

import java.util.List;

public class Data<T> extends JSONResponseData {
	
	private List<T> content;

	public List<T> getContent() {
		return content;
	}
}
