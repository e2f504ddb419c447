/*
 * Runs the app's single screen: a title bar, a container holding the four bottom tabs and the
 * child pages pushed over them, and the tab bar. Each fragment sets the title bar through
 * onShowTabFragment or onShowChildFragment when it becomes visible, and selectTab and the back
 * keys drive that. Broadcasts bring in WeChat login codes, payment results, push messages and
 * notification clicks. A click that arrives after state is saved waits in mPendingNotifyClick
 * until onResumeFragments. Pages that need login go through checkLogin, which stores the target in
 * mWantObject and the application's last wanted page, and showLastWantPage opens it after login.
 */
package com.dalnetra.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalnetra.Constant;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.data.AtmExternalUser;
import com.dalnetra.data.AtmHouseInfo;
import com.dalnetra.data.CityInfo;
import com.dalnetra.data.qq.QQUserInfo;
import com.dalnetra.data.wx.TokenResponse;
import com.dalnetra.fragment.ActivityFragment;
import com.dalnetra.fragment.BaseFragment;
import com.dalnetra.fragment.BindFragment;
import com.dalnetra.fragment.HomeFragment;
import com.dalnetra.fragment.HomePageFragment;
import com.dalnetra.fragment.HouseDetailFragment;
import com.dalnetra.fragment.HouseFragment;
import com.dalnetra.fragment.IntegralMallFragment;
import com.dalnetra.fragment.LoadingFragment;
import com.dalnetra.fragment.LoginFragment;
import com.dalnetra.fragment.MessageFragment;
import com.dalnetra.fragment.MyFragment;
import com.dalnetra.fragment.PropertySelectFragment;
import com.dalnetra.fragment.UploadDataFragment;
import com.dalnetra.fragment.WebViewFragment;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.Result;
import com.dalnetra.net.base.WXHttpGetAsyncClient;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.view.CityPopupWindow;
import com.dalnetra.view.CustomShareBoard;
import com.dalnetra.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 唯一的Activity：标题栏、R.id.container里的各页面和底部四个标签（首页、房源、消息、我的）。
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener, WebServiceListener {

	/**
	 * Callback for the right-hand title buttons. setTitleBar stores one per button and onClick
	 * calls it, skipping a null listener.
	 */
	public interface OnRightClickListener {
		void onRightClick();
	}

	/**
	 * Shared public Gson instance, used here to parse both WeChat replies.
	 */
	public static Gson mGson = new Gson();
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this activity, so an
	 * older instance destroyed after a newer one starts does not wipe the newer reference.
	 * showBadge relies on it.
	 */
	private static MainActivity mInstance;

	public FragmentManager fragmentManager;
	public ImageButton imgBtnLeft;
	public AtmHouseInfo mFavouriteTempData;
	/**
	 * Current city. It starts as the default record built in onCreate and is passed to each
	 * CityPopupWindow.
	 */
	public CityInfo cityData;
	public QQUserInfo qqUserInfo;
	public PropertySelectFragment propertySelectFragment;
	public CityPopupWindow cityPopupWindow;
	public List<CityInfo> cityInfos;
	public List<CityInfo> wholeCityInfos;

	private MainApplication mApp;
	private TextView mTitle, mCity, mRightText, mRightText2, mBadge;
	private ImageButton mRightButton, mRightButton2;
	private OnRightClickListener mRightListener, mRightListener2;
	/**
	 * Parallel arrays indexed by tab: 0 home, 1 house, 2 message, 3 mine. selectTab creates the
	 * fragments lazily, and slot 3 is reset to null on logout.
	 */
	private TextView[] mTabs = new TextView[4];
	private BaseFragment[] mTabFragments = new BaseFragment[4];
	/**
	 * Stays -1 until the first selectTab call in onCreate.
	 */
	private int mCurrentTab = -1;
	private IWXAPI mWinxinApi;
	private IntegralMallFragment mIntegralMallFragment;
	private Object mWantObject;// 登录后要去的页面所需的对象
	private TokenResponse mTokenResponse;
	private boolean mStateSaved;
	private Intent mPendingNotifyClick;// 状态保存后收到的通知点击，恢复后再处理

	/**
	 * Request ids that onPostExecute uses to tell the two WeChat login steps apart.
	 */
	private static final int AID_WEIXIN_TOKEN = 1;
	private static final int AID_WEIXIN_LOGIN = 148;

	/**
	 * Registered with MainApplication under MainActivity.class in onCreate. Only what 2 is
	 * handled, and it is relayed to the message page.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 推送消息列表已更新，通知消息页刷新
			case 2:
				// A new Message is sent instead of msg, because msg is still being dispatched and
				// the Looper recycles it afterwards.
				Message message = new Message();
				message.what = 2;
				mApp.sendNotify(MessageFragment.class, message);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Handles the five actions registered in onCreate. Each branch reads only the extras its own
	 * action needs.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.atm.action.WEIXIN_LOGIN_MESSAGE".equals(action)) {
				// 用微信的code换取access_token
				WXHttpGetAsyncClient client = new WXHttpGetAsyncClient(MainActivity.this, MainActivity.this);
				client.setRequestAid(AID_WEIXIN_TOKEN);
				Request request = new Request();
				request.setBaseUrl(Request.WEIXIN + "sns/oauth2/access_token?");
				request.addParam("appid", "YOUR_WECHAT_APP_ID");
				request.addParam("secret", "YOUR_WECHAT_APP_SECRET");
				request.addParam("code", intent.getStringExtra("wx_code"));
				request.addParam("grant_type", "authorization_code");
				client.execute(request);
			} else if ("com.atm.action.PAY_SECCESS_MESSAGE".equals(action)) {
				// Null until the mall page has been opened through showLastWantPage or
				// setIntegralMallFragment. While it is null, the payment result is dropped.
				if (mIntegralMallFragment != null)
					mIntegralMallFragment.onWechatPaySuccess();
			} else if ("com.atm.action.PAY_FAIL_MESSAGE".equals(action)) {
				if (mIntegralMallFragment != null)
					mIntegralMallFragment.onWechatPayFail();
			} else if ("com.atm.action.NEW_PUSH_MESSAGE".equals(action)) {
				// Refreshes the badge first, then tells the message page to reload with the same
				// what 2 that the handler uses.
				mApp.updatePushMessageBadge();
				Message message = new Message();
				message.what = 2;
				mApp.sendNotify(MessageFragment.class, message);
			} else if ("com.atm.action.NOTIFY_CLICK_MESSAGE".equals(action)) {
				// 点击通知：回到首页打开推送的广告
				if (mStateSaved) {
					// selectTab pops the back stack immediately, which FragmentManager refuses
					// after onSaveInstanceState. The intent is therefore kept and replayed from
					// onResumeFragments, and a later click replaces an earlier one.
					mPendingNotifyClick = intent;
					return;
				}
				selectTab(0);
				Message message = new Message();
				message.what = 4;
				// The advertisement extra is passed as it is and is null if the sender left it
				// out.
				message.obj = intent.getStringExtra("AD");
				mApp.sendNotify(HomeFragment.class, message);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Makes this activity reachable through mInstance, through MainApplication, and by handler
		// messages sent to MainActivity.class.
		mInstance = this;
		mApp = MainApplication.getApplicationInstance();
		mApp.setmActivity(this);
		mApp.initHandler(MainActivity.class, mHandler);
		fragmentManager = getSupportFragmentManager();

		// Default city used until the user picks another. getSelectedCityCode falls back to the
		// same code when cityData is null.
		cityData = new CityInfo();
		cityData.setId("210200");
		cityData.setCityCode("210200");
		cityData.setCityName("大连市");

		imgBtnLeft = (ImageButton) findViewById(R.id.imgBtnLeft);
		mCity = (TextView) findViewById(R.id.title_city);
		mTitle = (TextView) findViewById(R.id.title_text);
		mRightButton = (ImageButton) findViewById(R.id.title_right_img);
		mRightText = (TextView) findViewById(R.id.title_right_txt);
		mRightButton2 = (ImageButton) findViewById(R.id.title_right_img2);
		mRightText2 = (TextView) findViewById(R.id.title_right_txt2);
		mBadge = (TextView) findViewById(R.id.tab_badge);
		mTabs[0] = (TextView) findViewById(R.id.tab_home);
		mTabs[1] = (TextView) findViewById(R.id.tab_house);
		mTabs[2] = (TextView) findViewById(R.id.tab_message);
		mTabs[3] = (TextView) findViewById(R.id.tab_mine);
		// All title bar and tab views share onClick, which dispatches on the view id.
		for (View v : new View[] { imgBtnLeft, mCity, mRightButton, mRightText, mRightButton2, mRightText2,
				mTabs[0], mTabs[1], mTabs[2], mTabs[3] }) {
			v.setOnClickListener(this);
		}
		mCity.setText(cityData.getCityName());

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.atm.action.WEIXIN_LOGIN_MESSAGE");
		filter.addAction("com.atm.action.PAY_SECCESS_MESSAGE");
		filter.addAction("com.atm.action.PAY_FAIL_MESSAGE");
		filter.addAction("com.atm.action.NEW_PUSH_MESSAGE");
		filter.addAction("com.atm.action.NOTIFY_CLICK_MESSAGE");
		// From API 26 the overload with flags is used and the receiver is registered as not
		// exported. Older versions use the plain call.
		if (Build.VERSION.SDK_INT >= 26)
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(mReceiver, filter);

		// Shows the home tab at start-up. The posted task below asks that tab to set the title bar
		// again once the window is shown.
		selectTab(0);
		// 标签页要等窗口显示后才算可见，那时再让它设标题（没有请求时没有别的返回栈变化来设）
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				// Uses whichever tab is current when the task runs, which is home unless something
				// switched tabs first.
				mTabFragments[mCurrentTab].onBackStackChanged();
			}
		});

		// 自动登录：用保存的手机号和密码登录，结果由MainApplication处理（aid 102）
		if (mApp.isAutoLogin() && !mApp.isLogin()) {
			Request request = new Request();
			request.setInterface("atmauth/login?");
			request.addParam("mobilePhoneNumber", mApp.getPhoneNumber());
			request.addParam("password", mApp.getPassword());
			request.addParam("userType", "ext");
			// The listener is the application, not this activity, so this login reply never
			// reaches onPostExecute here.
			HttpGetAsyncClient client = new HttpGetAsyncClient(this, mApp);
			client.setRequestAid(102);
			client.execute(request);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// From here until onResumeFragments, notification clicks are stored instead of touching
		// fragments.
		mStateSaved = true;
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		mStateSaved = false;
		// Replays a stored notification click through the receiver. mStateSaved is now false, so
		// the click takes the normal path.
		if (mPendingNotifyClick != null) {
			Intent intent = mPendingNotifyClick;
			mPendingNotifyClick = null;
			mReceiver.onReceive(this, intent);
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		unregisterReceiver(mReceiver);
		if (mInstance == this)
			mInstance = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Title back arrow: hides the keyboard and flags a visible loading overlay as cancelled. A
		// web page on top then goes back in its history; otherwise the top page is popped.
		case R.id.imgBtnLeft:
			closeInputMethod();
			onCancelLoading();
			if (!backInWebPage())
				fragmentManager.popBackStack();
			break;
		case R.id.title_city:
			// A new popup is built on each tap and kept in cityPopupWindow so that onBackPressed
			// can dismiss it.
			cityPopupWindow = new CityPopupWindow(this, null, Constant.SELECTTYPE.CITY, cityData);
			cityPopupWindow.setOnSelectCityListener(new CityPopupWindow.OnSelectCityListener() {
				@Override
				public void onSelectCity(CityInfo city) {
					// 城市改变后首页（以及房源页）按新城市重新加载
					mCity.setText(city.getCityName());
					Message message = new Message();
					message.what = 999;
					mApp.sendNotify(HomeFragment.class, message);
				}
			});
			cityPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			break;
		// The image and text forms of a right button share one listener, which is null when the
		// page set none.
		case R.id.title_right_img:
		case R.id.title_right_txt:
			if (mRightListener != null)
				mRightListener.onRightClick();
			break;
		case R.id.title_right_img2:
		case R.id.title_right_txt2:
			if (mRightListener2 != null)
				mRightListener2.onRightClick();
			break;
		case R.id.tab_home:
			selectTab(0);
			break;
		case R.id.tab_house:
			selectTab(1);
			break;
		case R.id.tab_message:
			selectTab(2);
			break;
		// The mine tab needs login. Without it, PAGE_MINE is recorded and the login page opens,
		// and showLastWantPage later selects tab 3.
		case R.id.tab_mine:
			if (mApp.isLogin()) {
				selectTab(3);
			} else {
				mApp.setLastWantPage(MainApplication.PAGE_MINE);
				checkLogin(null);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 切换底部标签：清空页面栈，显示该标签的页面，标题栏由该页面的onBackStackChanged设置。
	 */
	private void selectTab(int index) {
		// Clears every pushed child page at once, so switching tabs always lands on the tab's root
		// page. This immediate pop is why the method cannot run after state is saved.
		fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		if (mTabFragments[index] == null) {
			// Created on the first visit only. Later visits reuse the same instance, so its state
			// survives tab switches.
			mTabFragments[index] = index == 0 ? new HomeFragment() : index == 1 ? new HouseFragment()
					: index == 2 ? new MessageFragment() : new MyFragment();
			fragmentManager.beginTransaction().add(R.id.container, mTabFragments[index], mTabFragments[index].TAG)
					.commitAllowingStateLoss();
		}
		// A second transaction shows the chosen tab and hides every other created tab. Tabs never
		// created are skipped, but their bottom button still loses its selected state.
		android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
		for (int i = 0; i < mTabFragments.length; i++) {
			mTabs[i].setSelected(i == index);
			if (mTabFragments[i] == null)
				continue;
			if (i == index)
				transaction.show(mTabFragments[i]);
			else
				transaction.hide(mTabFragments[i]);
		}
		transaction.commitAllowingStateLoss();
		// Runs the queued transactions now, so the fragment is added and shown before
		// onBackStackChanged sets the title bar.
		fragmentManager.executePendingTransactions();
		mCurrentTab = index;
		mTabFragments[index].onBackStackChanged();
	}

	public int getCurrentTab() {
		return mCurrentTab;
	}

	public boolean isHomeFragment() {
		// True only on the home tab with no child page pushed over it.
		return mCurrentTab == 0 && isBackStackEmpty();
	}

	public boolean isBackStackEmpty() {
		return fragmentManager.getBackStackEntryCount() == 0;
	}

	public boolean isOnBackStackTop(String tag) {
		int count = fragmentManager.getBackStackEntryCount();
		// Back stack entries carry the name given to addToBackStack. Returns false on an empty
		// stack or a null tag.
		return count > 0 && tag != null && tag.equals(fragmentManager.getBackStackEntryAt(count - 1).getName());
	}

	public boolean isContainsFragment(String tag) {
		// Looks first for an added fragment with this tag, then for a back stack entry with this
		// name. This also finds the tab pages, which are added by tag but never put on the back
		// stack.
		if (fragmentManager.findFragmentByTag(tag) != null)
			return true;
		for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
			if (tag.equals(fragmentManager.getBackStackEntryAt(i).getName()))
				return true;
		}
		return false;
	}

	public String getSelectedCityCode() {
		return cityData != null ? cityData.getCityCode() : "210200";
	}

	// ===标题栏===//
	public void onShowChildFragment(String title) {
		// Child pages show the back arrow. Each overload passes zeros and nulls to setTitleBar for
		// the buttons it does not use.
		setTitleBar(true, title, 0, null, null, 0, null, null);
	}

	public void onShowChildFragment(String title, int icon, OnRightClickListener listener) {
		setTitleBar(true, title, icon, null, listener, 0, null, null);
	}

	public void onShowChildFragment(String title, String text, OnRightClickListener listener) {
		setTitleBar(true, title, 0, text, listener, 0, null, null);
	}

	public void onShowChildFragment(String title, int icon, String text, OnRightClickListener listener) {
		setTitleBar(true, title, icon, text, listener, 0, null, null);
	}

	public void onShowChildFragment(String title, int icon, String text, OnRightClickListener listener,
			int icon2, String text2, OnRightClickListener listener2) {
		setTitleBar(true, title, icon, text, listener, icon2, text2, listener2);
	}

	/**
	 * Tab pages hide the back arrow. The city label is set after setTitleBar because setTitleBar
	 * always hides it.
	 */
	public void onShowTabFragment(String title, boolean showCity) {
		setTitleBar(false, title, 0, null, null, 0, null, null);
		mCity.setVisibility(showCity ? View.VISIBLE : View.GONE);
	}

	public void onShowTabFragment(String title, boolean showCity, String text, OnRightClickListener listener) {
		onShowTabFragment(title, showCity, 0, text, listener);
	}

	public void onShowTabFragment(String title, boolean showCity, int icon, String text,
			OnRightClickListener listener) {
		setTitleBar(false, title, icon, text, listener, 0, null, null);
		mCity.setVisibility(showCity ? View.VISIBLE : View.GONE);
	}

	/**
	 * These two tab overloads leave the city label hidden.
	 */
	public void onShowTabFragment(String title, int icon, OnRightClickListener listener) {
		setTitleBar(false, title, icon, null, listener, 0, null, null);
	}

	public void onShowTabFragment(String title, String text, OnRightClickListener listener) {
		setTitleBar(false, title, 0, text, listener, 0, null, null);
	}

	/**
	 * 图标为0、文字为空的按钮不显示；图标优先于文字。
	 */
	private void setTitleBar(boolean showBack, String title, int icon, String text, OnRightClickListener listener,
			int icon2, String text2, OnRightClickListener listener2) {
		// Every call resets both right buttons and both listeners, so a page that passes none
		// clears the buttons of the page shown before it.
		imgBtnLeft.setVisibility(showBack ? View.VISIBLE : View.GONE);
		mCity.setVisibility(View.GONE);
		mTitle.setText(title);
		mRightListener = listener;
		mRightListener2 = listener2;
		setRightButton(mRightButton, mRightText, icon, text);
		setRightButton(mRightButton2, mRightText2, icon2, text2);
	}

	private void setRightButton(ImageButton button, TextView textView, int icon, String text) {
		// Example: icon 0 with the text Save shows only the text. A non-zero icon shows only the
		// image, even when text is given. Icon 0 with null or empty text hides both.
		button.setVisibility(icon != 0 ? View.VISIBLE : View.GONE);
		if (icon != 0)
			button.setImageResource(icon);
		textView.setVisibility(icon == 0 && text != null && text.length() > 0 ? View.VISIBLE : View.GONE);
		// The text is set even while hidden, so a null text clears the label.
		textView.setText(text);
	}

	public static void showBadge(int count) {
		// Does nothing when no activity exists. A count of 3 shows 3, while 0 or less hides the
		// badge.
		if (mInstance == null)
			return;
		mInstance.mBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		mInstance.mBadge.setText(String.valueOf(count));
	}

	// ===输入法===//
	public void closeInputMethod() {
		// Does nothing when no view has focus.
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public void closeInputMethod(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public boolean isImmActive() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// True when any view is currently active in the input method.
		return imm.isActive();
	}

	// ===对话框===//
	public void showTipDialog(String tip) {
		new AlertDialog.Builder(this).setMessage(tip).setPositiveButton(R.string.btn_ok, null).show();
	}

	public void showTipDialog(String title, String tip) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(tip).setPositiveButton(R.string.btn_ok, null).show();
	}

	public void showConfirmDialog(String title, DialogInterface.OnClickListener listener) {
		// The first argument is shown as the dialog message, not as a title. The cancel button
		// only closes the dialog.
		new AlertDialog.Builder(this).setMessage(title).setPositiveButton(R.string.app_ok, listener)
				.setNegativeButton(R.string.app_cancel, null).show();
	}

	/**
	 * 退出登录确认：退出后清掉消息角标，回到首页。
	 */
	public void showEixtDialog() {
		showConfirmDialog("确定要退出登录吗？", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// selectTab(0) runs first, so the mine tab is already hidden when it is removed.
				// Clearing its slot makes the next visit create a new MyFragment for the next
				// account.
				mApp.onLogout();
				showBadge(0);
				selectTab(0);
				if (mTabFragments[3] != null) {
					fragmentManager.beginTransaction().remove(mTabFragments[3]).commitAllowingStateLoss();
					mTabFragments[3] = null;
				}
			}
		});
	}

	// ===登录===//
	/**
	 * 已登录则直接去mApp.getLastWantPage()的页面，否则先打开登录页。
	 */
	public void checkLogin(Object object) {
		// The object is stored even when the user is already logged in. Callers set the wanted
		// page in MainApplication before calling, as the mine tab does.
		mWantObject = object;
		if (mApp.isLogin()) {
			showLastWantPage();
		} else {
			// Pushed under LoginFragment.TAG so that the WeChat login reply can find it with
			// isOnBackStackTop and pop it.
			LoginFragment loginFragment = new LoginFragment();
			fragmentManager.beginTransaction().add(R.id.container, loginFragment)
					.addToBackStack(LoginFragment.TAG).commitAllowingStateLoss();
		}
	}

	public void showLastWantPage() {
		// The page and object are read and cleared before navigating, so each wanted page opens
		// once and a repeated call does nothing.
		int page = mApp.getLastWantPage();
		Object object = mWantObject;
		mApp.setLastWantPage(MainApplication.PAGE_NONE);
		mWantObject = null;
		Fragment fragment = null;
		switch (page) {
		// PAGE_MINE and COLLECTION act in place and return. PAGE_NONE and unknown pages do
		// nothing.
		case MainApplication.PAGE_MINE:
			selectTab(3);
			return;
		case MainApplication.PAGE_UPLOAD:
			fragment = new UploadDataFragment();
			// The house argument is attached only when the stored object is an AtmHouseInfo.
			// Otherwise the upload page gets no arguments.
			if (object instanceof AtmHouseInfo) {
				Bundle bundle = new Bundle();
				bundle.putParcelable(UploadDataFragment.TAG, (AtmHouseInfo) object);
				fragment.setArguments(bundle);
			}
			break;
		case MainApplication.PAGE_MALL:
			// Kept so that the payment broadcasts can reach this mall page.
			mIntegralMallFragment = new IntegralMallFragment();
			fragment = mIntegralMallFragment;
			break;
		case MainApplication.PAGE_AVTIVITY:
			fragment = new ActivityFragment(ActivityFragment.class);
			break;
		case MainApplication.PAGE_CUSTOMER:
			fragment = new HomePageFragment();
			break;
		case MainApplication.COLLECTION:
			// For a pending favourite, the stored object is the detail page that asked, and it
			// repeats the action now.
			if (object instanceof HouseDetailFragment)
				((HouseDetailFragment) object).doFavorite();
			return;
		default:
			return;
		}
		// Pushed onto the back stack under the fragment's class name.
		fragmentManager.beginTransaction().add(R.id.container, fragment)
				.addToBackStack(fragment.getClass().getName()).commitAllowingStateLoss();
	}

	public void bindFragment(QQUserInfo qqUserInfo) {
		Bundle bundle = new Bundle();
		// The bind page gets the QQ user under the key qqUserInfo. The WeChat path uses the key
		// tokenResponse instead.
		bundle.putSerializable("qqUserInfo", qqUserInfo);
		showBindFragment(bundle);
	}

	private void showBindFragment(Bundle bundle) {
		BindFragment bindFragment = new BindFragment();
		bindFragment.setArguments(bundle);
		fragmentManager.beginTransaction().add(R.id.container, bindFragment)
				.addToBackStack(bindFragment.TAG).commitAllowingStateLoss();
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onPostExecute(String content, int aid) {
		// A null body is dropped with no message to the user.
		if (content == null)
			return;
		switch (aid) {
		case AID_WEIXIN_TOKEN:
			// 用微信openid做第三方登录，未绑定手机时去绑定页
			mTokenResponse = mGson.fromJson(content, TokenResponse.class);
			HttpGetAsyncClient client = new HttpGetAsyncClient(this, this);
			client.setRequestAid(AID_WEIXIN_LOGIN);
			Request request = new Request();
			request.setInterface("atmauth/loginForThirdParty?");
			// The openid is appended straight to the URL, and the type is added as a parameter.
			request.appendUrl("thirdPartyId=" + mTokenResponse.getOpenid());
			request.addParam("&thirdPartyType", 0);
			client.execute(request);
			break;
		case AID_WEIXIN_LOGIN:
			// The TypeToken keeps the generic Result<AtmExternalUser> type that Gson needs.
			Result<AtmExternalUser> result = mGson.fromJson(content, new TypeToken<Result<AtmExternalUser>>() {
			}.getType());
			// Only ATM1000 logs the user in. Any other code opens the bind page with the WeChat
			// token.
			if (result.getStatusCode().equals("ATM1000")) {
				mApp.onLogin(result.getContent());
				// The login page is popped only if it is on top, and then the page wanted before
				// login opens.
				if (isOnBackStackTop(LoginFragment.TAG))
					fragmentManager.popBackStackImmediate();
				showLastWantPage();
			} else {
				Bundle bundle = new Bundle();
				bundle.putSerializable("tokenResponse", mTokenResponse);
				showBindFragment(bundle);
			}
			break;
		default:
			break;
		}
	}

	// ===分享与支付===//
	public void postShare(AtmHouseInfo houseInfo) {
		CustomShareBoard shareBoard = new CustomShareBoard(this, houseInfo);
		// The board is also stored in a static field of WXEntryActivity before it is shown.
		WXEntryActivity.CUSTOMERSHAREBOARD = shareBoard;
		shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	public IWXAPI getWinxinApi() {
		// Created on first use and reused afterwards.
		if (mWinxinApi == null)
			mWinxinApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		return mWinxinApi;
	}

	public void setIntegralMallFragment(IntegralMallFragment integralMallFragment) {
		mIntegralMallFragment = integralMallFragment;
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open city popup. Otherwise it cancels a loading overlay and lets a
		// web page handle back before the normal pop.
		if (cityPopupWindow != null && cityPopupWindow.isShowing()) {
			cityPopupWindow.dismiss();
		} else {
			onCancelLoading();
			if (!backInWebPage())
				super.onBackPressed();
		}
	}

	/**
	 * 最上面是网页页面时，返回交给它：先在网页历史里后退，没有历史再关闭页面。
	 */
	private boolean backInWebPage() {
		// With an empty back stack the container holds only tab pages, so they never count.
		// Otherwise findFragmentById returns the most recently added fragment there.
		Fragment top = isBackStackEmpty() ? null : fragmentManager.findFragmentById(R.id.container);
		if (!(top instanceof WebViewFragment))
			return false;
		((WebViewFragment) top).onBackButtonClick();
		return true;
	}

	/**
	 * 在加载浮层上返回：取消该请求，结果不再交给页面。
	 */
	private void onCancelLoading() {
		// 先执行已排队的弹出：请求返回后已弹出的浮层不算取消
		fragmentManager.executePendingTransactions();
		// Marks the pending request as cancelled only when the loading overlay is the top back
		// stack entry.
		if (isOnBackStackTop(LoadingFragment.TAG))
			mApp.isCancel = true;
	}
}
