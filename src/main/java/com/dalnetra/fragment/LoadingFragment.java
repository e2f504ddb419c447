package com.dalnetra.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnetra.R;

/**
 * 加载中浮层。HttpGetAsyncClient 在请求开始时加入（返回栈名 TAG），请求结束时弹出。
 * 用户在浮层上按返回键就置 isCancel，该请求的结果不再交给页面（页面自己弹出浮层不算取消）。
 */
public class LoadingFragment extends BaseFragment {

	public static final String TAG = LoadingFragment.class.getName();

	public LoadingFragment() {
		super(LoadingFragment.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_loading, container, false);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					mApp.isCancel = true;
				}
				return false;
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		getView().requestFocus();
	}
}
