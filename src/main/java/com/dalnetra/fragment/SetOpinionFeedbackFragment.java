/*
 * Collects user feedback and sends it to the server. On submit, the content must be at least five
 * characters long and the mobile number must pass CheckUtils; the first field that fails is
 * shaken. Otherwise a GET request goes out with the user id, phone and URL-encoded content, and
 * onPostExecute toasts whatever message the server returns. Unlike the other screens, this
 * fragment extends Fragment directly and defines its own TAG, which onBackStackChanged compares
 * with the top back-stack entry to restore the page title.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.JSONResponseData;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.CheckUtils;
import com.dalnetra.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;

/**
 * 意见反馈
 */
public class SetOpinionFeedbackFragment extends Fragment implements
		View.OnClickListener, FragmentManager.OnBackStackChangedListener,
		View.OnTouchListener, WebServiceListener {

	/**
	 * The class name serves as this fragment's identity when onBackStackChanged checks the top
	 * back-stack entry.
	 */
	public static final String TAG = SetOpinionFeedbackFragment.class
			.getName();

	private Button entrust_submit;
	private EditText entrust_phone;
	private EditText ed_entrust_content;
	private MainActivity mActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getFragmentManager().addOnBackStackChangedListener(this);
		View settingLayout = inflater.inflate(R.layout.layout_entrust,
				container, false);

		entrust_submit = (Button) settingLayout
				.findViewById(R.id.entrust_submit);
		entrust_phone = (EditText) settingLayout.findViewById(R.id.entrust_phone);
		ed_entrust_content = (EditText) settingLayout
				.findViewById(R.id.ed_entrust_content);
		entrust_submit.setOnClickListener(this);
		return settingLayout;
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
	public void onDestroyView() {
		super.onDestroyView();
		// Registered in onCreateView and removed here, so each created view has exactly one
		// registration.
		getFragmentManager().removeOnBackStackChangedListener(this);
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = ((MainActivity) activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OpinionFeedbackPage");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OpinionFeedbackPage");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.entrust_submit:

			Animation shakeAnimation = AnimationUtils.loadAnimation(mActivity,
					R.anim.shake);
			/*
			 * 判断输入的信息是否合理
			 */
			// 判断反馈内容是否不少于五个字
			if (ed_entrust_content.getText().toString().length() < 5) {
				ed_entrust_content.startAnimation(shakeAnimation);
				// 判断是否输入合格的电话
			} else if (entrust_phone.getText().length() < 1
					|| !CheckUtils.isMobileNO(entrust_phone.getText()
							.toString())) {
				// The phone field is selected and focused before shaking, so the user can correct
				// it directly.
				entrust_phone.setSelected(true);
				entrust_phone.setFocusable(true);
				entrust_phone.requestFocus();
				entrust_phone.startAnimation(shakeAnimation);
			} else {

				HttpGetAsyncClient httpClient = new HttpGetAsyncClient(
						mActivity, this, this);
				httpClient.setRequestAid(0);
				Request request = new Request();
				request.setInterface("myInfo/saveUserSuggestionInfo?");
				request.addParam("userId", MainApplication
						.getApplicationInstance().getUid());
				request.addParam("mobilePhoneNumber", entrust_phone.getText()
						.toString());
				// Only the content is URL-encoded; the phone number has already passed the
				// mobile-number check.
				request.addParam(
						"content",
						URLEncoder.encode(ed_entrust_content.getText()
								.toString()));

				httpClient.execute(request);
			}
			break;
		}
	}

	@Override
	public void onBackStackChanged() {
		if (getFragmentManager() != null
				&& getFragmentManager().getBackStackEntryCount() > 0
				&& getFragmentManager()
						.getBackStackEntryAt(
								getFragmentManager().getBackStackEntryCount()
										- 1).getName() == TAG) {
			mActivity.onShowChildFragment(getResources().getString(
					R.string.setting_opinion_feedback_title));
		}
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onPostExecute(String content, int aid) {
		switch (aid) {
		case 0:
			// The server's message is toasted whatever the status; a null reply is ignored
			// silently and the form keeps its input.
			if (content != null) {
				Gson gson = new Gson();
				JSONResponseData jsonResponseData = gson.fromJson(content,
						JSONResponseData.class);
				ToastUtil.show(mActivity, jsonResponseData.getMessage());

			}
			break;

		default:
			break;
		}

	}
}
