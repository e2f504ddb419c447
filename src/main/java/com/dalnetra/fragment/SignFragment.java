package com.dalnetra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalnetra.R;
import com.dalnetra.utils.ToastUtil;

/**
 * 签到（首页右上角“签到”）。显示当前用户的积分；服务器没有签到接口，按钮只提示。
 */
public class SignFragment extends BaseFragment {

	private TextView mPoint;
	private Button mSignButton;

	public SignFragment() {
		super(SignFragment.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getFragmentManager().addOnBackStackChangedListener(this);
		View view = inflater.inflate(R.layout.fragment_sign, container, false);
		mPoint = (TextView) view.findViewById(R.id.sign_point);
		mSignButton = (Button) view.findViewById(R.id.sign_button);
		mSignButton.setOnClickListener(this);
		if (mApp.getUser_2() != null) {
			mPoint.setText(mApp.getUser_2().getPoint() + "");
		} else {
			mPoint.setText("未登录");
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_button:
			ToastUtil.show(mActivity, "签到功能暂未开放");
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackStackChanged() {
		if (isAdded() && mActivity.isOnBackStackTop(TAG)) {
			mActivity.onShowChildFragment("签到");
		}
	}
}
