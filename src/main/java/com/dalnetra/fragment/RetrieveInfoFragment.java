/*
 * Last step of password recovery: it takes a new password twice and sends it, with the mobile
 * number from the AtmExternalUser passed to initFragment, as path segments of a reset request
 * tagged 1. An ATM1000 reply shows a success toast and pops two back-stack entries. Otherwise the
 * submit button is re-enabled so the user can retry.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.data.AtmExternalUser;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.JSONResponseData;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class RetrieveInfoFragment extends BaseFragment implements View.OnClickListener,WebServiceListener, View.OnTouchListener{

	
	private EditText password,confrimPassword;
	private Button mRegButton;
	
	private MainActivity mActivity;

	public static final int RECEIVER_SMS = 10;
	
	public RetrieveInfoFragment(){
		super(RetrieveInfoFragment.class);
		
	}
	private AtmExternalUser mAtmExternalUser;
	private OnRetrieveFinishListener mListener;
	/**
	 * Call this before submit, since the request path takes the mobile number from this user.
	 */
	public void initFragment(AtmExternalUser atmExternalUser,OnRetrieveFinishListener listener){
		mAtmExternalUser = atmExternalUser;
		mListener=listener;
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_retrieve_info, container, false);
		password = (EditText) view.findViewById(R.id.retrievePassword);
		confrimPassword = (EditText) view.findViewById(R.id.retrieveConfrimPassword);
		mRegButton = (Button) view.findViewById(R.id.retrieve_submit);
		
		
		
		mRegButton.setOnClickListener(this);

		
		
		return view;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (MainActivity) activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
			case R.id.retrieve_submit:
				// Both fields must be non-empty and identical; the first failing check shakes that
				// field.
				Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
				if(password.getText().length()<1){
					password.startAnimation(shake);
					return;
				}
				if(confrimPassword.getText().length()<1||!confrimPassword.getText().toString().equals(password.getText().toString())){
					confrimPassword.startAnimation(shake);
					return;
				}
				
				// Locked until the reply; onPostExecute unlocks it only when the reset does not
				// succeed.
				mRegButton.setEnabled(false);
				HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity, this,this);
				httpGetAsyncClient.setRequestAid(1);
				Request request = new Request();
				// Builds myInfo/resetPasswordUserByMobile/<number>/ext/<password>. Uri.encode
				// turns characters such as a space or slash into percent escapes, so the password
				// stays one path segment.
				request.setInterface("myInfo/resetPasswordUserByMobile/");
				request.appendUrl(mAtmExternalUser.getMobilePhoneNumber());
				request.appendUrl(File.separator);
				request.appendUrl("ext");
				request.appendUrl(File.separator);
				request.appendUrl(Uri.encode(confrimPassword.getText().toString()));

				httpGetAsyncClient.execute(new Request[]{request});
				
				
				
				
				break;
		}
	}
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.setOnTouchListener(this);
		super.onViewCreated(view, savedInstanceState);
	}


	/**
	 * Callback type taken by initFragment and kept in mListener.
	 */
	public interface OnRetrieveFinishListener{
  
        public void onRegisterFinish();
    }

	

	@Override
	public void onPreExecute() {
	}
	
	@Override
	public void onPostExecute(String content, int aid) {
		switch (aid) {
			case 1:
				// Success needs a non-null body whose status matches ATM1000, ignoring case. The
				// two pops remove this screen and the one beneath it, and the soft keyboard is
				// closed after.
				if(content!=null && mGson.fromJson(content, JSONResponseData.class).getStatusCode().equalsIgnoreCase("ATM1000")){
					ToastUtil.show(mActivity, "恭喜您找回密码成功");
					getFragmentManager().popBackStack();
					getFragmentManager().popBackStack();
					
					mActivity.closeInputMethod();
				}else{
					mRegButton.setEnabled(true);
				}
				break;
			default:
				break;
		}
	}
	

}
