/*
 * Loading overlay that only inflates fragment_loading. Its static TAG gives the request client a
 * fixed back-stack name for finding and popping the overlay.
 */
package com.dalnetra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnetra.R;

/**
 * 加载中浮层。HttpGetAsyncClient 在请求开始时加入（返回栈名 TAG），请求结束时弹出。
 * 用户在浮层上返回时 MainActivity 置 isCancel，该请求的结果不再交给页面。
 */
public class LoadingFragment extends BaseFragment {

	/**
	 * The fully qualified class name serves as a unique back-stack name.
	 */
	public static final String TAG = LoadingFragment.class.getName();

	public LoadingFragment() {
		super(LoadingFragment.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		return inflater.inflate(R.layout.fragment_loading, container, false);
	}
}
