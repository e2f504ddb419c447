/*
 * Static terms-of-service page that inflates fragment_service. It sets the "服务条款" title whenever
 * it is on top of the back stack. The back-stack listener is added in onCreateView and removed in
 * onDestroyView, so it never outlives the view.
 */
package com.dalnetra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnetra.R;

/**
 * 服务条款（注册、绑定页同意框旁的链接）
 */
public class ServiceFragment extends BaseFragment {

	public ServiceFragment() {
		super(ServiceFragment.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getFragmentManager().addOnBackStackChangedListener(this);
		return inflater.inflate(R.layout.fragment_service, container, false);
	}

	@Override
	public void onDestroyView() {
		getFragmentManager().removeOnBackStackChangedListener(this);
		super.onDestroyView();
	}

	@Override
	public void onBackStackChanged() {
		if (isAdded() && mActivity.isOnBackStackTop(TAG)) {
			mActivity.onShowChildFragment("服务条款");
		}
	}
}
