/*
 * Check-in page: shows the current user's points. The button either routes to login or sends a
 * check-in request for the user id. A successful reply replaces the cached points and updates the
 * label, and the label is also redrawn whenever the page returns to the top of the back stack.
 */
package com.dalnetra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalnetra.R;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.Result;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.ToastUtil;

/**
 * 签到（首页右上角“签到”）。显示当前用户的积分；每天签到一次得积分，未登录先去登录。
 */
public class SignFragment extends BaseFragment implements WebServiceListener {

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
		showPoint();
		return view;
	}

	@Override
	public void onDestroyView() {
		getFragmentManager().removeOnBackStackChangedListener(this);
		super.onDestroyView();
	}

	private void showPoint() {
		if (mApp.getCurrentUser() != null) {
			// Shows the cached user's points as text, for example 120 as "120".
			mPoint.setText(mApp.getCurrentUser().getPoint() + "");
		} else {
			mPoint.setText("未登录");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_button:
			if (!mApp.isLogin()) {
				// When not logged in, the activity's login check takes over and no request is
				// sent.
				mActivity.checkLogin(null);
				break;
			}
			HttpGetAsyncClient client = new HttpGetAsyncClient(mActivity, this, this);
			// aid 150 tags the request. onPostExecute does not check it because this is the only
			// request on the page.
			client.setRequestAid(150);
			Request request = new Request();
			request.setInterface("myInfo/signInByExtUserId/");
			// The user id is appended directly after the interface path.
			request.appendUrl(String.valueOf(mApp.getUid()));
			client.execute(request);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackStackChanged() {
		if (isAdded() && mActivity.isOnBackStackTop(TAG)) {
			mActivity.onShowChildFragment("签到");
			// Redraws the points on return, for example after logging in.
			showPoint();
		}
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onPostExecute(String content, int aid) {
		// A null content means no usable reply, and nothing changes.
		if (content == null)
			return;
		// 签到成功：服务器返回签到后的总积分；当天已签到等由HttpGetAsyncClient提示服务器的消息
		Result<Long> result = mGson.fromJson(content, new TypeToken<Result<Long>>() {
		}.getType());
		// On success, the cached user's points are replaced by the returned total, shown, and the
		// server's message is displayed.
		if (result.getStatusCode().equals("ATM1000")) {
			mApp.getCurrentUser().setPoint(result.getContent());
			showPoint();
			ToastUtil.show(mActivity, result.getMessage());
		}
	}
}
