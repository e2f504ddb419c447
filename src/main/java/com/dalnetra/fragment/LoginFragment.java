/*
 * Drives a login screen with three routes: phone number and password, QQ, and WeChat. Phone login
 * checks both fields, then sends an async request tagged 102. The QQ route runs the Tencent login,
 * stores the token and open id, fetches the QQ profile, then sends a third-party login request
 * tagged 0 keyed by the open id. Both replies come back through onPostExecute, which tells them
 * apart by the tag, hands a successful user to the application's onLogin, pops this fragment and
 * shows the page the user last wanted. WeChat only sends an auth request through the WeChat API.
 */
package com.dalnetra.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.UploadAdapter;
import com.dalnetra.data.AtmClientInfo;
import com.dalnetra.data.AtmExternalUser;
import com.dalnetra.data.qq.QQLoginInfo;
import com.dalnetra.data.qq.QQUserInfo;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.Result;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.CheckUtils;
import com.dalnetra.utils.ToastUtil;
import com.dalnetra.utils.Util;
import com.dalnetra.view.SettingPopupWindow;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseFragment implements
        View.OnClickListener, View.OnTouchListener, FragmentManager.OnBackStackChangedListener,
        MainActivity.OnRightClickListener, WebServiceListener,
        PopupWindow.OnDismissListener {

    /**
     * onBackStackChanged compares this tag with the activity's top back-stack entry.
     */
    public static String TAG = LoginFragment.class.getName();
    private MainActivity mActivity;
    private LoadingFragment loadingFragment;
    private EditText mobileNum, editPassword;
    private Button btnSignIn;
    private TextView mregister;
    private Button btn_login;
    private ListView mListView;
    private List<AtmClientInfo> mAtmClientInfos = new ArrayList<AtmClientInfo>();
    private Gson gson = new Gson();
    private Handler handler;
    private int mProgress;
    private UploadAdapter mUploadAdapter;
    private TextView retrieve;
    public static boolean AUTOLOGIN = false;

    SettingPopupWindow mSettingPopupWindow;
    /**
     * Each run increments mProgress and reposts itself on handler with a fresh random delay, so
     * once start() posts it, it keeps running until it is removed from that handler. handler is
     * only set by start(), so the runnable must not run before start() is called.
     */
    Runnable processRunnable = new Runnable() {
        @Override
        public void run() {
            mProgress++;
            handler.postDelayed(this, generateDelay());
        }
    };
    private Random random = new Random();

    /**
     * The constructor passes this class to BaseFragment.
     */
    @SuppressLint("ValidFragment")
    public LoginFragment() {
        super(LoginFragment.class);

    }


    private IWXAPI api;

    public interface OnCompleteListener {
        public void onComplete();
    }

    private RegisterInfoFragment.OnRegisterFinishListener mListener;

    /**
     * The stored listener is handed to every RegisterFragment that onRightClick opens. If this is
     * never called, those fragments receive null.
     */
    public void initFragment(RegisterInfoFragment.OnRegisterFinishListener listener) {
        this.mListener = listener;

    }

    UMSocialService mController;
    private UserInfo mInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered here and removed in onDestroyView, so each created view has exactly one
        // matching removal.
        getFragmentManager().addOnBackStackChangedListener(this);
        mController = UMServiceFactory.getUMSocialService("com.umeng.login");
        // The Tencent instance lives in a static application field shared by onClick,
        // initOpenidAndToken and updateUserInfo. mActivity is already set here because onAttach
        // runs before onCreateView.
        MainApplication.mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity);
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        View view = inflater.inflate(R.layout.ac_sign_in, container, false);
        initView(view);
        return view;
    }

    private ImageView qqLogin, weChatLogin;

    private void initView(View rootView) {
        btnSignIn = (Button) rootView.findViewById(R.id.btn_login);
        btnSignIn.setOnClickListener(this);
        retrieve = (TextView) rootView.findViewById(R.id.btn_retrieve);
        retrieve.setOnClickListener(this);
        qqLogin = (ImageView) rootView.findViewById(R.id.qq_login);
        weChatLogin = (ImageView) rootView.findViewById(R.id.wechar_login);
        // The WeChat button is shown only when the WeChat app is installed.
        if (api.isWXAppInstalled())
            weChatLogin.setVisibility(View.VISIBLE);
        else
            weChatLogin.setVisibility(View.GONE);
        qqLogin.setOnClickListener(this);
        weChatLogin.setOnClickListener(this);
        mobileNum = (EditText) rootView.findViewById(R.id.mobileNum);
        editPassword = (EditText) rootView.findViewById(R.id.password);
        // Prefills the phone field with the number the application holds.
        mobileNum.setText(MainApplication.getApplicationInstance().getPhoneNumber());
        mobileNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs only when the text is exactly 11 characters long. Shorter input
                // gives no warning, and a 12th character is not checked.
                if (s.length() == 11) {
                    if (!CheckUtils.isMobileNO(s.toString())) {
                        Toast.makeText(mActivity, "不对", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The root view consumes every touch through onTouch, which returns true.
        view.setOnTouchListener(this);
        super.onViewCreated(view, savedInstanceState);
        // Registers mHandler with the application under this class. Its handleMessage ignores
        // every message.
        MainApplication.getApplicationInstance().initHandler(LoginFragment.class, mHandler);
        // Adds a WeChat handler to the Umeng social SDK each time the view is created.
        UMWXHandler wxHandler = new UMWXHandler(mActivity, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        wxHandler.addToSocialSDK();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException.
        mActivity = (MainActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket the page's visible time for Umeng
        // analytics.
        MobclickAgent.onPageStart("LoginPage");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginPage");
    }

    @Override
    public void onDestroyView() {
        getFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroyView();
    }

    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    public void start() {
        // Each call creates a new Handler bound to the calling thread's Looper, so this must run
        // on a thread that has one, such as the main thread.
        handler = new Handler();
        handler.postDelayed(processRunnable, generateDelay());
    }

    private int generateDelay() {
        // Returns a delay of 0 to 999 milliseconds.
        return random.nextInt(1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Hides the keyboard before validating, so the shake animation is not covered.
                mActivity.closeInputMethod(editPassword);
                final Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);

                // The phone field is checked first, and only the first failing field shakes. An
                // empty number or one that CheckUtils rejects shakes the phone field. The password
                // is checked only after the phone number passes.
                if (mobileNum.getText().toString() == "" || mobileNum.getText().toString().length() < 1 || !CheckUtils.isMobileNO(mobileNum.getText().toString())) {
                    mobileNum.startAnimation(shake);
                } else if (editPassword.getText().toString() == "" || editPassword.getText().toString().length() < 1) {
                    editPassword.startAnimation(shake);
                } else {
                    // The application receives the credentials before the request is sent.
                    MainApplication.getApplicationInstance().onBeforeLogin(mobileNum.getText().toString(), editPassword.getText().toString());
                    Request request = new Request();
                    HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity, this, this);
                    // Tag 102 routes the server reply to case 102 in onPostExecute.
                    httpGetAsyncClient.setRequestAid(102);
                    request.setInterface("atmauth/login?");
                    request.addParam("mobilePhoneNumber", mobileNum.getText().toString());
                    request.addParam("password", editPassword.getText().toString());
                    request.addParam("userType", "ext");
                    httpGetAsyncClient.execute(request);
                }
                break;
            case R.id.btn_retrieve:
                FragmentManager fm = getFragmentManager();
                FragmentTransaction tx = fm.beginTransaction();
                RetrievePasswordFragment retrievePasswordFragment = new RetrievePasswordFragment();
                // The fragment is added, not replaced, so the login view stays underneath. Going
                // back pops to it and fires onBackStackChanged, which restores the title bar.
                tx.add(R.id.container, retrievePasswordFragment);
                tx.addToBackStack(retrievePasswordFragment.TAG);
                tx.commit();
                break;
            case R.id.wechar_login:
                final SendAuth.Req req = new SendAuth.Req();
                // The snsapi_userinfo scope asks WeChat for access to the user's profile.
                req.scope = "snsapi_userinfo";
                req.state = "read";
                api.sendReq(req);
                break;
            case R.id.qq_login:
                // Both branches end with a login that uses loginListener. A still-valid session is
                // logged out first, so the new login starts without an existing session.
                if (!MainApplication.mTencent.isSessionValid()) {
                    MainApplication.mTencent.login(mActivity, "all", loginListener);
                    Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
                } else {
                    MainApplication.mTencent.logout(mActivity);
                    MainApplication.mTencent.login(mActivity, "all", loginListener);
                }
                break;
        }
    }

    @Override
    public void onBackStackChanged() {
        // isAdded guards against callbacks that arrive while the fragment is not attached. Only
        // when the login entry is on top does it reset the title and the register button, with
        // this fragment as the right-click listener.
        if (this.isAdded() && mActivity.isOnBackStackTop(TAG)) {
            mActivity.onShowChildFragment(getResources().getString(R.string.login), 0, getResources().getString(R.string.register), this);
        }
    }

    @Override
    public void onRightClick() {
        RegisterFragment fragment = new RegisterFragment();
        fragment.initFragment(mListener);
        if (getFragmentManager() != null) {
            // getFragmentManager returns null while the fragment is detached, so the register
            // screen opens only when it is attached.
            getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.TAG).commit();
        }

    }

    /**
     * Overrides doComplete, so the QQ login result is handled here and not by the profile logic in
     * BaseUiListener. It stores the token, requests the profile, then keeps the login JSON as
     * qqInfo. The profile callback later reads the open id from qqInfo.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
            initOpenidAndToken(values);
            updateUserInfo();
            Gson gson = new Gson();
            qqInfo = gson.fromJson(values.toString(), QQLoginInfo.class);

        }
    };


    @Override
    public void onPreExecute() {

    }

    /**
     * aid is the tag set on the request. Tag 0 is the QQ third-party login and tag 102 is the
     * phone login; any other tag is ignored.
     */
    @Override
    public void onPostExecute(String content, int aid) {
        switch (aid) {
            case 0:
                Result<AtmExternalUser> result = gson.fromJson(content, new TypeToken<Result<AtmExternalUser>>() {
                }.getType());
                // Gson returns null for null or empty content, so that case shows a failure toast
                // and stops.
                if (result == null) {
                    Toast.makeText(mActivity, "登录失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (result.getStatusCode().equals("ATM1000")) {
                    AtmExternalUser externaUserr = result.getContent();
                    // When a QQ profile is present, its nickname, city and gender are copied onto
                    // the server user before it is handed to onLogin.
                    if (qqUserInfo != null) {
                        externaUserr.setNickname(qqUserInfo.getNickname());
                        externaUserr.setCity(qqUserInfo.getCity());
                        externaUserr.setSex(qqUserInfo.getGender());
                    }
                    MainApplication.getApplicationInstance().onLogin(externaUserr);
                    MobclickAgent.onEvent(mActivity, "login");
                    this.getFragmentManager().popBackStackImmediate();
                    mActivity.showLastWantPage();
                } else {
                    // Any status other than ATM1000 passes the QQ profile to the activity's
                    // bindFragment.
                    mActivity.bindFragment(qqUserInfo);
                }


                break;

            case 102:

                // Null content is ignored. A parse failure shows the raw content in a toast. A
                // status other than ATM1000 leaves the screen as it is.
                if (content != null) {
                    Gson gson = new Gson();
                    try {
                        Result<AtmExternalUser> atmExternalUserResult = gson.fromJson(content, new TypeToken<Result<AtmExternalUser>>() {
                        }.getType());
                        if (atmExternalUserResult.getStatusCode().equals("ATM1000")) {
                            AtmExternalUser externaUser = atmExternalUserResult.getContent();
                            MainApplication.getApplicationInstance().onLogin(externaUser);

                            MobclickAgent.onEvent(mActivity, "login");
                            this.getFragmentManager().popBackStackImmediate();
                            mActivity.showLastWantPage();

                        }
                    } catch (Exception e1) {
                        Toast.makeText(mActivity, content, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
    }

    /**
     * Shows a failure dialog when the response is null or an empty JSON object. Otherwise it
     * passes the response to doComplete. The default doComplete handles the QQ profile reply;
     * loginListener overrides it for the login reply.
     */
    private class BaseUiListener implements IUiListener {
        private Context mContext;
        private String mScope;

        private BaseUiListener() {
        }

        private BaseUiListener(Context pContext, String pScope) {
            mContext = pContext;
            mScope = pScope;
        }

        public void onComplete(Object response) {
            if (null == response) {
                Util.showResultDialog(mActivity, "返回为空", "登录失败");
                return;
            }
            // The cast requires a JSONObject; any other response type throws ClassCastException.
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                Util.showResultDialog(mActivity, "返回为空", "登录失败");
                return;
            }
            doComplete((JSONObject) response);
        }

        /**
         * Parses the profile into qqUserInfo and shares it with the activity. It copies the open
         * id from qqInfo and stores the figureurl_qq_2 head URL (null when absent) in qqInfo. Then
         * it sends the third-party login tagged 0 with the open id and type 1. qqInfo must already
         * be set by loginListener, or this throws a NullPointerException.
         */
        protected void doComplete(JSONObject values) {
            Gson gson = new Gson();
            qqUserInfo = gson.fromJson(values.toString(), QQUserInfo.class);
            mActivity.qqUserInfo = qqUserInfo;
            qqUserInfo.setOpenid(qqInfo.getOpenid());
            QQHeaderUrl = values.optString("figureurl_qq_2", null);
            qqInfo.setHeadUrl(QQHeaderUrl);
            HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity, LoginFragment.this);
            httpGetAsyncClient.setRequestAid(0);
            Request request = new Request();
            request.setInterface("atmauth/loginForThirdParty?");
            request.appendUrl("thirdPartyId=" + qqInfo.getOpenid());
            request.addParam("&thirdPartyType", 1);
            httpGetAsyncClient.execute(request);

        }

        /**
         * Both error and cancel show a toast and dismiss the dialog from Util; no request is sent.
         */
        public void onError(UiError e) {
            Util.toastMessage(mActivity, "onError: " + e.errorDetail);
            Util.dismissDialog();
        }

        public void onCancel() {
            Util.toastMessage(mActivity, "onCancel: ");
            Util.dismissDialog();
        }
    }

    private String QQHeaderUrl;
    public QQUserInfo qqUserInfo;
    public QQLoginInfo qqInfo;

    /**
     * getString throws JSONException when any of the three keys is missing; the catch shows it as
     * a toast. The token and open id are stored only when all three values are non-empty.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                MainApplication.mTencent.setAccessToken(token, expires);
                MainApplication.mTencent.setOpenId(openId);

            }
        } catch (Exception e) {
            ToastUtil.show(mActivity, e.toString());
        }
    }

    /**
     * Does nothing unless a valid Tencent session exists. The profile request uses a
     * BaseUiListener whose default doComplete continues with the third-party login.
     */
    private void updateUserInfo() {

        if (MainApplication.mTencent != null && MainApplication.mTencent.isSessionValid()) {
            IUiListener listener1 = new IUiListener() {
                @Override
                public void onError(UiError e) {

                }

                @Override
                public void onComplete(final Object response) {
                    new Thread() {
                        @Override
                        public void run() {
                            Looper.prepare();

                            JSONObject json = (JSONObject) response;
                            if (json.has("figureurl")) {
                                try {
                                    QQHeaderUrl = json.getString("figureurl_qq_2");
                                } catch (JSONException e) {

                                }
                            }
                            Looper.loop();
                        }
                    }.start();
                }

                @Override
                public void onCancel() {

                }
            };
            mInfo = new UserInfo(mActivity, MainApplication.mTencent.getQQToken());
            mInfo.getUserInfo(new BaseUiListener(mActivity, "get_simple_userinfo"));
        }

    }


    /**
     * Ignores every message. It exists only so the application has a handler registered for this
     * class.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }

    };

    // Consume all touches so they don't reach the views underneath this fragment.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
