/*
 * Adds a typed content payload to the status code and message of a JSON response.
 */
package com.dalnetra.net.base;

@SuppressWarnings("serial")
public class Result<T> extends JSONResponseData {

	private T content;

	public T getContent() {
		return content;
	}

}
