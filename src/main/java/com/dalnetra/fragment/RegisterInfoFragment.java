/*
 * Second registration step: it collects nickname, real name, password, confirmation, city and a
 * referral text, and submits them with the mobile number carried in the AtmExternalUser passed to
 * initFragment. The city label starts from the activity's located city or a fixed default.
 * RegisterCityInfoFragment can change it and sends its choice back through mHandler as message
 * 151. A successful reply to request 103 logs the new user in through MainApplication, pops this
 * screen and the one below it, and notifies OnRegisterFinishListener.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.data.AtmExternalUser;
import com.dalnetra.data.CityInfo;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.JSONResponseData;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.Result;
import com.dalnetra.net.base.WebServiceListener;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.Random;

public class RegisterInfoFragment extends BaseFragment implements View.OnClickListener,WebServiceListener, View.OnTouchListener{

	
	private EditText nickName,password,confrimPassword,recordMent,realName;
	private TextView registercityValue;
	private Button mRegButton;
	private ImageView cityLoactionImage;
	
	private MainActivity mActivity;

	public static final int RECEIVER_SMS = 10;
	
	public RegisterInfoFragment(){
		super(RegisterInfoFragment.class);
		
	}
	private AtmExternalUser mAtmExternalUser;
	private OnRegisterFinishListener mListener;
	/**
	 * Call this before the view is used: onClick fills in and sends this user, and onPostExecute
	 * reads its number and password.
	 */
	public void initFragment(AtmExternalUser atmExternalUser,OnRegisterFinishListener listener){
		mAtmExternalUser = atmExternalUser;
		mListener=listener;
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.registerinfo_layout, container, false);
		nickName = (EditText) view.findViewById(R.id.nickName);
		realName = (EditText) view.findViewById(R.id.realName);
		password = (EditText) view.findViewById(R.id.registerPassword);
		confrimPassword = (EditText) view.findViewById(R.id.registerConfrimPassword);
		registercityValue=(TextView)view.findViewById(R.id.registercityValue);
		cityLoactionImage=(ImageView)view.findViewById(R.id.city_location_img);
		
		recordMent = (EditText) view.findViewById(R.id.registerRecomand);
		mRegButton = (Button) view.findViewById(R.id.reg_submit);
		
		cityLoactionImage.setOnClickListener(this);
		
		mRegButton.setOnClickListener(this);

		
		if(null!=mActivity.wholeCityInfos){
			
		}
		// With a located city, every list entry whose name contains it overwrites the label, so
		// the last match wins. With no match, the label keeps its layout text.
		if(mActivity.cityData != null){
			// 列表中寻找对应的城市，如果不存在就没有设置。
			if(mActivity.wholeCityInfos !=null){
				for (CityInfo cityInfo : mActivity.wholeCityInfos) {
					if(cityInfo.getCityName().contains(mActivity.cityData.getCityName())){
						registercityValue.setText(cityInfo.getCityName());
					}
				}
			}
		 
		}else{
			// Without a located city the label shows the fixed default; the CityInfo built here is
			// used only for its name.
			CityInfo cityInfo = new CityInfo();
			cityInfo.setCityName("大连市");
			cityInfo.setCityCode("210200");
			registercityValue.setText(cityInfo.getCityName());
		}
		registercityValue.setOnClickListener(this);


		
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

			case R.id.city_location_img:
			case R.id.registercityValue:
				
				// The picker gets mHandler and posts its choice back as message 151.
				RegisterCityInfoFragment registerCityInfoFragment=new RegisterCityInfoFragment(mHandler);
				mActivity.getSupportFragmentManager().beginTransaction().add(R.id.container,registerCityInfoFragment).addToBackStack(registerCityInfoFragment.TAG).commitAllowingStateLoss();
				break;
			case R.id.reg_submit:
				// Fields are checked top to bottom, and the first failure shakes that field. The
				// confirmation must also equal the password exactly.
				Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
				if(nickName.getText().length()<1){
					nickName.startAnimation(shake);
					return;
				}
				if(realName.getText().length()<1){
					realName.startAnimation(shake);
					return;
				}
				if(password.getText().length()<1){
					password.startAnimation(shake);
					return;
				}
				if(confrimPassword.getText().length()<1||!confrimPassword.getText().toString().equals(password.getText().toString())){
					confrimPassword.startAnimation(shake);
					return;
				}
				
				// Stays disabled until the reply. onPostExecute re-enables it only on failure,
				// since success leaves the screen.
				mRegButton.setEnabled(false);
				HttpGetAsyncClient mHttpGetAsyncClient = new HttpGetAsyncClient(mActivity, this,this);
				mHttpGetAsyncClient.setRequestAid(103);
				Request request = new Request();
				request.setInterface("atmextuser/registerUser?");
				
				// Values are URL-encoded before they are stored on the user object. So the
				// password later passed to onRegisterSuccess and copied onto the logged-in user is
				// the encoded form.
				mAtmExternalUser.setName(URLEncoder.encode(realName.getText().toString()));
				mAtmExternalUser.setNickname(URLEncoder.encode(nickName.getText().toString()));
				mAtmExternalUser.setPassword(URLEncoder.encode(password.getText().toString()));
				mAtmExternalUser.setCity(URLEncoder.encode(registercityValue.getText().toString()));
				mAtmExternalUser.setUserType("0");
                // deviceType and the referral text go as separate request parameters; the user
                // object is attached whole with setObj.
                request.addParam("deviceType","0");
				request.addParam("introduceSys",URLEncoder.encode(recordMent.getText().toString()));
				request.setObj(mAtmExternalUser);
				mHttpGetAsyncClient.execute(new Request[]{request});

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

	private Random random = new Random();
	/**
	 * Returns a value from 0 to 999.
	 */
	private int generateDelay(){
		return random.nextInt(1000);
	}

	
	/**
	 * Receives the city picker's result: message 151 carries a CityInfo, and only a non-empty name
	 * replaces the label.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
				case 151:
					CityInfo mRegistertCityInfo = (CityInfo)msg.obj;
					if(mRegistertCityInfo!=null && !TextUtils.isEmpty(mRegistertCityInfo.getCityName())){
						registercityValue.setText(mRegistertCityInfo.getCityName());
					}
				default:
					break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onPreExecute() {
	}
	
	@Override
	public void onPostExecute(String content, int aid) {
		switch (aid) {
			case 103:
				if(content!=null){
					Result<AtmExternalUser> user = mActivity.mGson.fromJson(content, new TypeToken<Result<AtmExternalUser>>(){}.getType());
					// On ATM1000 the server's user record gets the locally held number and
					// password before login, so the logged-in user carries the credentials entered
					// on these screens.
					if(user.getStatusCode().equals("ATM1000")){
						
						AtmExternalUser mExternalUser=user.getContent();
						mExternalUser.setMobilePhoneNumber(mAtmExternalUser.getMobilePhoneNumber());
						mExternalUser.setPassword(mAtmExternalUser.getPassword());
						MainApplication.getApplicationInstance().onRegisterSuccess(mAtmExternalUser.getMobilePhoneNumber(), mAtmExternalUser.getPassword());
						MainApplication.getApplicationInstance().onLogin(mExternalUser);
						MainApplication.getApplicationInstance().setLastWantPage(MainApplication.PAGE_NONE);
						// The two pops remove this screen and the entry beneath it. The simulated
						// tap then runs whatever the activity's left header button does, and the
						// listener is told last.
						getFragmentManager().popBackStack();
						getFragmentManager().popBackStack();
						
						mActivity.imgBtnLeft.performClick();
						if(mListener!=null){
							mListener.onRegisterFinish();
						}
					}else{
						// Any other status, or a null body below, re-enables submit for another
						// try.
						mRegButton.setEnabled(true);
					}
					
				}else{
					mRegButton.setEnabled(true);
				}
				break;
			// For aid 114, a status other than ATM1000 logs in the locally held user and leaves
			// the same way a successful registration does.
			case 114:
				if(content!=null){
					JSONResponseData jsonResponseData = mGson.fromJson(content,JSONResponseData.class);
					if(!jsonResponseData.getStatusCode().equals("ATM1000")){
						MainApplication.getApplicationInstance().onLogin(mAtmExternalUser);
						MainApplication.getApplicationInstance().setLastWantPage(MainApplication.PAGE_NONE);
						getFragmentManager().popBackStack();
						getFragmentManager().popBackStack();
						mActivity.imgBtnLeft.performClick();

					}
				}
				break;
			default:
				break;
		}
	}
	

    /**
     * Called once registration has succeeded and its screens have been popped.
     */
    public interface OnRegisterFinishListener{
  
        public void onRegisterFinish();
    }
}
