/*
 * Runs one HTTP GET through ApiAccessor on a background thread and hands the response text, with
 * requestAid, to a WebServiceListener.
 */
package com.dalnetra.net.base;

import android.content.Context;
import android.os.AsyncTask;

import com.dalnetra.utils.NetworkUtil;
import com.dalnetra.utils.ViewUtils;

/**
 * @usage 异步调用Http Get
 */
public class WXHttpGetAsyncClient extends AsyncTask<Request, Integer, String> {
	public static final String TAG = WXHttpGetAsyncClient.class.getName();
	private Context mContext;
	WebServiceListener listener;
	/**
	 * Echoed back to the listener alongside the result.
	 */
	int requestAid;

	public WXHttpGetAsyncClient(Context context,WebServiceListener listener) {
		this.mContext = context;
		this.listener = listener;
	}
	
	public void setRequestAid(int requestAid) {
		this.requestAid = requestAid;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// Without a network the error is shown and the task is cancelled, so AsyncTask skips
		// onPostExecute and the listener is not called.
		if(!NetworkUtil.checkNetworkMessage(mContext)) {
			ViewUtils.showNetworkError(mContext);
		    //退出任务
			this.cancel(true);
		}
	}

	@Override
	protected String doInBackground(Request... params) {
		// Only the first Request is used; any exception leaves the result null, and the listener
		// receives that null.
		ApiAccessor accessor;
		String jsonResponseData = null;
		try {
			accessor = new ApiAccessor();

			jsonResponseData = accessor.exeGet(mContext, params[0]);
			
		}catch (Exception e) {
			e.getLocalizedMessage();
		}

		return jsonResponseData;
	}

	@Override
	protected void onPostExecute(String jsonResponseDate) {
		listener.onPostExecute(jsonResponseDate, requestAid);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
}
