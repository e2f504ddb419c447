/*
 * Base fragment that configures a WebView, passes page progress and titles to optional listeners,
 * and sends back presses through web history before popping the fragment. Each navigation updates
 * static start-page flags held by ActivityFragment and IntegralMallFragment. mActivity is set in
 * onAttach, so initWebViewSetting and onKeyDown must run after attach. mWebView is assigned by the
 * BaseJSInterface constructor. Analytics page start and end are reported from onResume and
 * onPause.
 */
package com.dalnetra.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalnetra.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;

public class WebViewFragment extends BaseFragment implements View.OnClickListener,
	FragmentManager.OnBackStackChangedListener,View.OnTouchListener {
	/**
	 * Assigned by the BaseJSInterface constructor; the back handlers check it for null because a
	 * fragment may never get a web view.
	 */
	protected WebView mWebView;
	public String mTitle;
	private MainActivity mActivity;
	/**
	 * May stay null; the chrome client checks it before forwarding progress.
	 */
	public onProgressChangeListener mProgressChangeListener;
	/**
	 * May stay null; the chrome client checks it before forwarding the page title.
	 */
	public onTitleReceivedListener mListener;

	public WebViewFragment() {
	}
	/**
	 * Passes the class on to BaseFragment.
	 */
	@SuppressLint("ValidFragment")
	public WebViewFragment(Class<?> cls) {
		super(cls);
	}
	public void setmProgressChangeListener(
			onProgressChangeListener l) {
		mProgressChangeListener = l;
	}
	/**
	 * Registers the title listener; the method shares its name with the listener interface.
	 */
	public void onTitleReceivedListener(onTitleReceivedListener l){
		mListener = l;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Paired with the removal in onDestroyView, so back-stack callbacks only arrive while the
		// view exists.
		getFragmentManager().addOnBackStackChangedListener(this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	@Override
	public void onDestroyView() {
		getFragmentManager().removeOnBackStackChangedListener(this);
		super.onDestroyView();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch that reaches the root view, so touches stop here
		// instead of going to views beneath this fragment.
		return true;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.setOnTouchListener(this);
		super.onViewCreated(view, savedInstanceState);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity is not a MainActivity.
		mActivity = ((MainActivity) activity);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Uses TAG as the page name; onPause ends the same page.
		MobclickAgent.onPageStart(TAG); 
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public void initWebViewSetting(WebView webView) {

		// Needs mActivity, so this must be called after onAttach.
		WebSettings webseting = webView.getSettings();
		webseting.setDomStorageEnabled(true);
		// 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB cap.
		webseting.setAppCacheMaxSize(1024 * 1024 * 8);

		// getDir creates the private directory if it is missing, so the path always exists.
		String appCacheDir = mActivity.getApplicationContext()
				.getDir("cache", android.content.Context.MODE_PRIVATE)
				.getPath();
		webseting.setAppCachePath(appCacheDir);
		webseting.setAllowFileAccess(true);
		webseting.setJavaScriptEnabled(true);
		webseting.setDatabaseEnabled(true);
		webseting.setDefaultTextEncodingName("utf-8");
		webseting.setJavaScriptCanOpenWindowsAutomatically(true);
		webseting.setAppCacheEnabled(false);
		webseting.setSupportZoom(true);
		webseting.setUseWideViewPort(true);
		// SINGLE_COLUMN, together with the wide viewport and overview mode, fits the page to the
		// screen width.
		webseting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webseting.setLoadWithOverviewMode(true);
		String dbPath = mActivity.getApplicationContext()
				.getDir("database", android.content.Context.MODE_PRIVATE)
				.getPath();
		webseting.setDatabasePath(dbPath);

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if(mProgressChangeListener !=null){
					mProgressChangeListener.onProgressChange(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

			public void onExceededDatabaseQuota(String url,
					String databaseIdentifier, long currentQuota,
					long estimatedSize, long totalUsedQuota,
					WebStorage.QuotaUpdater quotaUpdater) {
				// Grants twice the estimated size. For example, an estimate of 5 MB gives a quota
				// of 10 MB.
				quotaUpdater.updateQuota(estimatedSize * 2);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				// Confirms the alert at once so the page script continues. Returning false tells
				// the WebView that the client did not handle the alert itself.
				result.confirm();

				return false;
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				if(mListener!=null){
					mListener.onTitleReceived(title);
				}
				super.onReceivedTitle(view, title);
			}
		});

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				// Records whether the new URL is the start URL of the current tab: the activity page is
				// checked against activieUrl and the news page against newsUrl. Other pages leave both
				// flags unchanged.
				if (ActivityFragment.getCURRENT_PAGE() == ActivityFragment.ACTIVITY_PAGE_ACTIVITY) {
					if (ActivityFragment.activieUrl.equals(url)) {
						ActivityFragment.ISACTIVITYFIRST = true;
					}else{
						ActivityFragment.ISACTIVITYFIRST = false;
					}
				}else if(ActivityFragment.getCURRENT_PAGE() == ActivityFragment.ACTIVITY_PAGE_NEWS){
					if(ActivityFragment.newsUrl.equals(url)){
						ActivityFragment.ISNEWSFIRST = true;
					}else{
						ActivityFragment.ISNEWSFIRST = false;
					}
				}
				// This check runs for every page. The flag is true only when the URL equals the
				// mall's start URL.
				if(IntegralMallFragment.mUrl.equals(url)){
					IntegralMallFragment.isFirst = true;
				}else{
					IntegralMallFragment.isFirst = false;
				}
				
				// The superclass returns false, so the WebView itself still loads every URL.
				return super.shouldOverrideUrlLoading(view, url);
			}

		});
	}

	@Override
	public void onClick(View v) {
		// Only a default branch exists, so clicks change nothing.
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onBackStackChanged() {

		// getFragmentManager returns null once the fragment is detached.
		if (getFragmentManager() == null) {
			return;
		}

		// The count is checked first because getBackStackEntryAt(count - 1) on an empty stack
		// would ask for index -1.
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			if (getFragmentManager()
					.getBackStackEntryAt(
							getFragmentManager().getBackStackEntryCount() - 1)
					.getName() == TAG) {
			}
		}
	}

	/**
	 * Steps back through web history first. The fragment is popped only when the page has no
	 * history left, or has no web view (MortgageFragment).
	 */
	public void onBackButtonClick() {
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			getFragmentManager().popBackStack();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isDown;
		// The back key with web history goes back one page and reports the key as handled. Other
		// keys, or a web view with no history, go to MainActivity.onKeyDown, and its result is
		// returned.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
			isDown = true;
		}else{
			isDown = mActivity.onKeyDown(keyCode, event);
		}
		return isDown;
	}

	/**
	 * Building one sets the outer fragment's mWebView, so back handling and invokeJs act on that
	 * view.
	 */
	public class BaseJSInterface {
		protected MainActivity mAct;

		public BaseJSInterface(MainActivity act,WebView webview) {
			mAct = act;
			WebViewFragment.this.mWebView = webview;
		}

		public void invokeJs(String callback, String data) {
			// For example, callback "onLoad" and data "{\"a\":1}" give javascript:onLoad({"a":1}).
			// The data is inserted raw, so it must be a valid JS expression, and a string argument
			// needs its own quotes.
			callback = String.format("javascript:%s(%s)", callback, data);
			mWebView.loadUrl(callback);
		}

	}

	/**
	 * Receives the 0 to 100 progress value from onProgressChanged.
	 */
	public interface onProgressChangeListener {
		public void onProgressChange(int newProgress);
	}
	/**
	 * Receives each title the WebView reports.
	 */
	public interface onTitleReceivedListener {
		public void onTitleReceived(String title);
	}
}
