package com.dalnetra.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.net.base.HttpGetAsyncClient;

import java.util.concurrent.TimeUnit;

/**
 * 加载中浮层。HttpGetAsyncClient 在请求开始时加入（返回栈名 TAG），请求结束时弹出。
 * 请求还在进行时被弹出（用户按返回键），就置 isCancel，该请求的结果不再交给页面。
 */
public class LoadingFragment extends BaseFragment {

	public static final String TAG = LoadingFragment.class.getName();

	// 加入本浮层的请求：构造时 MainApplication 记录的最新请求
	private HttpGetAsyncClient mClient;

	public LoadingFragment() {
		super(LoadingFragment.class);
		if (MainApplication.getApplicationInstance() != null) {
			mClient = MainApplication.getApplicationInstance().mHttpGetAsyncClient;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_loading, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 请求已有结果后才弹出（交结果时状态仍是 RUNNING）不算取消；还没有结果就是用户取消了
		if (mClient != null && mClient.getStatus() == AsyncTask.Status.RUNNING) {
			try {
				mClient.get(0, TimeUnit.MILLISECONDS);
			} catch (Exception e) {
				mApp.isCancel = true;
			}
		}
	}
}
