/*
 * Base fragment that wires each screen to the shared application object and the host MainActivity,
 * and reloads data after the network comes back. onAttach caches the application and the activity
 * and builds a default HTTP client and request, so it must run before any helper here that uses
 * them. onResume reports the page start to Umeng and registers a connectivity receiver on the
 * application context. The receiver stays registered through onPause and is replaced on the next
 * resume or removed on detach. When the receiver sees the network lost and then restored, it sends
 * a reload message keyed by clazz through the application.
 */
package com.dalnetra.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.dalnetra.MainApplication;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment implements View.OnTouchListener,
		FragmentManager.OnBackStackChangedListener, View.OnClickListener {

	/**
	 * java object to json string
	 */
	public Gson mGson = new Gson();
	/**
	 * Key under which this fragment's handler is registered and reload messages are routed; only
	 * the one-argument constructor sets it, so it is null otherwise.
	 */
	protected Class<?> clazz;
	/**
	 * Page name reported to MobclickAgent in onResume and onPause; null when the no-argument
	 * constructor is used.
	 */
	public String TAG;
	public HttpGetAsyncClient mHttpGetAsyncClient;// 回掉fragment网络请求对象
	public Request mRequest;// 网络请求参数
	protected MainApplication mApp;// 全局变量
	protected MainActivity mActivity;// 父元素：activity

	public YoYo.YoYoString rope;

	/**
	 * Message code that ReloadData() puts in what when it notifies this fragment's handler.
	 */
	public int ReloadData = 999;

	@Nullable
	@Override
	public View getView() {
		return super.getView();
	}

	@SuppressLint("ValidFragment")
	public BaseFragment() {
	}

	/**
	 * Sets clazz and derives TAG from its full class name, e.g.
	 * "com.dalnetra.fragment.WalletFragment".
	 */
	@SuppressLint("ValidFragment")
	public BaseFragment(Class<?> clazz) {
		super();
		this.clazz = clazz;
		TAG = this.clazz.getName();
		Log.d("==TAG==", TAG);
	}

	public void addOnBackStackChangedListener(
			FragmentManager.OnBackStackChangedListener listener) {
		this.getFragmentManager().addOnBackStackChangedListener(listener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The root view consumes every touch (see onTouch), so taps on its empty areas do not
		// reach views stacked underneath.
		view.setOnTouchListener(this);
		ButterKnife.inject(view);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mApp = MainApplication.getApplicationInstance();
		// Throws ClassCastException if the host activity is not a MainActivity.
		mActivity = (MainActivity) activity;
		mActivity.closeInputMethod();
		mHttpGetAsyncClient = new HttpGetAsyncClient(mActivity);
		mRequest = new Request();
	}

	/**
	 * Replaces the default client from onAttach with one that reports to listener; needs
	 * mActivity, so call only after attach.
	 */
	public HttpGetAsyncClient initHttpGetClient(WebServiceListener listener,
			Fragment fragment) {
		mHttpGetAsyncClient = new HttpGetAsyncClient(mActivity, listener,
				fragment);
		return mHttpGetAsyncClient;
	}

	public HttpGetAsyncClient initHttpGetClient(WebServiceListener listener) {
		mHttpGetAsyncClient = new HttpGetAsyncClient(mActivity, listener);
		return mHttpGetAsyncClient;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (netStateReceiver != null) {
			// Set to null afterwards so a later onResume does not try to unregister a receiver
			// that is already gone.
			mApp.unregisterReceiver(netStateReceiver);
			netStateReceiver = null;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// 避免重复注册：先注销上一次注册的广播接收器
		if (netStateReceiver != null) {
			mApp.unregisterReceiver(netStateReceiver);
		}
		netStateReceiver = new NetStateReceiver();
		mApp.registerReceiver(netStateReceiver, mFilter);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Uses the same clazz key that ReloadData() later passes to mApp.sendNotify.
	 */
	public void initHandler(Handler handlerName) {

		mApp.initHandler(clazz, handlerName);

	}

	/***
	 * 拦截touch事件
	 * **/
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes the event.
		return true;
	}

	/**
	 * destroy butterknife
	 */
	public void onDestroyView(Fragment fragment) {
		super.onDestroyView();
		ButterKnife.reset(fragment);
	}

	@Override
	public void onBackStackChanged() {

	}

	@Override
	public void onClick(View v) {
		if (NetworkUtil.checkNetworkMessage(mActivity)) {

		} else {
			Message msg = new Message();
		}

	}

	// **broadcast receiver**//
	NetStateReceiver netStateReceiver;

	/**
	 * 0 until a lost connection is seen, then -1 until the reload. A reload fires only while this is -1.
	 */
	public int netWorkState = 0;

	/**
	 * Creates a fresh Message with what = ReloadData (999) and sends it to mApp.sendNotify under
	 * clazz.
	 */
	public void ReloadData() {
		Message msg = new Message();
		msg.what = ReloadData;
		mApp.sendNotify(clazz, msg);
	}

	class NetStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager mConnectivityManager = (ConnectivityManager) mActivity
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = mConnectivityManager
						.getActiveNetworkInfo();
				// Trace: the network drops and checkNetworkMessage returns false, so netWorkState
				// becomes -1; the network returns and is available, so ReloadData runs once and
				// the state goes back to 0. Further available broadcasts do nothing until another
				// loss.
				if (netInfo != null && netInfo.isAvailable()) {

					/**
					 * 利用这个现象，是否有网络变化
					 */
					if (netWorkState == -1) {
						/**
						 * 获取当前网络环境
						 */
						String name = netInfo.getTypeName();

						if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						} else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
						} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
						}
						ReloadData();
						// Reset after the reload so later connectivity broadcasts do not reload
						// again.
						netWorkState = 0;

					}

				} else {
					if (NetworkUtil.checkNetworkMessage(mActivity)) {

					} else {
						netWorkState = -1;
					}
				}
			}
		}
	}
}
