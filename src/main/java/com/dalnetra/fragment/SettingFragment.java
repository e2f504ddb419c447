/*
 * Settings page: a push toggle bound to the application's setting, plus rows that stack sub-pages
 * above this one or open the exit dialog. The password and logout rows follow login state. That
 * state is rechecked whenever the page returns to the top of the back stack, which also resets the
 * title.
 */
package com.dalnetra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dalnetra.MainApplication;
import com.dalnetra.R;

/**
 * 设置（我的 → 设置）：推送开关、修改密码、意见反馈、帮助、房贷计算器、退出登录
 */
public class SettingFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

	private CheckBox mPushCheck;
	private View mChangePassword;
	private View mLogout;

	public SettingFragment() {
		super(SettingFragment.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getFragmentManager().addOnBackStackChangedListener(this);
		View view = inflater.inflate(R.layout.fragment_setting, container, false);
		mPushCheck = (CheckBox) view.findViewById(R.id.setting_push_check);
		mChangePassword = view.findViewById(R.id.setting_change_password);
		mLogout = view.findViewById(R.id.setting_logout);

		// The saved value is applied before the listener is attached, so the initial check does
		// not call setPushEnabled again.
		mPushCheck.setChecked(mApp.getPushEnabled());
		mPushCheck.setOnCheckedChangeListener(this);
		mChangePassword.setOnClickListener(this);
		view.findViewById(R.id.setting_opinion_feedback).setOnClickListener(this);
		view.findViewById(R.id.setting_help).setOnClickListener(this);
		view.findViewById(R.id.setting_mortgage).setOnClickListener(this);
		mLogout.setOnClickListener(this);
		updateLoginState();
		return view;
	}

	@Override
	public void onDestroyView() {
		// Removes the listener added in onCreateView, so no callbacks reach a destroyed view.
		getFragmentManager().removeOnBackStackChangedListener(this);
		super.onDestroyView();
	}

	// 修改密码和退出登录只对已登录用户显示
	private void updateLoginState() {
		int visibility = mApp.isLogin() ? View.VISIBLE : View.GONE;
		mChangePassword.setVisibility(visibility);
		mLogout.setVisibility(visibility);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each toggle writes straight through to the application.
		mApp.setPushEnabled(isChecked);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_change_password:
			SetChangePasswordFragment setChangePasswordFragment = new SetChangePasswordFragment();
			// Each sub-page is added above this page with a back-stack entry. Back then returns
			// here and fires onBackStackChanged.
			getFragmentManager().beginTransaction().add(R.id.container, setChangePasswordFragment)
					.addToBackStack(setChangePasswordFragment.TAG).commitAllowingStateLoss();
			break;
		case R.id.setting_opinion_feedback:
			SetOpinionFeedbackFragment setOpinionFeedbackFragment = new SetOpinionFeedbackFragment();
			getFragmentManager().beginTransaction().add(R.id.container, setOpinionFeedbackFragment)
					.addToBackStack(SetOpinionFeedbackFragment.TAG).commitAllowingStateLoss();
			break;
		case R.id.setting_help:
			HelpFragment helpFragment = new HelpFragment();
			getFragmentManager().beginTransaction().add(R.id.container, helpFragment)
					.addToBackStack(helpFragment.TAG).commitAllowingStateLoss();
			break;
		case R.id.setting_mortgage:
			MortgageFragment mortgageFragment = new MortgageFragment();
			getFragmentManager().beginTransaction().add(R.id.container, mortgageFragment)
					.addToBackStack(mortgageFragment.TAG).commitAllowingStateLoss();
			break;
		case R.id.setting_logout:
			// Logout is handled by the application's exit dialog; this page does not change login
			// state itself.
			MainApplication.getApplicationInstance().onShowExitDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackStackChanged() {
		// Runs only when this page is attached and on top of the back stack.
		if (isAdded() && mActivity.isOnBackStackTop(TAG)) {
			mActivity.onShowChildFragment("设置");
			// 退出登录后回到本页时更新
			updateLoginState();
		}
	}
}
