/*
 * Shows the server's about page in a WebView with zoom enabled and a JavaScript bridge named
 * "android". It sets the activity title to help whenever this fragment is on top of the back
 * stack. Page start and end are reported to Umeng analytics in onResume and onPause. onAttach
 * captures the activity before onViewCreated uses it for the bridge.
 */
package com.dalnetra.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.WebServiceListener;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("JavascriptInterface")
public class HelpFragment extends WebViewFragment implements View.OnClickListener,
		FragmentManager.OnBackStackChangedListener, WebServiceListener {
	
	/**
	 * Static, so it is shared by all instances, and each onCreateView overwrites it with the
	 * newest view.
	 */
	public static WebView mWebView;	
	private MainActivity mActivity;

	public HelpFragment() {
		super(HelpFragment.class);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Registered here and removed in onDestroyView, so each created view adds exactly one
		// listener.
		getFragmentManager().addOnBackStackChangedListener(this);
		View view = inflater.inflate(R.layout.layout_integral_mail, container,
				false);
		mWebView = (WebView) view.findViewById(R.id.webviewIntegralMmall);
		return view;
	}
	
	@Override
	public void onViewCreated(final android.view.View view,
			final android.os.Bundle savedInstanceState) {
		
		super.onViewCreated(view, savedInstanceState);
		// The page's JavaScript reaches this object as window.android; only methods marked with
		// @JavascriptInterface are callable.
		mWebView.addJavascriptInterface(
				new JSInterface(mActivity, mWebView), "android");
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		// Applied after the zoom flags, so the shared setup runs on the already-zoomable view.
		super.initWebViewSetting(mWebView);
		String url = Request.SERVER + "atmAboutus/about.html";	
		mWebView.loadUrl(url);
	}


	public class JSInterface extends BaseJSInterface {

		public JSInterface(MainActivity act, WebView webview) {
			super(act, webview);
		}

		@JavascriptInterface
		public void showLoginFragment() {

		}

	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MainActivity; any other activity throws ClassCastException here.
		mActivity = (MainActivity)activity;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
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
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		getFragmentManager().removeOnBackStackChangedListener(this);
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	public void onBackStackChanged() {
		// Sets the help title only while this fragment is added and on top of the back stack.
		if (isAdded()) {
			if (mActivity.isOnBackStackTop(TAG)) {
				mActivity.onShowChildFragment(getResources().getString(R.string.help));
			}
		}
	}

	@Override
	public void onPreExecute() {}

	@Override
	public void onPostExecute(String content, int aid) {}

}
