/*
 * Changes the logged-in user's password through two chained requests. A tap on reSetBtn checks
 * that all three fields are filled and that the new and confirmed passwords match, shaking the
 * first field that fails. The fragment then asks the server to verify the old password for the
 * current uid (request id 0). Only if that reply has status ATM1000 does onPostExecute send the
 * change by mobile number (request id 1). When the change succeeds, the fragment pops itself off
 * the back stack and saves the new password through the application's preferences editor.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.JSONResponseData;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class SetChangePasswordFragment extends BaseFragment implements
		View.OnClickListener, FragmentManager.OnBackStackChangedListener,
		View.OnTouchListener, WebServiceListener {
	private TextView oldPassword, newPassWord, confrimPassword;
	private Button reSetBtn;
	private MainActivity mActivity;

	public SetChangePasswordFragment() {
		super(SetChangePasswordFragment.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getFragmentManager().addOnBackStackChangedListener(this);
		View settingLayout = inflater.inflate(
				R.layout.set_change_password_layout, container, false);
		oldPassword = (TextView) settingLayout.findViewById(R.id.oldPassword);
		newPassWord = (TextView) settingLayout.findViewById(R.id.newPassWord);
		confrimPassword = (TextView) settingLayout
				.findViewById(R.id.confrimPassword);
		reSetBtn = (Button) settingLayout.findViewById(R.id.reSetBtn);
		return settingLayout;
	}

	/**
	 * Consuming every touch on the root view keeps taps from passing through to views behind this
	 * fragment.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.setOnTouchListener(this);
		super.onViewCreated(view, savedInstanceState);
		// The click listener is attached here rather than in onCreateView; reSetBtn was looked up
		// there, so it is set by now.
		reSetBtn.setOnClickListener(this);
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = ((MainActivity) activity);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChengePasswordPage");
	}

	@Override
	public void onDestroyView() {
		getFragmentManager().removeOnBackStackChangedListener(this);
		super.onDestroyView();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reSetBtn:
			mActivity.closeInputMethod();
			Animation shakeAnimation = AnimationUtils.loadAnimation(mActivity,
					R.anim.shake);
			// The checks run in order and stop at the first failing field, and all branches share
			// one loaded animation.
			if (oldPassword.getText().toString().length() < 1) {
				oldPassword.setSelected(true);
				oldPassword.startAnimation(shakeAnimation);
			} else if (newPassWord.getText().toString().length() < 1) {
				newPassWord.setSelected(true);
				newPassWord.startAnimation(shakeAnimation);
			} else if (confrimPassword.getText().toString().length() < 1) {
				confrimPassword.setSelected(true);
				confrimPassword.startAnimation(shakeAnimation);
			} else if (!confrimPassword.getText().toString()
					.equals(newPassWord.getText().toString())) {
				// On a mismatch it is the new-password field that is focused and shaken, not the
				// confirmation field.
				newPassWord.requestFocus();
				newPassWord.startAnimation(shakeAnimation);
				ToastUtil.show(mActivity, "两次输入的密码不一致");
			} else {
				mActivity.closeInputMethod();
				HttpGetAsyncClient httpClient = new HttpGetAsyncClient(
						mActivity, this, this);
				httpClient.setRequestAid(0);
				Request request = new Request();
				// Builds the path myInfo/checkUserPassword/<uid>/ext/<old password>; Uri.encode
				// escapes characters such as '/' or '?' so the password stays a single path
				// segment.
				request.setInterface("myInfo/checkUserPassword/");
				request.appendUrl(String.valueOf(MainApplication
						.getApplicationInstance().getUid()));
				request.appendUrl(File.separator);
				request.appendUrl("ext");
				request.appendUrl(File.separator);
				request.appendUrl(Uri.encode(oldPassword.getText().toString()));
				httpClient.execute(request);
			}
			break;
		}
	}

	@Override
	public void onBackStackChanged() {
		// Restores this screen's title when its entry becomes the top of the back stack again.
		if (getFragmentManager() != null
				&& getFragmentManager().getBackStackEntryCount() > 0
				&& getFragmentManager()
						.getBackStackEntryAt(
								getFragmentManager().getBackStackEntryCount()
										- 1).getName() == TAG) {
			mActivity.onShowChildFragment(getResources().getString(
					R.string.setting_change_password_title));
		}
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onPostExecute(String content, int aid) {
		switch (aid) {
		case 0:
			if (content != null) {
				Gson gson = new Gson();
				JSONResponseData jsonResponseData = gson.fromJson(content,
						JSONResponseData.class);
				// Only this status moves on to the second request; any other status is reported as
				// a wrong old password.
				if (jsonResponseData.getStatusCode().equalsIgnoreCase(
						"ATM1000")) {
					HttpGetAsyncClient httpClient = new HttpGetAsyncClient(
							mActivity, this, this);
					httpClient.setRequestAid(1);
					Request request = new Request();
					request.setInterface("myInfo/modifyPasswordUserByMobile/");
					// This request identifies the user by mUser's mobile number rather than the
					// uid used in the check. It sends the confirmation field, which equals the new
					// password once validation has passed.
					request.appendUrl(MainApplication.getApplicationInstance().mUser
							.getMobilePhoneNumber());
					request.appendUrl(File.separator);
					request.appendUrl("ext");
					request.appendUrl(File.separator);
					request.appendUrl(Uri.encode(confrimPassword.getText().toString()));
					httpClient.execute(request);
				} else {
					ToastUtil.show(mActivity,"原密码校验错误");
					Animation shakeAnimation = AnimationUtils
							.loadAnimation(mActivity, R.anim.shake);
					oldPassword.startAnimation(shakeAnimation);
				}
			}else{
				// Null content from the check request is handled like a rejected old password, but
				// without a message.
				oldPassword.requestFocus();
				Animation shakeAnimation = AnimationUtils.loadAnimation(
						mActivity, R.anim.shake);
				oldPassword.startAnimation(shakeAnimation);
			}
			break;
		case 1:
			// A null reply or a non-matching status shows nothing and leaves the screen open with
			// its input.
			if (content != null) {
				Gson gson = new Gson();
				JSONResponseData jsonResponseData = gson.fromJson(content,
						JSONResponseData.class);
				if (jsonResponseData.getStatusCode().equalsIgnoreCase(
						"ATM1000")) {
					ToastUtil.show(mActivity, jsonResponseData.getMessage());
					// Popping the back stack returns to the previous screen; the new password is
					// then written under the key password and committed immediately.
					getFragmentManager().popBackStack();
					MainApplication
							.getApplicationInstance()
							.editor
							.putString("password",
									newPassWord.getText().toString()).commit();
				}
			}
			break;
		}

	}
}
