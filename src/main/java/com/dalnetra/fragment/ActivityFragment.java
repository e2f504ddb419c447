/*
 * Presents two web pages, events and news, as the pages of a ViewPager, with two buttons to switch
 * between them. onCreateView builds both WebViews in code, each with its own "android" JavaScript
 * bridge. It then builds both URLs from Request.SERVER and the activity's city code, using a fixed
 * code when there is no city data, and adds the user id to the events URL only. Button clicks go
 * through showPage and swipes through onPageSelected. Each of these updates the button state,
 * points the base mWebView at the visible view and reloads that page's URL. The WebViews, bridges,
 * URLs and flags are static, so all instances share them, and onDestroy nulls the views and
 * bridges.
 */
package com.dalnetra.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.WebServiceListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"JavascriptInterface", "ValidFragment"})
public class ActivityFragment extends WebViewFragment implements WebServiceListener,
		View.OnClickListener, AdapterView.OnItemClickListener, FragmentManager.OnBackStackChangedListener, View.OnTouchListener, WebViewFragment.onProgressChangeListener {

	private Button mMiddleBtn;
	private Button mRightBtn;
	private MainActivity mActivity;

	private ViewPager mViewPager;
	private ProgressBar progressBar;


	// Page indices match ViewPager positions, because onCreateView adds the left (events) view
	// first and the right (news) view second.
	public static final int ACTIVITY_PAGE_ACTIVITY = 0;
	public static final int ACTIVITY_PAGE_NEWS = 1;

	public static WebView mLeftweWebView;
	public static WebView mRightWebView;
	public static final String TAG = ActivityFragment.class.getName();

	// Starts at 9, which is neither page index, and only showPage assigns it; swiping does not.
	public static int CURRENT_PAGE = 9;
	// These initial values are rebuilt in onCreateView each time a view is created.
	public static String newsUrl = Request.SERVER + "AtmHouseAgentService/api/atmnewsinfo/getNews?";
	public static String activieUrl = Request.SERVER + "AtmHouseAgentService/api/atmeventinfo/getEvents?id=1&deviceType=0&eventType=0";
	// Set to true by JSInterface.invokeJs when it reloads the matching page.
	public static boolean ISNEWSFIRST = false;
	public static boolean ISACTIVITYFIRST = false;
	public static JSInterface activeInterface;
	public static JSInterface newInterface;

	public WebView getmLeftweWebView() {
		return mLeftweWebView;
	}

	// Assigning through this writes the static field, so the change affects every instance.
	public void setmLeftweWebView(WebView mLeftweWebView) {
		this.mLeftweWebView = mLeftweWebView;
	}

	public WebView getmRightWebView() {
		return mRightWebView;
	}

	public void setmRightWebView(WebView mRightWebView) {
		this.mRightWebView = mRightWebView;
	}

	public ActivityFragment() {
		super(ActivityFragment.class);
	}

	public ActivityFragment(Class<?> clazz) {
		super(clazz);
	}

	public static int getCURRENT_PAGE() {
		return CURRENT_PAGE;
	}

	public static void setCURRENT_PAGE(int cURRENT_PAGE) {
		CURRENT_PAGE = cURRENT_PAGE;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registered before the view exists and removed in onDestroyView.
		getFragmentManager().addOnBackStackChangedListener(this);
		mActivity.isHomeFragment();

		View contactsLayout = inflater.inflate(R.layout.activity_layout,
				container, false);

		mMiddleBtn = (Button) contactsLayout
				.findViewById(R.id.activity_middle_btn);
		mRightBtn = (Button) contactsLayout
				.findViewById(R.id.activity_right_btn);
		mViewPager = (ViewPager) contactsLayout
				.findViewById(R.id.activity_view_pager);
		progressBar = (ProgressBar) contactsLayout
				.findViewById(R.id.webview_progressbar);

		// The WebViews are created from the activity rather than found in the layout; the pager
		// adapter attaches them as pages.
		mLeftweWebView = new WebView(mActivity);
		activeInterface = new JSInterface(mActivity, mLeftweWebView);
		mLeftweWebView.addJavascriptInterface(activeInterface, "android");

		mRightWebView = new WebView(mActivity);

		// One progress bar serves both tabs; onProgressChange hides it when progress reaches 100.
		super.setmProgressChangeListener(this);
		
		newInterface = new JSInterface(mActivity, mRightWebView);
		mRightWebView.addJavascriptInterface(newInterface, "android");

		super.initWebViewSetting(mLeftweWebView);
		super.initWebViewSetting(mRightWebView);

		mMiddleBtn.setOnClickListener(this);
		mRightBtn.setOnClickListener(this);

		List<WebView> views = new ArrayList<WebView>();
		views.add(mLeftweWebView);
		views.add(mRightWebView);

		// Reset to the base URL before appending, so that recreating the view does not stack
		// parameters. Without the reset, a second pass would give
		// "...&eventType=0&cityCode=X&cityCode=X".
		activieUrl = Request.SERVER + "AtmHouseAgentService/api/atmeventinfo/getEvents?id=1&deviceType=0&eventType=0";
		if (mActivity.cityData != null) {
			activieUrl = activieUrl.concat("&cityCode="
					+ mActivity.cityData.getCityCode());
		} else {
			activieUrl = activieUrl.concat("&cityCode=210200");
		}

		// The base news URL ends in "?", so appending gives "getNews?&cityCode=X".
		newsUrl = Request.SERVER + "AtmHouseAgentService/api/atmnewsinfo/getNews?";
		if (mActivity.cityData != null) {
			newsUrl = newsUrl.concat("&cityCode="
					+ mActivity.cityData.getCityCode());
		} else {
			newsUrl = newsUrl.concat("&cityCode=210200");
		}

		// Only the events URL carries extUserId; the news URL never does.
		if(MainApplication.getApplicationInstance().isLogin){
			String extUserid = String.valueOf( MainApplication.getApplicationInstance().getUid() );
			activieUrl = activieUrl + "&extUserId="+extUserid;
		}
		// The adapter is set before showPage, so setCurrentItem has pages to select; showPage then
		// loads the events URL.
		mViewPager.setAdapter(new ActivityPagerAdapter(views));
		mViewPager.setOnPageChangeListener(new ActivityPagerChangeListener());
		showPage(ACTIVITY_PAGE_ACTIVITY);

		return contactsLayout;
	}

	// Serves the two fixed WebViews as pages. instantiateItem returns the view itself, which is
	// why isViewFromObject can compare by identity. The same WebView objects are re-added after
	// destroyItem removes them, so their loaded content is reused.
	class ActivityPagerAdapter extends PagerAdapter {
		private List<WebView> mViews;

		public ActivityPagerAdapter(List<WebView> views) {
			mViews = views;
		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {

			ViewPager pViewPager = (ViewPager) container;
			pViewPager.addView(mViews.get(position));
			return mViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ViewPager pViewPager = (ViewPager) container;
			pViewPager.removeView(mViews.get(position));
		}
	}

	class ActivityPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Repeats showPage's button and WebView updates for swipes, and also sets the activity
		 * title. It reloads the page URL on every selection, but does not touch CURRENT_PAGE.
		 */
		@Override
		public void onPageSelected(int position) {
			mWebView = position == ACTIVITY_PAGE_ACTIVITY ? mLeftweWebView : mRightWebView;
			switch (position) {
			case ACTIVITY_PAGE_ACTIVITY:
				mMiddleBtn.setSelected(true);
				mRightBtn.setSelected(false);
				mMiddleBtn.setTextColor(getResources().getColor(
						R.color.WhiteSmoke));
				mRightBtn.setTextColor(getResources().getColor(
						R.color.color_main));

				mLeftweWebView.loadUrl(activieUrl);
				mActivity.onShowChildFragment(getResources().getString(
						R.string.active_middle_btn_name));
				break;

			case ACTIVITY_PAGE_NEWS:
				mMiddleBtn.setSelected(false);
				mRightBtn.setSelected(true);
				mRightBtn.setTextColor(getResources().getColor(
						R.color.WhiteSmoke));
				mMiddleBtn.setTextColor(getResources().getColor(
						R.color.color_main));

				mActivity.onShowChildFragment(getResources().getString(
						R.string.active_right_btn_name));
				mRightWebView.loadUrl(newsUrl);
				break;
			}

		}

	}

	// Page bridge shared by both WebViews; ActivityFragment's own instances are exposed as
	// "android".
	public class JSInterface extends BaseJSInterface {

		public JSInterface(MainActivity act, WebView webview) {
			super(act, webview);
		}

		@JavascriptInterface
		public void showLoginFragment() {
			// JavaScript bridge methods are called off the main thread, so the fragment
			// transaction is posted to the UI thread.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					FragmentManager fm = getFragmentManager();
					// The fragment manager is null once the fragment is detached; the login
					// request is then dropped.
					if (fm == null) {
						return;
					}
					// Pops the top back-stack entry before adding LoginFragment, so the login
					// screen replaces that entry instead of stacking above it.
					fm.popBackStack();
					FragmentTransaction tx = fm.beginTransaction();

					LoginFragment loginFragment = new LoginFragment();
					tx.add(R.id.container, loginFragment);
					tx.addToBackStack(LoginFragment.TAG);
					// commitAllowingStateLoss avoids an exception if the activity has already
					// saved its state.
					tx.commitAllowingStateLoss();
					// Records with the application that the activity page was the one wanted.
					MainApplication.getApplicationInstance().setLastWantPage(MainApplication.PAGE_AVTIVITY);
				}
			});
		}

		@JavascriptInterface
		public void callPhoneNumber() {
			// ACTION_CALL dials a fixed number directly, which needs the CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ "4000000000"));
			startActivity(intent);
		}

		@Override
		public void invokeJs(String callback, String data) {

			// Only "activity" reloads the events page; any other callback, "news" included,
			// reloads the news page. A null callback throws on equals.
			if (callback.equals("activity")) {
				mLeftweWebView.loadUrl(activieUrl);
				ISACTIVITYFIRST = true;
			} else {
				mRightWebView.loadUrl(newsUrl);
				ISNEWSFIRST = true;
			}
			// The base handling runs after the reload has been requested.
			super.invokeJs(callback, data);
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

		// Setting a touch listener on the root lets onTouch consume touches.
		view.setOnTouchListener(this);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returning true consumes every touch on the root, so touches do not fall through to views
		// behind this fragment.
		return true;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (MainActivity) activity;
	}

	// Indices other than the two page constants are ignored and leave the state unchanged.
	private void showPage(int pageIndex) {
		mWebView = pageIndex == ACTIVITY_PAGE_ACTIVITY ? mLeftweWebView : mRightWebView;
		switch (pageIndex) {
		case ACTIVITY_PAGE_ACTIVITY:
			mMiddleBtn.setSelected(true);
			mRightBtn.setSelected(false);
			mMiddleBtn
					.setTextColor(getResources().getColor(R.color.WhiteSmoke));
			mRightBtn.setTextColor(getResources().getColor(R.color.color_main));
			mViewPager.setCurrentItem(ACTIVITY_PAGE_ACTIVITY);

			mLeftweWebView.loadUrl(activieUrl);
			CURRENT_PAGE = ACTIVITY_PAGE_ACTIVITY;
			break;

		case ACTIVITY_PAGE_NEWS:
			mMiddleBtn.setSelected(false);
			mRightBtn.setSelected(true);
			mRightBtn.setTextColor(getResources()
					.getColor(R.color.WhiteSmoke));
			mMiddleBtn.setTextColor(getResources()
					.getColor(R.color.color_main));
			mViewPager.setCurrentItem(ACTIVITY_PAGE_NEWS);

			mRightWebView.loadUrl(newsUrl);
			CURRENT_PAGE = ACTIVITY_PAGE_NEWS;
			break;

		default:
			break;
		}

	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onPostExecute(String content, int aid) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_middle_btn:
			showPage(ACTIVITY_PAGE_ACTIVITY);

			break;

		case R.id.activity_right_btn:
			showPage(ACTIVITY_PAGE_NEWS);

			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onBackStackChanged() {
		if (getFragmentManager() != null
				&& getFragmentManager().getBackStackEntryCount() > 0) {
			if (getFragmentManager()
					.getBackStackEntryAt(
							getFragmentManager().getBackStackEntryCount() - 1)
					.getName() == TAG) {
				mActivity.onShowChildFragment(getResources().getString(
						R.string.active_middle_btn_name));
			}

		}
	}

	@Override
	public void onDestroyView() {
		getFragmentManager().removeOnBackStackChangedListener(this);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Clears the static references so that the WebViews, which were built with the activity as
		// their context, do not outlive the fragment.
		mLeftweWebView = null;
		mRightWebView = null;
		activeInterface = null;
		newInterface = null;
		super.onDestroy();
	}

	@Override
	public void onProgressChange(int progress) {
		progressBar.setProgress(progress);
		if (progress == 100) {
			progressBar.setVisibility(View.GONE);
		}
	}

}
