/*
 * Shows a web page in the layout's WebView and keeps the host activity's title in step with it.
 * The URL comes from the fragment arguments under "AD". onAttach stores the MainActivity before
 * onViewCreated uses it. onCreateView only inflates the layout and finds the WebView.
 * onViewCreated then adds the JavaScript bridge, zoom and the base-class settings, and loads the
 * URL. The title changes only while this fragment's TAG is on top of the activity's back stack: to
 * the page title when one arrives, or to a fixed string when the back stack changes. MobclickAgent
 * times the page between onResume and onPause.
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
import com.dalnetra.net.base.WebServiceListener;
import com.umeng.analytics.MobclickAgent;

@SuppressLint({"JavascriptInterface"})
public class ADFragment extends WebViewFragment implements View.OnClickListener,
		FragmentManager.OnBackStackChangedListener,
		WebServiceListener, WebViewFragment.onTitleReceivedListener {

	private MainActivity mActivity;
	public static String TAG = ADFragment.class.getName();
	// Static, so every ADFragment instance shares one reference, and the view created most
	// recently replaces it.
	public static WebView mWebView;

	public ADFragment() {
		super(ADFragment.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.layout_integral_mail, container,
				false);

		mWebView = (WebView) view.findViewById(R.id.webviewIntegralMmall);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registered here and removed in onDestroyView, so the pair must stay in these two
		// callbacks.
		getFragmentManager().addOnBackStackChangedListener(this);
		// 设置webview属性
		super.onTitleReceivedListener(this);
		// The bridge is added before loadUrl so that page scripts can already reach it under the
		// name "android" when they run.
		mWebView.addJavascriptInterface(new JSInterface(mActivity, mWebView),
				"android");
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);

		super.initWebViewSetting(mWebView);
		// Requires arguments carrying an "AD" string; if no arguments were set, getArguments()
		// returns null and this line throws.
		String url = this.getArguments().getString("AD");
		mWebView.loadUrl(url);
		// Clears the title with an empty string until the page title or a back-stack change
		// supplies one.
		mActivity.onShowChildFragment("");

	}

	// Exposes showLoginFragment to page scripts, and it returns at once in this fragment.
	public class JSInterface extends BaseJSInterface {

		public JSInterface(MainActivity act, WebView webview) {
			super(act, webview);
		}

		@JavascriptInterface
		public void showLoginFragment() {
			return;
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
		MobclickAgent.onPageStart(TAG); // 统计页面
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

		// isAdded() keeps getResources() from being called once the fragment is detached.
		if (isAdded() && mActivity.isOnBackStackTop(TAG)) {
			mActivity.onShowChildFragment(getResources().getString(R.string.my_customer));
		}
	}

	@Override
	public void onTitleReceived(String data) {
		if (isAdded() && mActivity.isOnBackStackTop(TAG)) {
			mActivity.onShowChildFragment(data);
		}
	}
}
