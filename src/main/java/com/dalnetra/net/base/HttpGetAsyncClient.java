/*
 * Runs a GET Request on a background thread through ApiAccessor.exeGet, shows a LoadingFragment in
 * R.id.container while it runs, and hands the raw response string to a WebServiceListener along
 * with requestAid. Every constructor that takes a Context registers the instance as
 * MainApplication's current GET client. With no network, the task is cancelled before the request
 * starts. On completion the loading fragment is popped if it is on top. If
 * MainApplication.isCancel was set, the listener is skipped. Otherwise any status other than
 * ATM1000 is shown as a toast before the listener is called.
 */
package com.dalnetra.net.base;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.fragment.LoadingFragment;
import com.dalnetra.utils.NetworkUtil;
import com.dalnetra.utils.ToastUtil;
import com.dalnetra.utils.ViewUtils;

public class HttpGetAsyncClient extends AsyncTask<Request, Integer, String> {

	public static String TAG = HttpGetAsyncClient.class.getName();
	private Context mContext;
	WebServiceListener listener;
	int requestAid;
	private Fragment fragment;
	/**
	 * Static, so each new request replaces the one every instance sees.
	 */
	static LoadingFragment loadingFragment ;
	private MainActivity maActivity;

	public HttpGetAsyncClient(Context context) {
		mContext = context;
		MainApplication.getApplicationInstance().mHttpGetAsyncClient = this;
	}
	
	public HttpGetAsyncClient(Context context, WebServiceListener listener) {
		mContext = context;
		this.listener = listener;
		MainApplication.getApplicationInstance().mHttpGetAsyncClient = this;
	}
	
	/**
	 * For the no-argument constructor; must run before execute, because onPreExecute needs
	 * mContext. It also overwrites the static TAG for all instances.
	 */
	public void initHttpClient(WebServiceListener listener, Fragment fragment){
    	this.listener = listener;
    	this.fragment = fragment;
    	mContext = fragment.getActivity();
        TAG = fragment.getTag();
    }
	
	public HttpGetAsyncClient(Context context, WebServiceListener listener, Fragment fragment) {
		mContext = context;
		this.listener = listener;
		this.fragment = fragment;
		MainApplication.getApplicationInstance().mHttpGetAsyncClient = this;
	}
	
	public void setRequestAid(int requestAid) {
		this.requestAid = requestAid;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		if(!NetworkUtil.checkNetworkMessage(mContext)){
			// Cancelling before doInBackground means AsyncTask calls onCancelled instead of
			// onPostExecute, so the listener hears nothing.
			cancel(true);
			ViewUtils.showNetworkError(mContext);
		}else{
			// Without a fragment, no loading screen is shown and listener.onPreExecute is not
			// called.
			if (fragment != null){
				loadingFragment = new LoadingFragment();
				// Reset for this request; onPostExecute reads it to tell whether the wait was
				// abandoned.
				MainApplication.getApplicationInstance().isCancel = false;
				MainApplication.getApplicationInstance().mLoadingFragment=loadingFragment;
				// The top-of-stack check keeps a second loading fragment from stacking.
				// commitAllowingStateLoss allows the commit after state is saved.
				if(fragment.getFragmentManager() != null && fragment.getFragmentManager().beginTransaction() != null)
				if(!((MainActivity)fragment.getActivity()).isOnBackStackTop(LoadingFragment.TAG))
					fragment.getFragmentManager().beginTransaction().add(R.id.container, loadingFragment).addToBackStack(LoadingFragment.TAG).commitAllowingStateLoss();
				listener.onPreExecute();
			}
		}
	}

	public HttpGetAsyncClient() {
	}

	@Override
	protected String doInBackground(Request... requestInfo) {
		
		String data = null;
		try {
			ApiAccessor accessor = new ApiAccessor();
			// Only the first Request is used.
			data = accessor.exeGet(mContext, requestInfo[0]);
		}catch (Exception e){
			// On an exception this pops the top back-stack entry and returns null.
			if(fragment != null && fragment.getFragmentManager() != null && fragment.getFragmentManager().getFragments() != null && fragment.getFragmentManager().getFragments().size() > 0)
				fragment.getFragmentManager().popBackStack();
			Log.e(HttpGetAsyncClient.class.getSimpleName(), "GET request failed", e);
		}
		return data;
	}

	@Override
	protected void onPostExecute(String result) {
		
		// The request was abandoned, so the loading screen is removed if still on top and the
		// listener is not told.
		if(MainApplication.getApplicationInstance().isCancel){
			if(fragment != null && fragment.getFragmentManager() != null && fragment.getFragmentManager().getFragments() != null && fragment.getFragmentManager().getFragments().size() > 0 &&((MainActivity)fragment.getActivity()).isOnBackStackTop(LoadingFragment.TAG)){
				fragment.getFragmentManager().popBackStack();
			}
		}else{
		    if(fragment != null && fragment.getFragmentManager() != null && fragment.getFragmentManager().getFragments() != null && fragment.getFragmentManager().getFragments().size() > 0 &&((MainActivity)fragment.getActivity()).isOnBackStackTop(LoadingFragment.TAG)){
		        fragment.getFragmentManager().popBackStack();
		    }
            Gson gson = new Gson();
            if(result != null){
            	
            	 // Every non-null result is parsed as a JSONResponseData, so ApiAccessor's ATM999
            	 // error JSON shows its message as a toast.
            	 JSONResponseData data = gson.fromJson(result,
                         JSONResponseData.class);
            	
                 if(!data.getStatusCode().equalsIgnoreCase("ATM1000") && mContext != null){
                	 ToastUtil.show(mContext, data.getMessage());
                 }
            	}
            
            // Receives the raw string, which may be null, together with the id set by
            // setRequestAid.
            listener.onPostExecute(result,requestAid);
       
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
}
