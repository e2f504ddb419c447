/*
 * Performs blocking HTTP GET and POST calls with Apache HttpClient and returns the response text.
 * exeGet adds the logged-in user's token parameters to the Request and then calls get. get turns
 * connection failures and non-200 replies into a Gson-serialised JSONResponseData with status
 * ATM999. post returns the status line on failure, or null if the request throws. Each call builds
 * its own client. Because the calls block, the AsyncTask clients run them off the main thread.
 */
package com.dalnetra.net.base;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dalnetra.MainApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class ApiAccessor {

	/**
	 * Static, so each constructor that takes an argument overwrites it for all instances; the last
	 * one built wins.
	 */
	private static Context context;
	
	private static Activity activity;
	
	public ApiAccessor () {
		super();
	}
	
	public ApiAccessor (Context context) {
		super();
		ApiAccessor.context = context;
	}
	
	public ApiAccessor (Activity activity) {
		super();
		ApiAccessor.activity = activity;
	}
	
	
	/**
	 * Sends the pairs as a UTF-8 form body. On 200 it returns the body; on another status or a
	 * read failure it returns the status line, such as "HTTP/1.1 500 Internal Server Error". It
	 * returns null when building or executing the request throws.
	 */
	private String post(String url, List<NameValuePair> nameValuePairs) {
		
	    String result = null;
	    
	    StringBuilder builder = new StringBuilder();
	    HttpClient httpclient = new DefaultHttpClient();
	    HttpPost httppost = new HttpPost(url);
	    httppost.addHeader("Accept","application/json;charset=utf-8");
	    try{
	        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
	        HttpResponse response = httpclient.execute(httppost);
	       
	        // Only exactly 200 counts as success; a 204, for instance, takes the status-line path.
	        if(response.getStatusLine().getStatusCode()==200){
                HttpEntity entity = response.getEntity();
                try {
                	InputStream content = entity.getContent();
    	            BufferedReader reader = new BufferedReader(
    	                    new InputStreamReader(content ));
    	            String line;
    	            while ((line = reader.readLine()) != null) {
    	                // readLine drops line terminators and each line gets "\n" back, so
    	                // "a\r\nb" becomes "a\nb\n". The reader uses the platform default charset,
    	                // which is UTF-8 on Android.
    	                builder.append(line).append("\n");
    	            }
    	            result = builder.toString();
    	            // Returning inside the try still runs the finally block's shutdown.
    	            return result;
    	        } catch (IllegalStateException e) {
    	            e.printStackTrace();
    	        } catch (IOException e) {
    	            e.printStackTrace();
    	        }
            }else{
                try {
					// Thrown and caught at once, so it only logs a stack trace, and the status
					// line becomes the result.
					throw new IOException("Connection failed");
				} catch (IOException e) {
					e.printStackTrace();
				}
            }
	        // reached when the status is not 200 or the body could not be read
	        result = response.getStatusLine().toString();

	    	} catch (ClientProtocolException e) {
	    		
	    	} catch (IOException e) {
	    		
	    	} finally {
	    		// Runs on every path, including the early return.
	    		httpclient.getConnectionManager().shutdown();
	    	}
	    	return result;
	}

	/**
	 * Connect and read timeouts are both 20000 ms, i.e. 20 seconds.
	 */
	private String get(Context context, String url){
        String result = null;
        
        StringBuilder builder = new StringBuilder();
        
        Gson gson = new Gson();
        
        HttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);   
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
        
        HttpGet httpGet = new HttpGet(url);
        httpGet.addHeader("Accept","application/json;charset=utf-8");
        
        HttpResponse response = null;
        
        try {
        	  // Each failure below returns ATM999 JSON at once. The named network exceptions carry
        	  // a fixed message; any other exception carries e.getMessage(), which may be null.
        	  response = httpClient.execute(httpGet);
        }
        catch(ClientProtocolException e) {
        	JSONResponseData jsonResponseData = new JSONResponseData();
        	jsonResponseData.setMessage("无法连接网络");
        	jsonResponseData.setStatusCode("ATM999");
        	result = gson.toJson(jsonResponseData);
        	return result;
          } catch (HttpHostConnectException e) {
        	  JSONResponseData jsonResponseData = new JSONResponseData();
          	jsonResponseData.setMessage("无法连接网络");
          	jsonResponseData.setStatusCode("ATM999");
          	result = gson.toJson(jsonResponseData);
          	return result;
          	  
          } catch (SocketTimeoutException e){
        	  JSONResponseData jsonResponseData = new JSONResponseData();
          	jsonResponseData.setMessage("无法连接网络");
          	jsonResponseData.setStatusCode("ATM999");
          	result = gson.toJson(jsonResponseData);
          	return result;
          } catch (ConnectTimeoutException e){
        	  JSONResponseData jsonResponseData = new JSONResponseData();
          	jsonResponseData.setMessage("无法连接网络");
          	jsonResponseData.setStatusCode("ATM999");
          	result = gson.toJson(jsonResponseData);
          	return result;
          } catch (Exception e){
        	  JSONResponseData jsonResponseData = new JSONResponseData();
          	jsonResponseData.setMessage(e.getMessage());
          	jsonResponseData.setStatusCode("ATM999");
          	result = gson.toJson(jsonResponseData);
          	return result;
          }

        StatusLine status = response.getStatusLine();
        int statusCode = status.getStatusCode();
        // A 200 whose body cannot be read only logs the error, so null is returned.
        if(statusCode == HttpURLConnection.HTTP_OK){
              HttpEntity entity = response.getEntity();
              try {
                  InputStream inputStream = entity.getContent();
                  BufferedReader reader = new BufferedReader(
                          new InputStreamReader(inputStream));
                  String line;
                  while ((line = reader.readLine()) != null) {
                      builder.append(line).append("\n");
                  }
                  result = builder.toString();
              } catch (IllegalStateException e) {
                  e.printStackTrace();
              } catch (IOException e) {
                  e.printStackTrace();
              }
        }else{
              // Any status other than 200 yields the same ATM999 JSON as a connection failure.
              try {
                  throw new IOException("Connection failed");
              } catch (IOException e) {
                    JSONResponseData jsonResponseData = new JSONResponseData();
                    jsonResponseData.setMessage("无法连接网络");
                    jsonResponseData.setStatusCode("ATM999");
                    result = gson.toJson(jsonResponseData);
              }
        }
        httpClient.getConnectionManager().shutdown();
        return result;
	}
   public String exePost(String url, List<NameValuePair> nameValuePairs) {
		return post(url,nameValuePairs);
	}
   
   /**
    * With a logged-in user holding an access token, "?" is appended if the URL has no query yet,
    * otherwise "&", and then the token and phone number are added as parameters. The Request is
    * changed in place, so passing the same one twice appends again.
    */
   public String exeGet(Context context, Request requestInfo) {
	   if(MainApplication.getApplicationInstance().mUser != null && MainApplication.getApplicationInstance().mUser.getAccessToken() != null){
		   if(requestInfo.getUrl().contains("?")){
			   requestInfo.appendUrl("&");
		   }else{
			   requestInfo.appendUrl("?");
		   }
		   requestInfo.addParam("accessToken", MainApplication.getApplicationInstance().mUser.getAccessToken());
		   requestInfo.addParam("access_phone", MainApplication.getApplicationInstance().mUser.getMobilePhoneNumber());
	   }
		return get(context, requestInfo.getUrl());
	}
   
   /**
    * Fetches the URL exactly as given, adds no token parameters, and logs the URL after the
    * request finishes.
    */
   public String exeGet(Context context, Request requestInfo, boolean useToken) {
		String result = get(context, requestInfo.getUrl());
		
		Log.d("==URL==", requestInfo.getUrl());
		return result;
	}
}
