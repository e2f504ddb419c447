/*
 * Runs a form POST on a background thread. Set the pairs first, then call execute(url) with the
 * URL as its first argument. The listener gets onPreExecute before the request and the raw result
 * with requestAid afterwards. It makes no network check and shows no loading screen.
 */
package com.dalnetra.net.base;

import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import org.apache.http.NameValuePair;

public class HttpPostAsyncClient extends AsyncTask<String, Integer, String>{

	public static final String TAG = "HttpPostAsyncClient"; 
	List<NameValuePair> nameValuePairs;
	WebServiceListener listener;
	int requestAid;
	
	public HttpPostAsyncClient(WebServiceListener listener) {
		this.listener = listener;
	}
	
	public void setRequestAid(int requestAid) {
		this.requestAid = requestAid;
	}
	
	/**
	 * Must be set before execute; doInBackground reads it.
	 */
	public void setNameValuePairs(List<NameValuePair> nameValuePairs) {
		this.nameValuePairs = nameValuePairs;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		listener.onPreExecute();
	}

	@Override
	protected String doInBackground(String... url) {
		
		String data = null;
		
		try {
			ApiAccessor accessor = new ApiAccessor();
			data = accessor.exePost(url[0], nameValuePairs);
		}catch (Exception e){
			// Any exception leaves data null, and the listener still receives null.
			Log.e(TAG, "POST request failed", e);
		}
	
		return data;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		listener.onPostExecute(result,requestAid);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

}
