/*
 * Shows the signed-in user's profile tab: it fills name, phone and head image from
 * MainApplication, lets the user edit nickname, real name and phone inline, and on clicks opens
 * InformationFragment, FavoriteHouseFragment, WalletFragment, IntegralMallFragment or
 * SettingFragment over R.id.container. Edits go through up to two HttpGetAsyncClient requests
 * whose replies arrive in onPostExecute keyed by request id: a code check (110) when the phone
 * changed, then the profile update (123). Sending a verification code (124) starts a countdown
 * that the fragment runs itself as a Runnable on mSendHandler, based on a last send time kept in
 * MainApplication rather than in the fragment. Head images reach mHead from local files, from
 * ImageLoader callbacks in onLoad, or after messages to mHandler.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetra.Constant;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.data.AtmClientInfo;
import com.dalnetra.data.AtmExternalUser;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.ImageLoader;
import com.dalnetra.net.base.JSONResponseData;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.BitmapUtils;
import com.dalnetra.utils.CheckUtils;
import com.dalnetra.utils.DensityUtil;
import com.dalnetra.utils.FileUtils;
import com.dalnetra.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The fragment is its own listener for clicks, back-stack changes, web-service replies, long
 * clicks, dialog buttons and image loads, and its own Runnable for the code countdown, so each
 * callback below dispatches on a view id, a request id or a message code.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, FragmentManager.OnBackStackChangedListener, WebServiceListener,
        View.OnLongClickListener, DialogInterface.OnClickListener, ImageLoader.OnLoadListener, Runnable {

    private LinearLayout mySetting;
    private LinearLayout mFavoriteLayout;
    private RelativeLayout setting_head_layout;

    private ImageView mHead;
    private TextView mPhone, mName;

    private Button mCancelButton, mConfirmButton;
    private LinearLayout mMyBonusLayout, mCodeLayout, mEditLayout;
    private RelativeLayout mShowLayout;
    private LinearLayout set_detail_intergral;
    private LinearLayout set_detail_wallet;
    private EditText mNickInput;
    private EditText mNameInput;
    private EditText mCodeInput;
    private EditText mPhoneInput;
    private ImageView mCodeIcon;
    private TextView mCodeText;

    /**
     * Used to post this fragment's run() for the once-per-second countdown on the send-code
     * controls.
     */
    private Handler mSendHandler = new Handler();

    /**
     * Path of the locally stored head image; mHandler sets it before calling updateHeadIcon, which
     * builds a File from it and would throw on null.
     */
    private String mHeadpath;

    public MyFragment() {
        super(MyFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and removed in onDestroyView, so the listener lives exactly as long as
        // the view.
        getFragmentManager().addOnBackStackChangedListener(this);

        View view = inflater.inflate(R.layout.layout_my, container, false);
        mySetting = (LinearLayout) view.findViewById(R.id.setting_set);
        mFavoriteLayout = (LinearLayout) view.findViewById(R.id.setting_Collection);
        mPhone = (TextView) view.findViewById(R.id.setting_phone);
        mName = (TextView) view.findViewById(R.id.setting_name);
        mHead = (ImageView) view.findViewById(R.id.setting_head);
        mNickInput = (EditText) view.findViewById(R.id.my_info_edit_nick_input);
        mNameInput = (EditText) view.findViewById(R.id.my_info_edit_name_input);
        mPhoneInput = (EditText) view.findViewById(R.id.my_info_edit_phone_input);
        mCodeInput = (EditText) view.findViewById(R.id.my_info_edit_code_input);
        mCodeIcon = (ImageView) view.findViewById(R.id.my_info_edit_code_send_ico);
        mCodeText = (TextView) view.findViewById(R.id.my_info_edit_code_send_text);
        mConfirmButton = (Button) view.findViewById(R.id.my_info_edit_confirm);
        mCancelButton = (Button) view.findViewById(R.id.my_info_edit_cancel);
        mCodeLayout = (LinearLayout) view.findViewById(R.id.my_info_edit_code_layout);
        setting_head_layout = (RelativeLayout) view.findViewById(R.id.setting_head_layout);
        mEditLayout = (LinearLayout) view.findViewById(R.id.my_info_edit_layout);
        mShowLayout = (RelativeLayout) view.findViewById(R.id.my_info_show_layout);
        set_detail_intergral = (LinearLayout) view.findViewById(R.id.set_detail_intergral);
        set_detail_wallet = (LinearLayout) view.findViewById(R.id.set_detail_wallet);

        mShowLayout.setOnClickListener(this);
        mFavoriteLayout.setOnClickListener(this);

        set_detail_intergral.setOnClickListener(this);
        set_detail_wallet.setOnClickListener(this);
        // Shows the verification-code row only while the typed phone differs from the stored one;
        // typing the saved number back hides it, matching onClick, which demands a code only for a
        // changed number.
        mPhoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals(MainApplication.getApplicationInstance().getPhoneNumber())) {
                    mCodeLayout.setVisibility(View.GONE);
                } else {
                    mCodeLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateMessage();
        setting_head_layout.setOnClickListener(this);
        mHead.setOnClickListener(this);
        mHead.setOnLongClickListener(this);
        mySetting.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        mConfirmButton.setOnClickListener(this);
        mCodeIcon.setOnClickListener(this);
        mCodeText.setOnClickListener(this);
        view.findViewById(R.id.my_info_edit_nick_delete).setOnClickListener(this);
        view.findViewById(R.id.my_info_edit_name_delete).setOnClickListener(this);
        view.findViewById(R.id.my_info_edit_phone_delete).setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // refresh runs here rather than in onCreateView so every view field found there is already
        // assigned.
        initHandler(mHandler);
        refresh();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so the analytics page time covers only the period the
        // fragment is resumed.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroyView() {
        getFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroyView();
    }

    private AtmClientInfo mClientInfo;

    /**
     * Decodes the file at mHeadpath bounded to 70 dp per side and, only when decoding returns a
     * bitmap, resizes mHead to a 70 dp square and shows it; the work is wrapped in runOnUiThread
     * so the views are touched on the UI thread.
     */
    private void updateHeadIcon() {
        final File dst = new File(mHeadpath);
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Bitmap mBitmap = BitmapUtils.getBitmapFromFile(dst, DensityUtil.dip2px(mActivity, 70), DensityUtil.dip2px(mActivity, 70));
                if (mBitmap != null) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(mActivity, 70), DensityUtil.dip2px(
                            mActivity, 70));
                    mHead.setLayoutParams(layoutParams);
                    mHead.setImageBitmap(mBitmap);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        getActivity().getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.my_info_edit_nick_delete:
                mNickInput.setText("");
                break;
            case R.id.my_info_edit_name_delete:
                mNameInput.setText("");
                break;
            case R.id.my_info_edit_phone_delete:
                mPhoneInput.setText("");
                break;
            // Both the icon and the label send the code; they are disabled before the request so a
            // second tap cannot send again until onPostExecute case 124 calls checkLastSendTime.
            case R.id.my_info_edit_code_send_ico:
            case R.id.my_info_edit_code_send_text:
                if (mPhoneInput.getText().length() < 1 || !CheckUtils.isMobileNO(mPhoneInput.getText().toString())) {
                    ToastUtil.show(mActivity, "手机号码不正确！");
                    return;
                }
                mCodeIcon.setEnabled(false);
                mCodeText.setEnabled(false);

                HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity, this);
                httpGetAsyncClient.setRequestAid(124);
                Request request = new Request();
                // Request id 124 routes the reply to the send-code branch of onPostExecute; the
                // typed number goes straight into the URL path.
                request.setInterface(String.format("smsCode/sendValidCodeForUpdateMobile/%s", mPhoneInput.getText().toString()));
                httpGetAsyncClient.execute(request);
                break;
            // Checks run in order nickname, real name, phone, each stopping at the first failure
            // with a toast.
            case R.id.my_info_edit_confirm:
                if (mNickInput.getText().length() < 1) {
                    ToastUtil.show(mActivity, "请输入昵称！");
                    return;
                }
                if (mNameInput.getText().length() < 1) {
                    ToastUtil.show(mActivity, "请输入真实姓名！");
                    return;
                }
                if (mPhoneInput.getText().length() < 1 || !CheckUtils.isMobileNO(mPhoneInput.getText().toString())) {
                    ToastUtil.show(mActivity, "手机号码不正确！");
                    return;
                }
                // When nothing differs from the stored values the tap is ignored silently, with no
                // request and no message.
                if (mNickInput.getText().toString().equals(MainApplication.getApplicationInstance().getCurrentUser().getNickname())
                        && mNameInput.getText().toString().equals(MainApplication.getApplicationInstance().getCurrentUser().getName())
                        && mPhoneInput.getText().toString().equals(MainApplication.getApplicationInstance().getPhoneNumber())) {
                    return;
                }
                // A changed phone needs a well-formed code, and the update then waits for the code
                // check (request 110), whose success calls startUpdateInfo; an unchanged phone
                // skips the check and updates at once.
                if (!mPhoneInput.getText().toString().equals(MainApplication.getApplicationInstance().getPhoneNumber())) {
                    if (mCodeInput.getText().length() < 1 || !CheckUtils.isCheckCode(mCodeInput.getText().toString())) {
                        ToastUtil.show(mActivity, "验证码输入不正确！");
                        return;
                    }
                    // The buttons stay disabled until case 110 fails or case 123 answers, so a
                    // second confirm cannot overlap a running one.
                    mConfirmButton.setEnabled(false);
                    mCancelButton.setEnabled(false);
                    HttpGetAsyncClient checkCodeClient = new HttpGetAsyncClient(mActivity, this, this);
                    checkCodeClient.setRequestAid(110);
                    Request checkCodeRequest = new Request();
                    checkCodeRequest.setInterface(String.format("smsCode/checkCode/%s/%s/%s", mPhoneInput.getText().toString(), mCodeInput.getText().toString(),
                            "changeMobilenumber"));
                    checkCodeClient.execute(checkCodeRequest);

                    return;
                } else {
                    mConfirmButton.setEnabled(false);
                    mCancelButton.setEnabled(false);
                    startUpdateInfo();
                }

                break;
            case R.id.setting_head_layout:
            case R.id.setting_head:
                InformationFragment informationFragment = new InformationFragment();
                // Each entry adds its fragment on top of R.id.container and pushes a back-stack
                // entry named by that fragment's TAG, so Back returns here and onBackStackChanged
                // fires; commitAllowingStateLoss does not throw when the activity state is already
                // saved, unlike the plain commit used for favorites.
                getFragmentManager().beginTransaction().add(R.id.container, informationFragment).addToBackStack(informationFragment.TAG).commitAllowingStateLoss();

                break;
            case R.id.setting_Collection:
                FavoriteHouseFragment favoriteFragment = new FavoriteHouseFragment();
                getFragmentManager().beginTransaction().add(R.id.container, favoriteFragment).addToBackStack(favoriteFragment.TAG).commit();
                break;

            case R.id.set_detail_wallet:
                WalletFragment walletFragment = new WalletFragment();
                getFragmentManager().beginTransaction().add(R.id.container, walletFragment).addToBackStack(walletFragment.TAG).commitAllowingStateLoss();

                break;
            case R.id.set_detail_intergral:
                IntegralMallFragment integralMallFragment = new IntegralMallFragment();
                FragmentTransaction integraMallTransaction = getFragmentManager().beginTransaction();
                integraMallTransaction.add(R.id.container, integralMallFragment);
                integraMallTransaction.addToBackStack(integralMallFragment.TAG);
                integraMallTransaction.commitAllowingStateLoss();

                // The activity keeps a reference to the integral mall fragment just added.
                mActivity.setIntegralMallFragment(integralMallFragment);
                break;
            case R.id.setting_set:
                SettingFragment setting = new SettingFragment();
                // Settings is added through the activity's support fragment manager rather than
                // through getFragmentManager.
                FragmentTransaction settingTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                settingTransaction.add(R.id.container, setting);
                settingTransaction.addToBackStack(setting.TAG);
                settingTransaction.commitAllowingStateLoss();
                break;
            default:
                break;
        }

    }

    /**
     * When the back stack empties while this fragment is added and visible and tab 3 is current,
     * the activity re-shows the tab_mine tab, restoring it after a child fragment is popped.
     */
    @Override
    public void onBackStackChanged() {
        if (isAdded() && mActivity.isBackStackEmpty() && this.isVisible()) {
            if (mActivity.getCurrentTab() == 3) {
                mActivity.onShowTabFragment(getResources().getString(R.string.tab_mine), false);
            }
        }

    }

    public void updateMessage() {
    }

    /**
     * Message codes 2 and 126 both point mHeadpath at the uid-based head file and redraw it; 141
     * expects msg.obj to be a HashMap of strings holding "nickName" and "phone" for the summary
     * texts.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 2:
                case 126:
                    // For a uid of 42 the path is HEAD_ICON_PATH followed by "42_0.jpg".
                    mHeadpath = Constant.HEAD_ICON_PATH + MainApplication.getApplicationInstance().getUid() + "_0.jpg";
                    updateHeadIcon();
                    break;
                case 141:
                    @SuppressWarnings("unchecked")
                    Map<String, String> map = (HashMap<String, String>) msg.obj;
                    mName.setText(map.get("nickName"));
                    mPhone.setText(map.get("phone"));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Enforces a 60-second wait between code sends. A last time of 0 or more than 60000 ms ago
     * re-enables the controls at once; otherwise the remaining whole seconds are stored and run()
     * is posted after 1 ms, e.g. 15400 ms elapsed gives 60 - 15 = 45, and run() first shows 44.
     */
    private void checkLastSendTime() {
        long lastTime = MainApplication.getApplicationInstance().getLastSendCodeTime();
        long time = System.currentTimeMillis() - lastTime;
        if (lastTime == 0 || time > 60000L) {
            mCodeIcon.setEnabled(true);
            mCodeText.setEnabled(true);
            mCodeText.setText(R.string.Send);
        } else {
            mInvaidTime = (int) (60L - time / 1000);
            mSendHandler.postDelayed(this, 1);
        }
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(String content, int aid) {
        switch (aid) {
            // Code check result. "ATM1000" is treated as success and chains into startUpdateInfo.
            // Any other status, or no body, re-enables the buttons.
            case 110:
                if (content != null) {
                    JSONResponseData jsonResponseData = mGson.fromJson(content, JSONResponseData.class);
                    if (jsonResponseData.getStatusCode().equals("ATM1000")) {
                        startUpdateInfo();
                    } else {
                        mConfirmButton.setEnabled(true);
                        mCancelButton.setEnabled(true);
                    }
                } else {
                    mConfirmButton.setEnabled(true);
                    mCancelButton.setEnabled(true);
                }
                break;
            // On success, the edited user becomes the application user and the phone change is
            // propagated. The buttons are re-enabled whatever the result.
            case 123:
                mConfirmButton.setEnabled(true);
                mCancelButton.setEnabled(true);
                if (content != null) {
                    JSONResponseData jsonResponseData = mGson.fromJson(content, JSONResponseData.class);
                    if (jsonResponseData.getStatusCode().equals("ATM1000")) {
                        // The nickname and name were URL-encoded for sending in startUpdateInfo,
                        // so they are decoded before the copy replaces mUser; "a b" goes out as
                        // "a+b" and is stored again as "a b".
                        mUpdatingUser.setNickname(URLDecoder.decode(mUpdatingUser.getNickname()));
                        mUpdatingUser.setName(URLDecoder.decode(mUpdatingUser.getName()));
                        MainApplication.getApplicationInstance().mUser = mUpdatingUser;
                        MainApplication.getApplicationInstance().onChangePhone(mUpdatingUser.getMobilePhoneNumber());
                    }
                }
                break;
            // A non-null reply records now as the last send time, giving a full 60-second wait;
            // with no reply the older time stays, so checkLastSendTime may re-enable the controls
            // at once.
            case 124:
                if (content != null) {
                    MainApplication.getApplicationInstance().setLastSendCodeTime(System.currentTimeMillis());
                }
                checkLastSendTime();
                break;
            default:
                break;
        }
    }

    private AtmExternalUser mUpdatingUser;

    /**
     * mUpdatingUser is a copy of the application's mUser. The field edits below reach mUser only
     * when the server reports success. Both timestamps are sent as null.
     */
    public void startUpdateInfo() {
        HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity, this, this);
        // Request id 123 routes the reply to the update branch of onPostExecute, where the buttons
        // disabled in onClick are enabled again.
        httpGetAsyncClient.setRequestAid(123);
        Request request = new Request();
        request.setInterface("atmextuser/updateUserById?");
        // Serializing mUser to JSON and parsing it back yields a separate AtmExternalUser object,
        // so the edits below leave mUser untouched until case 123 swaps it in.
        mUpdatingUser = mGson.fromJson(mGson.toJson(MainApplication.getApplicationInstance().mUser), AtmExternalUser.class);
        mUpdatingUser.setNickname(URLEncoder.encode(mNickInput.getText().toString()));
        mUpdatingUser.setName(URLEncoder.encode(mNameInput.getText().toString()));
        mUpdatingUser.setMobilePhoneNumber(mPhoneInput.getText().toString());
        mUpdatingUser.setUpdateTimestamp(null);
        mUpdatingUser.setCreateTimestamp(null);
        request.setObj(mUpdatingUser);
        httpGetAsyncClient.execute(request);
    }

    /**
     * Seconds left in the send-code countdown, shown on mCodeText by run().
     */
    private int mInvaidTime;

    /**
     * Counts down one second per call and reposts itself every 1000 ms; once the count reaches 0
     * it restores the send label and enables both controls.
     */
    @Override
    public void run() {
        mInvaidTime--;
        mCodeText.setText(mInvaidTime + "");
        if (mInvaidTime != 0) {
            mSendHandler.postDelayed(this, 1000);
        } else {
            mCodeIcon.setEnabled(true);
            mCodeText.setEnabled(true);
            mCodeText.setText(R.string.Send);
        }
    }

    @Override
    public boolean onLongClick(View v) {

        // Returning true consumes the long press on mHead, so no separate click is delivered for
        // it.
        return true;
    }

    /**
     * Request codes for startActivityForResult; cropPhoto passes photo_activity, which is 7.
     */
    private int camera_activity = 5, album_activity = 6, photo_activity = 7;

    /**
     * Asks a crop activity for a 1:1 crop of the file scaled to myfragment_header pixels per side,
     * with the bitmap returned in the result data.
     */
    private void cropPhoto(File file) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", getResources().getDimensionPixelSize(R.dimen.myfragment_header));
        intent.putExtra("outputY", getResources().getDimensionPixelSize(R.dimen.myfragment_header));
        intent.putExtra("return-data", true);
        startActivityForResult(intent, photo_activity);
    }

    /**
     * Does nothing unless getCurrentUser() is non-null. Head icon handling also requires a non-zero
     * uid.
     */
    public void refresh() {

        // Both the summary texts and the edit inputs are filled from the stored user, so the
        // unchanged-values check in onClick compares against the same values shown here.
        if (MainApplication.getApplicationInstance().getCurrentUser() != null) {
            mName.setText(String.valueOf(MainApplication.getApplicationInstance().getCurrentUser().getNickname()));
            mPhone.setText(String.valueOf(MainApplication.getApplicationInstance().getPhoneNumber()));
            mNickInput.setText(MainApplication.getApplicationInstance().getCurrentUser().getNickname());
            mNameInput.setText(MainApplication.getApplicationInstance().getCurrentUser().getName());
            mPhoneInput.setText(MainApplication.getApplicationInstance().getPhoneNumber());
            if (MainApplication.getApplicationInstance().getUid() != 0) {
                // With no profile image URL, the rounded default icon becomes mHead's background
                // and the foreground image is cleared.
                if (MainApplication.getApplicationInstance().getCurrentUser().getBaseProfileImage() == null) {
                    BitmapDrawable bd = new BitmapDrawable(BitmapUtils.toRoundCorner(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_header_default), 30));
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.myfragment_header), getResources()
                            .getDimensionPixelSize(R.dimen.myfragment_header));
                    mHead.setLayoutParams(layoutParams);
                    mHead.setBackgroundDrawable(bd);
                    mHead.setImageBitmap(null);
                } else {
                    String mPath = MainApplication.getApplicationInstance().getCurrentUser().getBaseProfileImage();
                    // The cached copy is looked up under HEAD_ICON_PATH by the file name taken
                    // from the image URL.
                    File file = new File(Constant.HEAD_ICON_PATH + FileUtils.getFileName(mPath));
                    if (file.exists()) {
                        // A cached file is decoded within 112 by 72 dp, rounded with radius 30 and
                        // set as background; if decoding returns null, mHead keeps its current
                        // look.
                        Bitmap mBitmap = BitmapUtils.getBitmapFromFile(file, DensityUtil.dip2px(mActivity, 112), DensityUtil.dip2px(mActivity, 72));
                        if (mBitmap != null) {
                            BitmapDrawable bd = new BitmapDrawable(BitmapUtils.toRoundCorner(mBitmap, 30));
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.myfragment_header), getResources()
                                    .getDimensionPixelSize(R.dimen.myfragment_header));
                            mHead.setLayoutParams(layoutParams);
                            mHead.setBackgroundDrawable(bd);
                            mHead.setImageBitmap(null);
                        }
                    } else {
                        // Without a cached file, a download into that file is requested unless the
                        // uid is 1.
                        if (MainApplication.getApplicationInstance().getUid()!=1) {
                        	MainApplication.getApplicationInstance().mImageLoader.loadImage(mPath, file.getAbsolutePath(), mHead, DensityUtil.dip2px(mActivity, 112),
                                DensityUtil.dip2px(mActivity, 72), this);
						}
						
                    }
                    // Whether or not the file existed, the same URL is then requested into the
                    // same file at the header size, and this fragment's onLoad receives the
                    // result.
                    MainApplication.getApplicationInstance().mImageLoader.loadImage(MainApplication.getApplicationInstance().getCurrentUser().getBaseProfileImage(), file.getAbsolutePath(),
                            mHead, getResources().getDimensionPixelSize(R.dimen.myfragment_header), getResources().getDimensionPixelSize(R.dimen.myfragment_header), this);
                }
            }
        }

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    /**
     * Right-button handler for MainActivity that opens the application's exit dialog.
     */
    private MainActivity.OnRightClickListener logoutListener = new MainActivity.OnRightClickListener() {

        @Override
        public void onRightClick() {
            MainApplication.getApplicationInstance().onShowExitDialog();

        }
    };

    /**
     * A loaded bitmap becomes mHead's foreground image at a 70 dp square; a null bitmap falls back
     * to the default header icon without the rounding that refresh applies to its background.
     */
    @Override
    public void onLoad(Bitmap bitmap, View targetView) {
        if (bitmap != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(mActivity, 70), DensityUtil.dip2px(mActivity, 70));
            ((ImageView) targetView).setLayoutParams(layoutParams);
            ((ImageView) targetView).setImageBitmap(bitmap);
        } else {
            Bitmap bitmap1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_header_default);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(mActivity, 70), DensityUtil.dip2px(mActivity, 70));
            ((ImageView) targetView).setLayoutParams(layoutParams);
            ((ImageView) targetView).setImageBitmap(bitmap1);
        }

    }
}
