/*
 * Extends the base request data with a request URL string.
 */
package com.obdedex.lib.communication.data;

public class HttpRequestData extends RequestData {
	
	/**
	 * Starts empty rather than null.
	 */
	private String requestUrl = "";

	public void setRequestUrl(String requestUrl){
		this.requestUrl = requestUrl;
	}

	public String getRequestUrl(){
		return this.requestUrl;
	}
}
