/*
 * Shows a web page whose URL the caller sets with initFragment, and passes the page title to the
 * host activity. onAttach stores the activity. onCreateView finds the WebView and the progress
 * bar, registers the back-stack listener and installs an anonymous title listener as the base
 * mListener. That listener updates the title only while TAG is on top of the back stack.
 * onViewCreated adds the "mobile" JavaScript bridge, applies the base settings, registers the
 * progress callback and loads mUrl. A back-stack change restores the base class's mTitle.
 */
package com.dalnetra.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.net.base.WebServiceListener;
import com.umeng.analytics.MobclickAgent;

@SuppressLint({"JavascriptInterface"})
public class AdvertisementDetailFragment extends WebViewFragment implements View.OnClickListener,
		FragmentManager.OnBackStackChangedListener,
		WebServiceListener, WebViewFragment.onTitleReceivedListener, WebViewFragment.onProgressChangeListener {
	
	private MainActivity mActivity;
	public static WebView mWebView;
	private String mUrl;
    private MainApplication mApplication;
    private  ProgressBar  progressBar;

	// Equals the message code that myHandler turns into a title update.
	public static int UPDATETITLE=1;
	
	@SuppressLint("ValidFragment")
	public AdvertisementDetailFragment() {
		super(AdvertisementDetailFragment.class);
	}

	// Must be called before onViewCreated, which loads mUrl.
	public void initFragment(String url) {
		mUrl = url;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mApplication = MainApplication.getApplicationInstance();

		getFragmentManager().addOnBackStackChangedListener(this);
		
		// This anonymous listener adds the back-stack-top guard; the class's own onTitleReceived
		// passes titles on with no guard.
		mListener = new onTitleReceivedListener(){

			@Override
			public void onTitleReceived(String data) {
				if (isAdded() && mActivity.isOnBackStackTop(TAG)) {
					mActivity.onShowChildFragment(data);
				}
			}
			
		};

		View view = inflater.inflate(R.layout.layout_integral_mail, container,
				false);

		mWebView = (WebView) view.findViewById(R.id.webviewIntegralMmall);
		progressBar = (ProgressBar) view.findViewById(R.id.webview_progressbar);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Exposed to the page as "mobile", and added before loadUrl so that scripts find it on the
		// first load.
		mWebView.addJavascriptInterface(new JSInterface(mActivity,mWebView), "mobile");
		super.initWebViewSetting(mWebView);
		// The progress listener is set before loadUrl, so progress from the first load reaches the
		// bar.
		super.setmProgressChangeListener(this);
		mWebView.loadUrl(mUrl);
		
	}

	public class JSInterface extends BaseJSInterface{
		
		public JSInterface(MainActivity act,WebView webview) {
			super(act, webview);
		}
		
		@Override
		public void invokeJs(String callback,String data ) {
			super.invokeJs(callback, data);

		}
	}
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (MainActivity) activity;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); //统计页面
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroyView() {
		if (getFragmentManager() != null) {
			getFragmentManager().removeOnBackStackChangedListener(this);
		}
		// The static mWebView is cleared only when it still points to this instance's view, so a
		// reference held by a newer instance survives.
		if (getView() != null && mWebView == getView().findViewById(R.id.webviewIntegralMmall)) {
			mWebView = null;
		}
		super.onDestroyView();
	}
	

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	
	@Override
	public void onPreExecute() {
	}

	@Override
	public void onPostExecute(String content, int aid) {
	}

	@Override
	public void onBackStackChanged() {
		if (getFragmentManager() != null
				&& getFragmentManager().getBackStackEntryCount() > 0) {
			if (getFragmentManager()
					.getBackStackEntryAt(
							getFragmentManager().getBackStackEntryCount() - 1)
					.getName() == TAG) {
				mActivity.onShowChildFragment(mTitle);
			}	
		}
	}
	
	// A message whose what is 1 (UPDATETITLE) pushes the current mTitle to the activity; other
	// codes go only to the base Handler.
	Handler myHandler= new Handler() {  
        @Override
        public void handleMessage(Message msg) {   
             switch (msg.what) {   
                  case 1:   
                      mActivity.onShowChildFragment(mTitle);
                      break;   
             }        
             super.handleMessage(msg);   
        }   
  } ;
  
	@Override
	public void onTitleReceived(String data) {
		mActivity.onShowChildFragment(data);
	}

	@Override
	public void onProgressChange(int pro) {
		progressBar.setProgress(pro);
		if(pro == 100){
			progressBar.setVisibility(View.GONE);
		}
	}
}
