/*
 * Binds a phone number to a third-party sign-in and then logs the user in. The fragment's
 * arguments hold either a tokenResponse (the WX branch, which first fetches the user's profile) or
 * a QQUserInfo. The user asks for an SMS code, which starts a 60-second resend countdown driven by
 * run() and by the send time kept in MainApplication. Submitting chains three requests through
 * onPostExecute: check the code, register the third-party user, then log in. onPostExecute picks
 * each step by the request aid and starts the next request from there.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.data.AtmExternalUser;
import com.dalnetra.data.qq.QQUserInfo;
import com.dalnetra.data.wx.TokenResponse;
import com.dalnetra.data.wx.WXUSERINFO;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.JSONResponseData;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.Result;
import com.dalnetra.net.base.WXHttpGetAsyncClient;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.CheckUtils;
import com.dalnetra.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URLEncoder;
import java.util.Random;

/**
 * 手机号码绑定页面
 *
 */
public class BindFragment extends BaseFragment implements View.OnClickListener,
        WebServiceListener, View.OnTouchListener,
        FragmentManager.OnBackStackChangedListener,
        Runnable {

    public static final int RECEIVER_SMS = 10;
    private EditText bindPhoneNum;
    private EditText verificationCode;
    private Button mNextButton;
    private MainActivity mActivity;
    /**
     * A non-null value selects the WX branch in every later decision. Null means the QQ branch,
     * which reads qqUserInfo from the arguments instead.
     */
    private TokenResponse tokenResponse;
    /**
     * The request aid for the WX profile fetch. It must equal the case 1 label in onPostExecute,
     * which parses that reply.
     */
    public int WEIXINUSERINFO = 1;
    /**
     * Stays null until the aid 1 reply is parsed. On the WX branch, submitting is refused while it
     * is null.
     */
    private WXUSERINFO wxuserinfo;
    private QQUserInfo qqUserInfo;
    private CheckBox mCheckBox;
    private TextView mServiceText;
    private TextView bindister_service_textValue;
    private LinearLayout mSend;
    private TextView mSendText;
    /**
     * Holds the phone number on submit. The registration in case 110 builds its own local
     * AtmExternalUser rather than using this field.
     */
    private AtmExternalUser mAtmExternalUser;

    public BindFragment() {
        super(BindFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The listener is added here and removed in onDestroyView, so it lives only as long as the
        // view.
        getFragmentManager().addOnBackStackChangedListener(this);
        View view = inflater.inflate(R.layout.bind_layout, container, false);
        mSend = (LinearLayout) view.findViewById(R.id.bind_send_layout);
        mSendText = (TextView) view.findViewById(R.id.bind_send_text);
        bindPhoneNum = (EditText) view.findViewById(R.id.bind_phone_num);
        verificationCode = (EditText) view.findViewById(R.id.bind_verificationCode);
        mNextButton = (Button) view.findViewById(R.id.bind_next);
        mServiceText = (TextView) view.findViewById(R.id.bind_service_text);
        mCheckBox = (CheckBox) view.findViewById(R.id.bind_service_check);
        bindister_service_textValue = (TextView) view
                .findViewById(R.id.bind_service_textValue);
        mServiceText.setOnClickListener(this);
        mSend.setOnClickListener(this);
        bindPhoneNum.setOnClickListener(this);
        verificationCode.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
        bindister_service_textValue.setOnClickListener(this);
        mAtmExternalUser = new AtmExternalUser();
        // Restores a running countdown if a code was sent less than a minute ago. This works even
        // when the code was sent from an earlier instance, because the send time lives in
        // MainApplication.
        checkLastSendTime();
        return view;
    }

    /**
     * Chooses between an enabled Send button and a resumed countdown. A stored time of 0 means no
     * code has been sent yet.
     */
    private void checkLastSendTime() {
        long lastTime = MainApplication.getApplicationInstance().getLastSendCodeTime();
        long time = System.currentTimeMillis() - lastTime;
        if (lastTime == 0 || time > 60 * 1000) {
            mSend.setEnabled(true);
            mSendText.setText(R.string.Send);
        } else {
            // Integer division drops the partial second. For example, a code sent 20500 ms ago
            // gives 60 - 20 = 40 seconds left.
            mInvaidTime = (int) (60 - time / 1000);
            // Posting after 1 ms makes the first tick run almost at once, so run() immediately
            // decrements and shows 39 in that example.
            mSendHandler.postDelayed(this, 1);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any host activity other than MainActivity makes this cast throw ClassCastException.
        mActivity = (MainActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroyView() {
        getFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroyView();
    }

    /**
     * Returning true consumes every touch on the root view, so the touch is not passed on further.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.setOnTouchListener(this);
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null here; the fragment has to be created with a Bundle.
        tokenResponse = (TokenResponse) getArguments().getSerializable("tokenResponse");
        if (tokenResponse == null) {
            qqUserInfo = (QQUserInfo) getArguments().getSerializable("qqUserInfo");
        } else {
            WXHttpGetAsyncClient wxHttpGetAsyncClient = new WXHttpGetAsyncClient(
                    mActivity, this);
            wxHttpGetAsyncClient.setRequestAid(WEIXINUSERINFO);

            Request request = new Request();
            // The URL is the base, then the access token, then the openid parameter. The "&" is
            // part of the parameter key because the URL already contains a query string.
            request.setBaseUrl(Request.WEIXIN + "sns/userinfo?access_token=");
            request.appendUrl(tokenResponse.getAccess_token());
            request.addParam("&openid", tokenResponse.getOpenid());
            // The reply comes back to onPostExecute with aid 1 and fills wxuserinfo.
            wxHttpGetAsyncClient.execute(request);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_send_layout:
                // An empty or malformed number shakes the field and sends nothing.
                if (bindPhoneNum.getText().length() < 1
                        || !CheckUtils.isMobileNO(bindPhoneNum.getText().toString())) {
                    Animation shake = AnimationUtils.loadAnimation(mActivity,
                            R.anim.shake);
                    bindPhoneNum.startAnimation(shake);
                    break;
                }

                HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(
                        mActivity, this);
                httpGetAsyncClient.setRequestAid(109);

                Request request = new Request();
                // The path becomes smsCode/sendValidCodeThirdParty/<phone>/ext. File.separator is
                // "/" on Android.
                request.setInterface("smsCode/sendValidCodeThirdParty/");
                request.appendUrl(bindPhoneNum.getText().toString());
                request.appendUrl(File.separator);
                request.appendUrl("ext");
                httpGetAsyncClient.execute(request);
                // The button stays disabled until the aid 109 reply arrives. That reply re-enables
                // it either through checkLastSendTime or directly when the content is null.
                mSend.setEnabled(false);
                break;
            case R.id.bind_next:
                // The checks below run in order and stop at the first failure, shaking only the
                // widget that is at fault.
                mActivity.closeInputMethod();
                if (bindPhoneNum.getText().length() < 1
                        || !CheckUtils.isMobileNO(bindPhoneNum.getText().toString())) {
                    Animation shake = AnimationUtils.loadAnimation(mActivity,
                            R.anim.shake);
                    bindPhoneNum.startAnimation(shake);
                    break;
                }
                if (verificationCode.getText().length() < 1
                        || !CheckUtils.isCheckCode(verificationCode.getText().toString())) {
                    Animation shake = AnimationUtils.loadAnimation(mActivity,
                            R.anim.shake);
                    verificationCode.startAnimation(shake);
                    break;
                }
                // The terms checkbox must be ticked. Both the box and its label shake when it is
                // not.
                if (!mCheckBox.isChecked()) {
                    Animation shake = AnimationUtils.loadAnimation(mActivity,
                            R.anim.shake);
                    mCheckBox.startAnimation(shake);
                    mServiceText.startAnimation(shake);
                    break;
                }
                // On the WX branch the profile must have arrived first, because the registration
                // step reads wxuserinfo's nickname and image.
                if (tokenResponse != null && wxuserinfo == null) {
                    Animation shake = AnimationUtils.loadAnimation(mActivity,
                            R.anim.shake);
                    mNextButton.startAnimation(shake);
                    break;
                }
                mAtmExternalUser.setMobilePhoneNumber(bindPhoneNum.getText().toString());

                // Disabled to block a double submit. The end of case 110 re-enables it whatever
                // the outcome.
                mNextButton.setEnabled(false);
                HttpGetAsyncClient getAsyncClient = new HttpGetAsyncClient(
                        mActivity, this, this);
                getAsyncClient.setRequestAid(110);

                Request reque = new Request();
                // Each segment is URL-encoded. For example, phone 13800000000 and code 1234 give
                // smsCode/checkCode/13800000000/1234/registerThirdParty.
                reque.setInterface(String
                        .format("smsCode/checkCode/%s/%s/%s", URLEncoder.encode(bindPhoneNum.getText().toString()),
                                URLEncoder.encode(verificationCode.getText().toString()),
                                "registerThirdParty"));
                getAsyncClient.execute(reque);
                break;
            // Tapping the label text toggles the checkbox, so it behaves like part of the
            // checkbox.
            case R.id.bind_service_textValue:
                if (mCheckBox.isChecked()) {
                    mCheckBox.setChecked(false);
                } else {
                    mCheckBox.setChecked(true);
                }
                break;
            case R.id.bind_service_text: {
                ServiceFragment fragment = new ServiceFragment();
                // commitAllowingStateLoss does not throw if the state is already saved; instead
                // the transaction may be lost on restore.
                getFragmentManager().beginTransaction().add(R.id.container, fragment)
                        .addToBackStack(fragment.TAG).commitAllowingStateLoss();
                break;
            }
        }

    }

    /**
     * Starts processRunnable, which increments mProgress and reschedules itself on mNextHandler
     * after a random delay below one second, without stopping.
     */
    public void showNextButton() {
        mNextHandler.postDelayed(processRunnable, generateDelay());
    }

    private int mProgress;

    private Random random = new Random();

    private Handler mSendHandler = new Handler();
    private Handler mNextHandler = new Handler();

    Runnable processRunnable = new Runnable() {
        @Override
        public void run() {
            mProgress++;
            mNextHandler.postDelayed(this, generateDelay());
        }
    };

    /**
     * Seconds left on the resend countdown. checkLastSendTime sets it and run() counts it down.
     */
    private int mInvaidTime;

    /**
     * Returns a random delay below 1000 ms.
     */
    private int generateDelay() {
        return random.nextInt(1000);
    }

    @Override
    public void onBackStackChanged() {
        // The isAdded() guard keeps getResources() from throwing when the fragment is detached.
        // The activity's title is reset only when this fragment is back on top of the stack.
        if (isAdded() && mActivity.isOnBackStackTop(TAG)) {
            mActivity.onShowChildFragment(getResources().getString(R.string.binder));
        }
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(String content, int aid) {
        // Each case handles the reply to one step: 1 is the WX profile, 109 is send code, 110 is
        // check code, 129 is register and 148 is login.
        switch (aid) {
            case 1:

                // Null content means the request failed. wxuserinfo then stays null, and
                // submitting on the WX branch stays blocked.
                if (content != null) {
                    Gson userGson = new Gson();
                    wxuserinfo = userGson.fromJson(content, WXUSERINFO.class);
                }

                break;
            case 109:
                if (content != null) {
                    Gson gson = new Gson();
                    JSONResponseData jsonResponseData = gson.fromJson(content, JSONResponseData.class);
                    // "ATM1000" is the status code this fragment treats as success. Only a
                    // successful send records the send time.
                    if (jsonResponseData.getStatusCode().equals("ATM1000")) {
                        MainApplication.getApplicationInstance().setLastSendCodeTime(System.currentTimeMillis());
                    } else {
                        ToastUtil.show(mActivity, jsonResponseData.getMessage());
                    }
                    // After a success the stored time is now, which restarts the countdown at 60.
                    // After a failure the button is re-enabled unless an earlier send is still
                    // inside its minute.
                    checkLastSendTime();
                } else {
                    // With no content at all, the button is re-enabled directly so the user can
                    // retry.
                    mSend.setEnabled(true);
                }
                break;
            case 110:
                if (content != null) {
                    Gson mGson = new Gson();
                    JSONResponseData responseData = mGson.fromJson(content, JSONResponseData.class);
                    if (responseData.getStatusCode().equals("ATM1000")) {
                        HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(
                                mActivity, this, this);
                        httpGetAsyncClient.setRequestAid(129);

                        Request request = new Request();
                        request.setInterface("atmextuser/registerUserThirdParty?");

                        // thirdPartyType is "0" for the WX branch and "1" for QQ. The nickname is
                        // URL-encoded before it is stored for the request.
                        AtmExternalUser mAtmExternalUser = new AtmExternalUser();
                        if (tokenResponse != null) {
                            mAtmExternalUser.setName(URLEncoder.encode(wxuserinfo.getNickname()));
                            mAtmExternalUser.setNickname((URLEncoder.encode(wxuserinfo.getNickname())));
                            mAtmExternalUser.setThirdPartyId(tokenResponse.getOpenid());
                            mAtmExternalUser.setProfileImage(wxuserinfo.getHeadimgurl());
                            mAtmExternalUser.setThirdPartyType("0");
                        } else {

                            mAtmExternalUser.setName(URLEncoder.encode(qqUserInfo.getNickname()));
                            mAtmExternalUser.setNickname((URLEncoder.encode(qqUserInfo.getNickname())));
                            mAtmExternalUser.setThirdPartyId(qqUserInfo.getOpenid());
                            mAtmExternalUser.setProfileImage(qqUserInfo.getFigureurl_2());
                            mAtmExternalUser.setThirdPartyType("1");
                        }
                        mAtmExternalUser.setMobilePhoneNumber(bindPhoneNum.getText().toString());
                        mAtmExternalUser.setPassword("123456");
                        mAtmExternalUser.setUserType("ext");
                        mAtmExternalUser.setDeviceType("0");
                        request.setObj(mAtmExternalUser);
                        httpGetAsyncClient.execute(request);
                    } else {
                        ToastUtil.show(mActivity, responseData.getMessage());
                    }
                }
                // Runs for every aid 110 reply, including a null one or a failure status, so
                // submit becomes available again.
                mNextButton.setEnabled(true);
                break;
            case 129:
                Result<AtmExternalUser> result = mGson.fromJson(content, new TypeToken<Result<AtmExternalUser>>() {
                }.getType());
                // On success, the returned user is stored through onLogin before the login request
                // is sent.
                if (result != null && result.getStatusCode().equals("ATM1000")) {
                    AtmExternalUser externaUser = result.getContent();
                    MainApplication.getApplicationInstance().onLogin(externaUser);
                    HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity, this);
                    httpGetAsyncClient.setRequestAid(148);

                    Request request = new Request();
                    request.setInterface("atmauth/loginForThirdParty?");
                    if (tokenResponse != null) {
                        // Produces the query thirdPartyId=<openid>&thirdPartyType=0 for WX, or 1
                        // for QQ.
                        request.appendUrl("thirdPartyId=" + tokenResponse.getOpenid());
                        request.addParam("&thirdPartyType", 0);
                    } else {
                        request.appendUrl("thirdPartyId=" + qqUserInfo.getOpenid());
                        request.addParam("&thirdPartyType", 1);
                    }
                    Log.i(TAG, request.getUrl());

                    httpGetAsyncClient.execute(request);
                    break;
                }
                // On failure, falls through so the server message is shown below
            case 148:

                // Both a failed registration that falls through and the login reply arrive here.
                Gson gson = new Gson();
                if (content != null) {
                    Result<AtmExternalUser> atmExternalUserResult = gson.fromJson(content, new TypeToken<Result<AtmExternalUser>>() {
                    }.getType());
                    if (atmExternalUserResult.getStatusCode().equals("ATM1000")) {
                        AtmExternalUser externaUser = atmExternalUserResult.getContent();
                        // Overlays the profile image, nickname, city and sex from the third-party
                        // data onto the server's user. onLogin then stores this fuller record.
                        if (tokenResponse != null) {
                            externaUser.setBaseProfileImage(wxuserinfo.getHeadimgurl());
                            externaUser.setNickname(wxuserinfo.getNickname());
                            externaUser.setCity(wxuserinfo.getCity());
                            externaUser.setSex(wxuserinfo.getSex());
                        } else {
                            externaUser.setBaseProfileImage(qqUserInfo.getFigureurl_qq_2());
                            externaUser.setNickname(qqUserInfo.getNickname());
                            externaUser.setCity(qqUserInfo.getCity());
                            externaUser.setSex(qqUserInfo.getGender());
                        }
                        MainApplication.getApplicationInstance().onLogin(externaUser);
                        MobclickAgent.onEvent(mActivity, "login");

                        // Two back-stack entries are popped: this fragment's and the one below it.
                        // After that, the activity shows the page the user last wanted.
                        getFragmentManager().popBackStack();
                        getFragmentManager().popBackStack();
                        mActivity.showLastWantPage();
                    } else {
                        // On a failure status only the server message is shown, and the fragment
                        // stays open.
                        ToastUtil.show(mActivity, atmExternalUserResult.getMessage());
                    }
                }
                break;
        }

    }

    // 倒计时执行定时器
    @Override
    public void run() {
        // The display reaches 0 before the button is enabled. For example, starting from 40 it
        // shows 39 down to 0 at one-second steps, then enables Send at -1.
        mInvaidTime--;
        if (mInvaidTime >= 0) {
            mSendText.setText("" + mInvaidTime);
            mSendHandler.postDelayed(this, 1000);
        } else {
            mSend.setEnabled(true);
            mSendText.setText(R.string.Send);
        }
    }

}
