/*
 * Drives the first step of password recovery. The user enters a mobile number and asks the server
 * to send a verification code, then submits the number and code to have them checked. Both actions
 * go through HttpGetAsyncClient with this fragment as listener, and onPostExecute tells the
 * replies apart by request id: 111 for sending the code and 110 for checking it. Sending is
 * limited to once per 60 seconds, using a last-send time kept in MainApplication, so the limit
 * still holds after the screen is rebuilt; run() shows the countdown on mSendHandler. A successful
 * check adds RetrieveInfoFragment, which carries the number and the listener given to
 * initFragment.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.data.AtmExternalUser;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.JSONResponseData;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.CheckUtils;
import com.dalnetra.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Random;

public class RetrievePasswordFragment extends BaseFragment implements
		View.OnClickListener, WebServiceListener, View.OnTouchListener,
		FragmentManager.OnBackStackChangedListener, Runnable {

	public final static int RECEIVER_SMS = 10;

	private Random random = new Random();
	private LinearLayout mSend;
	private Button mNextButton;

	private EditText retrievePhoneNum;

	private EditText verificationCode;

	private MainActivity mActivity;
	/**
	 * Supplied by initFragment and only handed on to RetrieveInfoFragment; it stays null if
	 * initFragment is never called before the user reaches the next step.
	 */
	private RetrieveInfoFragment.OnRetrieveFinishListener mListener;

	/**
	 * Recreated on every onCreateView and given the mobile number just before the check request,
	 * so the next fragment receives the number that was actually submitted.
	 */
	private AtmExternalUser mAtmExternalUser;

	private int mInvaidTime; // 发送验证码的有效时长，秒为单位

	private TextView mSendText;

	/**
	 * Carries the countdown callbacks; onDestroyView removes them so run() no longer updates views
	 * after they are destroyed.
	 */
	private Handler mSendHandler = new Handler();
	private Handler mNextHandler = new Handler();

	public RetrievePasswordFragment() {
		super(RetrievePasswordFragment.class);
	}

	public void initFragment(RetrieveInfoFragment.OnRetrieveFinishListener listener) {
		this.mListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getFragmentManager().addOnBackStackChangedListener(this);
		View retrieveView = inflater.inflate(R.layout.layout_retrieve,
				container, false);
		mSend = (LinearLayout) retrieveView
				.findViewById(R.id.retrieve_send_layout);
		mSendText = (TextView) retrieveView
				.findViewById(R.id.retrieve_send_text);
		retrievePhoneNum = (EditText) retrieveView
				.findViewById(R.id.retrieve_phone_num);
		verificationCode = (EditText) retrieveView
				.findViewById(R.id.retrieve_verificationCode);
		mNextButton = (Button) retrieveView.findViewById(R.id.retrieve_next);
		mSend.setOnClickListener(this);
		retrievePhoneNum.setOnClickListener(this);
		verificationCode.setOnClickListener(this);
		mNextButton.setOnClickListener(this);
		mAtmExternalUser = new AtmExternalUser();
		// If the last send is still inside its 60-second window, the countdown resumes instead of
		// leaving the button in its default state.
		checkLastSendTime();
		return retrieveView;
	}

	private void checkLastSendTime() {
		long lastTime = MainApplication.getApplicationInstance()
				.getLastSendCodeTime();
		long time = System.currentTimeMillis() - lastTime;
		// A stored time of 0 is treated as no code ever sent.
		if (lastTime == 0 || time > 60 * 1000) {
			// 时间到赶紧发送
			mSend.setEnabled(true);
			mSendText.setText(R.string.Send);
		} else {
			// Remaining seconds, truncated. A send 25.4 s ago gives 60 - 25 = 35, and the first
			// run() follows after 1 ms. run() decrements before displaying, so the label shows 34
			// down to 0 and the button re-enables on the next tick.
			mInvaidTime = (int) (60 - time / 1000);
			// 倒计时
			mSendHandler.postDelayed(this, 1);
		}
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = ((MainActivity) activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RetrievePasswordPage");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RetrievePasswordPage");
	}

	@Override
	public void onDestroyView() {
		getFragmentManager().removeOnBackStackChangedListener(this);
		mSendHandler.removeCallbacks(this);
		super.onDestroyView();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consuming every touch on the root view keeps taps from passing through to views behind
		// this fragment.
		return true;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.setOnTouchListener(this);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retrieve_send_layout:
			// 发送校验码
			if (retrievePhoneNum.getText().length() < 1
					|| !CheckUtils.isMobileNO(retrievePhoneNum.getText()
							.toString())) {
				// 不合法的手机号
				Animation shakeAnimation = AnimationUtils.loadAnimation(
						mActivity, R.anim.shake);
				retrievePhoneNum.startAnimation(shakeAnimation);
			} else {
				// mSend is disabled from the moment a request is sent until the countdown ends, so
				// repeated taps produce only one request.
				if (mSend.isEnabled()) {
					HttpGetAsyncClient httpClient = new HttpGetAsyncClient(
							mActivity, this);
					httpClient.setRequestAid(111);
					Request request = new Request();
					request.setInterface("smsCode/sendValidCodeForPassword/");
					// Builds the path smsCode/sendValidCodeForPassword/<number>/ext;
					// File.separator supplies the slash, which is '/' on Android.
					request.appendUrl(retrievePhoneNum.getText().toString());
					request.appendUrl(File.separator);
					request.appendUrl("ext");
					httpClient.execute(request);
					mSend.setEnabled(false);
				}
			}
			break;
		case R.id.retrieve_next:
			// 下一步
			if (retrievePhoneNum.getText().length() < 1
					|| !CheckUtils.isMobileNO(retrievePhoneNum.getText()
							.toString())) {
				// 不合法的手机号
				Animation shakeAnimationP = AnimationUtils.loadAnimation(
						mActivity, R.anim.shake);
				retrievePhoneNum.startAnimation(shakeAnimationP);
			} else if (verificationCode.getText().length() < 1
					|| !CheckUtils.isCheckCode(verificationCode.getText()
							.toString())) {
				// 不合法的验证码
				Animation shakeAnimationL = AnimationUtils.loadAnimation(
						mActivity, R.anim.shake);
				verificationCode.startAnimation(shakeAnimationL);
			} else {
				mAtmExternalUser.setMobilePhoneNumber(retrievePhoneNum.getText()
						.toString());
				// The button stays disabled until onPostExecute handles the reply, which blocks
				// duplicate check requests.
				mNextButton.setEnabled(false);
				HttpGetAsyncClient httpClient = new HttpGetAsyncClient(
						mActivity, this, this);
				httpClient.setRequestAid(110);
				Request request = new Request();
				// Builds the path smsCode/checkCode/<number>/<code>/getpassword.
				request.setInterface(String.format("smsCode/checkCode/%s/%s/%s",
						retrievePhoneNum.getText().toString(),
						verificationCode.getText().toString(),
						"getpassword"));
				httpClient.execute(request);
			}
			break;
		}
	}

	@Override
	public void onBackStackChanged() {
		// Restores this screen's title in the activity whenever its entry becomes the top of the
		// back stack again, for example after RetrieveInfoFragment is popped.
		if (getFragmentManager() != null
				&& getFragmentManager().getBackStackEntryCount() > 0
				&& getFragmentManager()
						.getBackStackEntryAt(
								getFragmentManager().getBackStackEntryCount()
										- 1).getName() == TAG) {
			mActivity.onShowChildFragment(getResources().getString(
					R.string.RetrievePassword), 0, "", null);
		}
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onPostExecute(String content, int aid) {
		switch (aid) {
		case 110:
			Gson mGson = new Gson();
			JSONResponseData response = mGson.fromJson(content,
					JSONResponseData.class);
			// Gson returns null for null content, so a failed request shows no message but still
			// re-enables the button below.
			if (response != null
					&& response.getStatusCode().equals("ATM1000")) {
				RetrieveInfoFragment retrieveInfoFragment = new RetrieveInfoFragment();
				retrieveInfoFragment.initFragment(mAtmExternalUser, mListener);
				// The next step is added rather than replaced, so this fragment stays underneath.
				// commitAllowingStateLoss lets the transaction proceed even if the reply arrives
				// after state was saved.
				getFragmentManager().beginTransaction()
						.add(R.id.container, retrieveInfoFragment)
						.addToBackStack(retrieveInfoFragment.TAG)
						.commitAllowingStateLoss();
			} else if (response != null) {
				ToastUtil.show(mActivity, response.getMessage());
			}
			mNextButton.setEnabled(true);
			break;
		case 111:
			// Null content means the send failed, so the button is re-enabled at once without a
			// countdown.
			if (content != null) {
				Gson gson = new Gson();
				JSONResponseData jsonResponseData = gson.fromJson(content,
						JSONResponseData.class);
				if (jsonResponseData.getStatusCode().equals("ATM1000")) {
					if (jsonResponseData.getStatusCode().equals(
							"ATM1000")) {
						MainApplication
								.getApplicationInstance()
								.setLastSendCodeTime(System.currentTimeMillis());
					} else {
						ToastUtil.show(mActivity, jsonResponseData.getMessage());
						mSend.setEnabled(true);
					}
				}
				// After a successful send the stored time is now, so this starts a full 60-second
				// countdown. Otherwise it uses the previous send time, re-enabling the button if
				// that time is already more than 60 seconds old.
				checkLastSendTime();
			} else {
				mSend.setEnabled(true);
			}
			break;
		}
	}

	@Override
	public void run() {
		// Each tick decrements first, then either shows the remaining seconds and reschedules
		// itself in one second or, once the count drops below zero, re-enables sending.
		mInvaidTime--;
		if (mInvaidTime >= 0) {
			mSendText.setText(mInvaidTime + "");
			mSendHandler.postDelayed(this, 1000);
		} else {
			mSend.setEnabled(true);
			mSendText.setText(R.string.Send);
		}
	}
}
