package com.dalnetra.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;

import io.rong.imkit.fragment.ConversationFragment;

@SuppressLint("ValidFragment")
public class TalkFragment extends ConversationFragment implements FragmentManager.OnBackStackChangedListener, View.OnTouchListener{
	
	public static final String TAG = TalkFragment.class.getName();
	private String mTitle;
	private MainActivity mActivity;
	/**
	 * This constructor is used when the system re-creates the fragment, and mTitle is then null.
	 */
	public TalkFragment(){
		
	}
	public TalkFragment(String title){
		mTitle = title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getFragmentManager().addOnBackStackChangedListener(this);
		View view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}
	@Override
	public void onDestroyView() {
		getFragmentManager().removeOnBackStackChangedListener(this);
		super.onDestroyView();
	}
	@Override
	public void onPause() {
		// Puts the window back in pan mode before leaving, undoing the mode set in onResume.
		mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onPause();
	}
	
	@Override
	public void onResume() {
		// ADJUST_NOTHING keeps the layout fixed when the keyboard opens, and STATE_HIDDEN keeps
		// the keyboard closed on entry.
		mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		super.onResume();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.setOnTouchListener(this);
		// The title can be shown only once onAttach has stored the activity.
		if(mActivity != null)
			mActivity.onShowChildFragment(mTitle);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = (MainActivity)activity;
	}
	@Override
	public void onBackStackChanged() {
		if(this.isAdded() && mActivity.isOnBackStackTop(TAG)){
			mActivity.onShowChildFragment(mTitle);
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch on the root view is consumed, so taps do not fall through to the fragment
		// left beneath by add().
		return true;
	}

	public void show(FragmentManager fragmentManager, String type, String targetId){
		String packageName = MainApplication.getApplicationInstance().getApplicationInfo().processName;
		Uri uri = Uri.parse("rong://" + packageName).buildUpon()
				.appendPath("conversation")
				.appendPath(type) //会话类型
				.appendQueryParameter("targetId", targetId)// 会话id
				.appendQueryParameter("title", mTitle)
				.build();

		setUri(uri);
		// commitAllowingStateLoss lets show run even after the activity has saved its state, but
		// this transaction can then be lost on restore.
		fragmentManager.beginTransaction()
				.add(R.id.container, this).addToBackStack(TAG).commitAllowingStateLoss();//添加到返回栈，使用返回键退出时
	}

	
}
