/*
 * Callback for asynchronous web calls; result can be null, and requestAid is the value the caller
 * set on the client.
 */
package com.dalnetra.net.base;

public interface WebServiceListener 
{
	void onPostExecute(String result, int requestAid);
	
	void onPreExecute();
}
