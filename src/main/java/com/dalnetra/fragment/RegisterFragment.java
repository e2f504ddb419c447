/*
 * First step of registration: it takes a mobile number, asks the server to send an SMS code to it,
 * and checks the code the user types before opening RegisterInfoFragment. The send area and the
 * next button each fire an HttpGetAsyncClient request, tagged 109 and 110, and onPostExecute
 * routes each reply by that tag. The send control stays locked while a request is out and then
 * through a 60-second cooldown that run() counts down on mSendHandler. The cooldown start is kept
 * in MainApplication, so a recreated view picks it up again.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import java.net.URLEncoder;

/**
 * Implements Runnable so the fragment itself is the countdown tick posted to mSendHandler, and
 * listens to the back stack to restore the header when the user returns here.
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener,WebServiceListener, View.OnTouchListener, FragmentManager.OnBackStackChangedListener, Runnable{


	private EditText regPhoneNum,verificationCode;
	private CheckBox mCheckBox;
	
	private LinearLayout mSend;
	private TextView mSendText,mServiceText,register_service_textValue;
	private Button mNextButton;
	
	private MainActivity mActivity;

	public static final int RECEIVER_SMS = 10;
	
	private RegisterInfoFragment.OnRegisterFinishListener mListener;
	public RegisterFragment(){
		super(RegisterFragment.class);
		
	}

	
	/**
	 * Created in onCreateView. It gets the mobile number once the code passes and is then handed
	 * to RegisterInfoFragment, which fills in the rest.
	 */
	private AtmExternalUser mAtmExternalUser;
	

	public void initFragment(RegisterInfoFragment.OnRegisterFinishListener listener){
		mListener=listener;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getFragmentManager().addOnBackStackChangedListener(this);
			View view = inflater.inflate(R.layout.register_layout, container, false);
			mSend=(LinearLayout) view.findViewById(R.id.reg_send_layout);
			mSendText = (TextView) view.findViewById(R.id.reg_send_text);
			mSendIcon = (ImageView) view.findViewById(R.id.reg_send_icon);
		
			regPhoneNum = (EditText) view.findViewById(R.id.reg_phone_num);
			verificationCode = (EditText) view.findViewById(R.id.verificationCode);
			
			mNextButton=(Button) view.findViewById(R.id.reg_next);
			
			
			mServiceText=(TextView) view.findViewById(R.id.register_service_text);
			mCheckBox = (CheckBox) view.findViewById(R.id.register_service_check);
			register_service_textValue = (TextView) view.findViewById(R.id.register_service_textValue);
			
			
			mServiceText.setOnClickListener(this);
			mSend.setOnClickListener(this);
			regPhoneNum.setOnClickListener(this);
			verificationCode.setOnClickListener(this);
			mNextButton.setOnClickListener(this);
			register_service_textValue.setOnClickListener(this);
			mAtmExternalUser = new AtmExternalUser();
		
			
			// Sets the first send state from the stored last-send time, so reopening the screen
			// inside the cooldown resumes the countdown instead of allowing a new send.
			checkLastSendTime();

		
		return view;
	}
	
	private ImageView mSendIcon;
	private int mInvaidTime;
	private Handler mSendHandler = new Handler();
	
	/**
	 * A stored time of 0 means no code has been sent yet. Otherwise elapsed milliseconds become
	 * remaining seconds: 15,000 ms elapsed gives 60 - 15 = 45, the tick 1 ms later shows 44, and
	 * one tick follows each second.
	 */
	private void checkLastSendTime(){
		long time = MainApplication.getApplicationInstance().getLastSendCodeTime();
		long cur = System.currentTimeMillis()-time;
		if(time==0||cur>DateUtils.MINUTE_IN_MILLIS){
			// 可以发送
			setSendEnabled(true);
			mSendText.setText(R.string.Send);
		}else{
			mInvaidTime = (int) (60L-cur/1000L);
			mSendHandler.postDelayed(this,1);
		}
	}
	
	@Override
	public void run() {
		mInvaidTime--;
		if(mInvaidTime<0){
			setSendEnabled(true);
			mSendText.setText(R.string.Send);
		}else{
			mSendText.setText(""+mInvaidTime);
			mSendHandler.postDelayed(this, DateUtils.SECOND_IN_MILLIS);
		}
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
	public void onDestroyView() {
		getFragmentManager().removeOnBackStackChangedListener(this);
		// Drops any pending tick so run() never touches views that are gone; the cooldown itself
		// lives on in MainApplication.
		mSendHandler.removeCallbacks(this);
		super.onDestroyView();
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
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.register_service_textValue:
				if(mCheckBox.isChecked()){
					mCheckBox.setChecked(false);
				}else{
					mCheckBox.setChecked(true);
				}
				break;
			case R.id.reg_send_layout:
				// An empty or malformed number shakes the field and sends nothing.
				if(regPhoneNum.getText().length()<1||!CheckUtils.isMobileNO(regPhoneNum.getText().toString())){
					Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
					regPhoneNum.startAnimation(shake);
					return;
				}
				HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity, this);
				httpGetAsyncClient.setRequestAid(109);
				Request request = new Request();
				request.setInterface("smsCode/sendValidCode/");
				// Builds the path smsCode/sendValidCode/<number>/ext; File.separator is a slash on
				// Android.
				request.appendUrl(regPhoneNum.getText().toString());
				request.appendUrl(File.separator);
				request.appendUrl("ext");
				httpGetAsyncClient.execute(new Request[]{request});
				// Locks sending at once so repeated taps fire no further requests; onPostExecute
				// then either unlocks it or starts the cooldown.
				setSendEnabled(false);
				break;
			case R.id.reg_next:
				//  验证码是否正确，验证码是不是为空
				mActivity.closeInputMethod();
				// Checks run in order: number, then code, then terms acceptance. The first failure
				// shakes its view and stops.
				if(regPhoneNum.getText().length()<1||!CheckUtils.isMobileNO(regPhoneNum.getText().toString())){
					Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
					regPhoneNum.startAnimation(shake);
					return;
				}
				if(verificationCode.getText().length()<1||!CheckUtils.isCheckCode(verificationCode.getText().toString())){
					Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
					verificationCode.startAnimation(shake);
					return;
				}
				if(!mCheckBox.isChecked()){
					Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
					mCheckBox.startAnimation(shake);
					mServiceText.startAnimation(shake);
					return;
				}
				
				mAtmExternalUser.setMobilePhoneNumber(regPhoneNum.getText().toString());
				mNextButton.setEnabled(false);
				HttpGetAsyncClient httpGetAsyncClient2 = new HttpGetAsyncClient(mActivity,this, this);
				httpGetAsyncClient2.setRequestAid(110);
				Request request2 = new Request();
				// Each value is URL-encoded as its own path segment, giving
				// smsCode/checkCode/<number>/<code>/register.
				request2.setInterface(String.format("smsCode/checkCode/%s/%s/%s", URLEncoder.encode(regPhoneNum.getText().toString()),URLEncoder.encode(verificationCode.getText().toString()),"register"));
				httpGetAsyncClient2.execute(new Request[]{request2});
				
				
				
				
				break;
			case R.id.register_service_text:
				ServiceFragment fragment = new ServiceFragment();
				// Added over the container and put on the back stack, so Back returns to this form
				// with its input still in place.
				getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.TAG).commitAllowingStateLoss();
				break;
		}
	}



	public void setSendEnabled(boolean enabled){
		if(enabled){
			mSendIcon.setImageResource(R.drawable.icon_phone_orange);
		}else{
			mSendIcon.setImageResource(R.drawable.icon_phone_gray);
		}
		mSend.setEnabled(enabled);
	}
	
	
	@Override
	public void onBackStackChanged() {
		// Acts only when the newest back-stack entry carries this fragment's TAG, meaning the user
		// is back on this screen, and then resets the activity header to the register title.
		if(getFragmentManager()!=null&&getFragmentManager().getBackStackEntryCount()>0&&getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount()-1).getName() == TAG){
			mActivity.onShowChildFragment(getResources().getString(R.string.register),0,"",null);
		}
	}
	
	@Override
	public void onPreExecute() {
	}
	
	@Override
	public void onPostExecute(String content, int aid) {
		switch (aid) {
			case 109:
				if(content!=null){
					JSONResponseData jsonResponseData = MainActivity.mGson.fromJson(content,JSONResponseData.class);
					// ATM1000 means success. The send time is stored before checkLastSendTime
					// runs, so it sees about zero elapsed time and starts a full count from 60.
					if(jsonResponseData != null && jsonResponseData.getStatusCode().equals("ATM1000")){
						// 发送成功
						MainApplication.getApplicationInstance().setLastSendCodeTime(System.currentTimeMillis());
						checkLastSendTime();
						
					}else{
						// A failed status shows the server's message and unlocks sending at once,
						// with no cooldown.
						if(jsonResponseData != null){
							ToastUtil.show(mActivity,jsonResponseData.getMessage());
						}
						setSendEnabled(true);
					}
				}else{
					ToastUtil.show(mActivity, "发送失败，请检查您的网络！");
					setSendEnabled(true);
				}
				break;
			case 110:
				if(content!=null){
					Gson mGson= new Gson();
					JSONResponseData responseData = mGson.fromJson(content, JSONResponseData.class);
					// Only ATM1000 moves on. The verified number is already on mAtmExternalUser
					// and travels with the listener to RegisterInfoFragment; the next button is
					// re-enabled in every case.
					if(responseData.getStatusCode().equals("ATM1000")){
						
						
						RegisterInfoFragment fragment = new RegisterInfoFragment();
						fragment.initFragment(mAtmExternalUser,mListener);
						getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.TAG).commitAllowingStateLoss();
					}
					
				}
				mNextButton.setEnabled(true);
				break;
			default:
				break;
		}
	}


}
