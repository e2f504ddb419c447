package com.dalnetra.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.net.base.HttpGetAsyncClient;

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
		// 请求结束后才弹出时状态已是 FINISHED；还在 RUNNING 就是用户取消了。
		// 页面在结果回调里立即弹栈时请求也还是 RUNNING，所以等这次消息处理完再看
		final HttpGetAsyncClient client = mClient;
		if (client != null && client.getStatus() == AsyncTask.Status.RUNNING) {
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					if (client.getStatus() == AsyncTask.Status.RUNNING)
						mApp.isCancel = true;
				}
			});
		}
	}
}
