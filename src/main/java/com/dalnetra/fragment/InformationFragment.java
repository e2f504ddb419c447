/*
 * Shows and edits the signed-in user's profile: real name, nickname, phone number and a rounded
 * avatar. Saving goes through the button handler. An unchanged phone sends the update at once; a
 * changed phone needs an SMS code that is sent and then checked first, and each async response is
 * routed by its request aid in onPostExecute. The avatar goes from camera or album to a crop step
 * and is saved to a file under HEAD_ICON_PATH, after which handler message 126 starts both the
 * background upload and the on-screen refresh. mHeadpath and mUpdatingUser are shared state
 * between these steps.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalnetra.Constant;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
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
import com.obdedex.lib.util.FileUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The interfaces split the work: view clicks and dialog item clicks arrive through the two onClick
 * overloads, HTTP results through onPostExecute, remote avatar loads through onLoad, and the
 * resend countdown tick is this fragment's own run().
 */
public class InformationFragment extends BaseFragment implements View.OnClickListener,
        MainActivity.OnRightClickListener, FragmentManager.OnBackStackChangedListener, View.OnTouchListener, WebServiceListener, android.content.DialogInterface.OnClickListener, Runnable,
        ImageLoader.OnLoadListener {

    private ImageView mHeader;
    RelativeLayout rel_my_info_header;
    private RelativeLayout rel_verifacation;
    private EditText mRealName, mNickName, mTelNum, mStreet;
    private TextView my_information_edit_code_send_text;
    private Button my_info_modifypassword;
    private EditText mCodeInput;
    private String filePath;
    /**
     * The user object sent by startUpdateInfo. Its name and nickname stay URL-encoded while the
     * request is in flight and are decoded back when aid 123 returns, whether it succeeded or
     * failed.
     */
    private AtmExternalUser mUpdatingUser;
    /**
     * Seconds left on the resend-code countdown, set by checkLastSendTime and counted down by
     * run().
     */
    private int mInvaidTime;

    public InformationFragment() {
        super(InformationFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the removal in onDestroyView, so onBackStackChanged only fires while this
        // fragment has a view.
        getFragmentManager().addOnBackStackChangedListener(this);

        View settingLayout = inflater.inflate(R.layout.my_information_layout, container, false);

        //----避免穿透
        settingLayout.setOnTouchListener(this);

        mRealName = (EditText) settingLayout.findViewById(R.id.realName);
        mNickName = (EditText) settingLayout.findViewById(R.id.nickName);
        mTelNum = (EditText) settingLayout.findViewById(R.id.my_info_tel);
        mStreet = (EditText) settingLayout.findViewById(R.id.my_info_street);
        mHeader = (ImageView) settingLayout.findViewById(R.id.my_information_header);
        rel_my_info_header = (RelativeLayout) settingLayout.findViewById(R.id.rel_my_info_header);

        my_information_edit_code_send_text = (TextView) settingLayout.findViewById(R.id.my_information_edit_code_send_text);//发送验证码
        rel_verifacation = (RelativeLayout) settingLayout.findViewById(R.id.rel_verifacation);///验证码布局

        my_info_modifypassword = (Button) settingLayout.findViewById(R.id.my_info_modifypassword);
        mCodeInput = (EditText) settingLayout.findViewById(R.id.information_edit_code_input);//验证码输入框
        File file = null;
        // Picks the local cache file for the avatar. For a third-party user whose image path has
        // no '.', the name gets "_" + user id + ".jpg" appended, which gives it an extension and
        // ties it to this user. Otherwise the name from FileUtils.getFileName is used unchanged.
        // With no user set, file stays null and the header keeps its layout default.
        if (mApp.mUser != null) {
            if (mApp.mUser.getThirdPartyType() != null) {
                mHeadpath = mApp.mUser.getBaseProfileImage();
                if (mHeadpath.indexOf(".") == -1) {
                    file = new File(Constant.HEAD_ICON_PATH + FileUtils.getFileName(mHeadpath) + "_" + mApp.mUser.getId() + ".jpg");
                } else {
                    file = new File(Constant.HEAD_ICON_PATH + FileUtils.getFileName(mApp.mUser.getBaseProfileImage()));
                }
                filePath = file.getAbsolutePath();
            } else {
                mHeadpath = mApp.mUser.getBaseProfileImage();
                file = new File(Constant.HEAD_ICON_PATH + FileUtils.getFileName(mApp.mUser.getBaseProfileImage()));
                filePath = file.getAbsolutePath();
            }
        }

        // A cached file is preferred: it is decoded at 120dp square and rounded with a 60dp
        // radius, half that size. If the file is missing, ImageLoader fetches mHeadpath into that
        // same path and onLoad receives the bitmap. The fetch is skipped when uid is 1.
        if (file != null && file.exists()) {
            Bitmap mBitmap = BitmapUtils.getBitmapFromFile(file,
                    DensityUtil.dip2px(mActivity, 120), DensityUtil.dip2px(mActivity, 120));
            if (mBitmap != null) {
                mHeader.setImageBitmap(BitmapUtils.toRoundCorner(mBitmap, DensityUtil.dip2px(mActivity, 60)));
            }
        } else if (file != null) {
            if (MainApplication.getApplicationInstance().getUid() != 1) {
                MainApplication.getApplicationInstance().mImageLoader.loadImage(mHeadpath, file.getAbsolutePath(), mHeader,
                        DensityUtil.dip2px(mActivity, 120), DensityUtil.dip2px(mActivity, 120), this);
            }
        }

        mTelNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The verification row appears only while the typed number differs from the phone
                // number held by MainApplication. Typing the original number back hides it again,
                // and the save path then skips the code check.
                if (s.toString().equals(MainApplication.getApplicationInstance().getPhoneNumber())) {
                    rel_verifacation.setVisibility(View.GONE);
                } else {
                    rel_verifacation.setVisibility(View.VISIBLE);
                    mActivity.closeInputMethod();//隐藏键盘
                    my_information_edit_code_send_text.setOnClickListener(InformationFragment.this);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Closes the keyboard as soon as a complete 11-character number passes
                // CheckUtils.isMobileNO.
                if (s.length() == 11 && CheckUtils.isMobileNO(s.toString())) {
                    mActivity.closeInputMethod();
                }
            }
        });
        return settingLayout;
    }

    @Override
    public void onDestroyView() {
        // Without this removal, the fragment manager would keep calling onBackStackChanged on a
        // fragment whose views are gone.
        getFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Real name comes from getUserName and the phone from the current user, while the save
        // check later compares against getName and getPhoneNumber. Each source must agree with the
        // other for the "nothing changed" shortcut to hold.
        if (MainApplication.getApplicationInstance().getCurrentUser() != null) {
            mRealName.setText(MainApplication.getApplicationInstance().getUserName());
            mNickName.setText(MainApplication.getApplicationInstance().getCurrentUser().getNickname());
            mTelNum.setText(MainApplication.getApplicationInstance().getCurrentUser().getMobilePhoneNumber());
        }
        mHeader.setOnClickListener(this);
        my_information_edit_code_send_text.setOnClickListener(this);// 发送验证码
        my_info_modifypassword.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity, because closeInputMethod, isOnBackStackTop and
        // onShowChildFragment are called on it. Any other activity fails this cast.
        mActivity = (MainActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd are paired across resume and pause, so time on this page is
        // counted only while it is in the foreground.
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
            case R.id.my_information_header:
                AlertDialog.Builder mBuilder;
                // The two-argument Builder constructor with a theme exists only above API 10, so
                // older devices fall back to the default theme.
                if (Build.VERSION.SDK_INT > 10) {
                    mBuilder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_LIGHT);
                } else {
                    mBuilder = new AlertDialog.Builder(mActivity);
                }

                mBuilder.setTitle(R.string.dialog_upload_avatar);

                // Item index 0 means camera and any other index means album;
                // onClick(DialogInterface, int) depends on that order in R.array.photo_source.
                mBuilder.setItems(getResources().getStringArray(R.array.photo_source), this);
                mBuilder.create();
                mBuilder.show();
                break;
            case R.id.my_information_edit_code_send_text:
                // The number is validated before anything is sent. The button is then disabled so
                // repeated taps cannot fire more requests, and it is enabled again only by the
                // countdown ending, by a null response, or by a failed code check.
                if (mTelNum.getText().length() < 1 || !CheckUtils.isMobileNO(mTelNum.getText().toString())) {//检测手机号码是否正确
                    ToastUtil.show(mActivity, "手机号码不正确！");
                    return;
                }
                my_information_edit_code_send_text.setEnabled(false);
                HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity, this);
                // Aid 124 routes the response to the branch in onPostExecute that records the send
                // time and starts the countdown.
                httpGetAsyncClient.setRequestAid(124);
                Request request = new Request();
                request.setInterface(String.format("smsCode/sendValidCodeForUpdateMobile/%s", mTelNum.getText().toString()));
                httpGetAsyncClient.execute(request);
                break;
            case R.id.my_info_modifypassword:
                mActivity.closeInputMethod();
                // The checks run in order: real name, nickname, then phone. The first one that
                // fails shows its toast and stops the save.
                if (mRealName.getText().length() < 1) {
                    ToastUtil.show(mActivity, "请输入真实姓名！");
                    return;
                }
                if (mNickName.getText().length() < 1) {
                    ToastUtil.show(mActivity, "请输入昵称！");
                    return;
                }
                if (mTelNum.getText().length() < 1 || !CheckUtils.isMobileNO(mTelNum.getText().toString())) {
                    ToastUtil.show(mActivity, "手机号码不正确！");
                    return;
                }

                // If nothing differs from the stored values, the page just closes with no request.
                // With no current user, it also closes without saving.
                if (MainApplication.getApplicationInstance().getCurrentUser() != null){
                    if (mRealName.getText().toString().equals(MainApplication.getApplicationInstance().getCurrentUser().getName()) && mNickName.getText().toString().equals(MainApplication.getApplicationInstance().getCurrentUser().getNickname())
                            && mTelNum.getText().toString().equals(MainApplication.getApplicationInstance().getPhoneNumber())){
                        getFragmentManager().popBackStack();
                        return;
                    }
                }else {
                    getFragmentManager().popBackStack();
                    return;
                }

                // 手机号没变  =====》直接提交
                if (mTelNum.getText().toString().equals(MainApplication.getApplicationInstance().getPhoneNumber())) {
                    startUpdateInfo();
                } else {
                    // 提交数据
                    HttpGetAsyncClient checkCodeClient = new HttpGetAsyncClient(mActivity, this, this);
                    checkCodeClient.setRequestAid(110);
                    Request checkCodeRequest = new Request();
                    checkCodeRequest.setInterface(String.format("smsCode/checkCode/%s/%s/%s", mTelNum.getText().toString(), mCodeInput.getText().toString(), "changeMobilenumber"));
                    checkCodeClient.execute(checkCodeRequest);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackStackChanged() {
        // Runs only when this fragment is back on top of the stack, for example after leaving the
        // change-password page. It restores this page's title and right button and makes this
        // fragment the right-click listener again.
        if (isAdded() && mActivity.isOnBackStackTop(TAG)) {
            mActivity.onShowChildFragment(getResources().getString(R.string.setting_my_info_title), 0,
                    getResources().getString(R.string.setting_change_password_title), InformationFragment.this);
        }
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(String content, int aid) {
        // A null content means the request failed. The send button is enabled again and, for aid
        // 123, the URL encoding applied in startUpdateInfo is undone so the user fields read
        // normally again.
        if (content != null) {
            Gson gson = new Gson();
            switch (aid) {
                case 124:
                    if (content != null) {
                        // The send time is stored in MainApplication rather than in this fragment,
                        // so a recreated page still sees the running countdown through
                        // checkLastSendTime.
                        MainApplication.getApplicationInstance().setLastSendCodeTime(System.currentTimeMillis());
                    }
                    checkLastSendTime();
                    break;

                case 110:
                    // A rejected code leaves the profile untouched and enables the send button
                    // again, so a new code can be requested.
                    if (MainActivity.mGson.fromJson(content, JSONResponseData.class).getStatusCode().equals("ATM1000")) {
                        startUpdateInfo();
                    } else {
                        my_information_edit_code_send_text.setEnabled(true);
                    }
                    break;

                case 123:
                    my_information_edit_code_send_text.setEnabled(true);
                    if (content != null) {
                        JSONResponseData jsonResponseData = MainActivity.mGson.fromJson(content, JSONResponseData.class);
                        // Decoding happens before the status check because mUpdatingUser can be
                        // the very object held in MainApplication.mUser, so its fields must be
                        // restored whatever the outcome.
                        mUpdatingUser.setNickname(URLDecoder.decode(mUpdatingUser.getNickname()));
                        mUpdatingUser.setName(URLDecoder.decode(mUpdatingUser.getName()));
                        if (jsonResponseData.getStatusCode().equals("ATM1000")) {
                            ToastUtil.show(mActivity, jsonResponseData.getMessage());
                            // On success, the application's user is replaced and its stored phone
                            // updated, this page is popped, and MyFragment gets message 141 with
                            // the three field values. Any other status leaves the page open with
                            // no message.
                            MainApplication.getApplicationInstance().mUser = mUpdatingUser;
                            MainApplication.getApplicationInstance().onChangePhone(mUpdatingUser.getMobilePhoneNumber());
                            getFragmentManager().popBackStack();
                            Message message = new Message();
                            message.what = 141;
                            Map<String,String> map= new HashMap<>();
                            map.put("realName",mRealName.getText().toString());
                            map.put("nickName",mNickName.getText().toString());
                            map.put("phone",mTelNum.getText().toString());
                            message.obj = map;
                            MainApplication.getApplicationInstance().sendNotify(MyFragment.class, message);}

                    }
                    break;
                default:
                    break;
            }
        } else {
            my_information_edit_code_send_text.setEnabled(true);
            if (aid == 123 && mUpdatingUser != null) {
                mUpdatingUser.setNickname(URLDecoder.decode(mUpdatingUser.getNickname()));
                mUpdatingUser.setName(URLDecoder.decode(mUpdatingUser.getName()));
            }
        }
    }

    @Override
    public void onRightClick() {
        // Opens the change-password page on top of this one. The back stack entry lets Back return
        // here, which in turn fires onBackStackChanged. commitAllowingStateLoss keeps the commit
        // from throwing if the activity state has already been saved.
        mActivity.closeInputMethod();//隐藏键盘
        SetChangePasswordFragment setChangePasswordFragment = new SetChangePasswordFragment();
        FragmentTransaction chnageTransaction = getFragmentManager().beginTransaction();
        chnageTransaction.add(R.id.container, setChangePasswordFragment);
        chnageTransaction.addToBackStack(setChangePasswordFragment.TAG);
        chnageTransaction.commitAllowingStateLoss();
    }

    /**
     * These request codes tell the three results apart in onActivityResult: 5 for camera, 6 for
     * album and 7 for crop.
     */
    private int camera_activity = 5;//从相机获取头像
    private int album_activity = 6;//从相册获取头像
    private int photo_activity = 7;//裁剪头像

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both sources need external storage. The folder is created before the camera starts so
        // the camera can write TempHead.jpg there.
        if (!FileUtils.hasSDCard()) {
            Toast.makeText(mActivity, "SD卡不存在", Toast.LENGTH_LONG).show();
        } else {
            if (which == 0) {
                File folder = new File(Constant.HEAD_ICON_PATH);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                File tempFile = new File(Constant.HEAD_ICON_PATH, "TempHead.jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));//输出的文件
                startActivityForResult(intent, camera_activity);//启动的是系统相机
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK);//启动相册的
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, album_activity);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //相机拍照完成后，返回图片路径,并且裁剪
        if (camera_activity == requestCode) {
            if (mActivity.RESULT_OK == resultCode) {
                File tempFile = new File(Constant.HEAD_ICON_PATH, "TempHead.jpg");
                if (tempFile.exists()) {
                    cropPhoto(tempFile);
                }
            }
        }

        //相册获取图片,并且裁剪
        if (album_activity == requestCode) {
            if (mActivity.RESULT_OK == resultCode) {
                // A file URI gives its path directly. A content URI is queried for the DATA column
                // of its first row. The picked image is then copied into TempHead.jpg so the crop
                // step always works on the same file as the camera path. If no path is found or
                // the copy fails, nothing more happens.
                Uri uri = data.getData();
                String path = null;
                if ("file".equals(uri.getScheme()))
                    path = uri.getPath();
                else if ("content".equals(uri.getScheme())) {
                    Cursor cursor = mActivity.getContentResolver().query(uri, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    }
                    cursor.close();
                }
                if (path != null) {
                    File tempFile = new File(Constant.HEAD_ICON_PATH, "TempHead.jpg");
                    if (FileUtil.copyFile(new File(path), tempFile)) {
                        cropPhoto(tempFile);
                    }
                }
            }
        }

        //图片裁剪回来后的操作
        if (photo_activity == requestCode) {
            if (mActivity.RESULT_OK == resultCode) {
                if (uritempFile != null) {
                    Bitmap photo;
                    try {
                        InputStream in = mActivity
                                .getContentResolver().openInputStream(
                                        uritempFile);
                        photo = BitmapFactory.decodeStream(in);// 这里拿到的就是裁剪后的图片
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        mHeadpath = Constant.HEAD_ICON_PATH + MainApplication.getApplicationInstance().getUid() + "_0" + ".jpg";
                        File file = new File(mHeadpath);
                        if (FileUtils.saveBitmapToFile(photo, file)) {
                            mHandler.sendEmptyMessage(126);
                            Message noticeMessage = new Message();
                            noticeMessage.what = 126;
                            MainApplication.getApplicationInstance().sendNotify(MyFragment.class, noticeMessage);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }


                } else {
                    // uritempFile is set only by cropPhoto, so a crop result with no stored URI
                    // cannot be read back.
                    ToastUtil.show(mActivity, "图片无法保存，上传失败！");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set by cropPhoto and read when the crop result arrives. It points at the same TempHead.jpg
     * the crop takes as input.
     */
    private Uri uritempFile;

    //裁剪
    private void cropPhoto(File file) {
        // Asks for a 1:1 crop with a square output 261dp on each side, written as JPEG to
        // uritempFile and returned with request code 7.
        Intent intent = new Intent("com.android.camera.action.CROP");
        //图片的保存路径和保存的类型
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", DensityUtil.dip2px(mActivity, 261));//输出图片大小
        intent.putExtra("outputY", DensityUtil.dip2px(mActivity, 261));
        uritempFile = Uri.parse("file:///" + Constant.HEAD_ICON_PATH + "TempHead.jpg");// 保存路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//图片格式
        startActivityForResult(intent, photo_activity);
    }

    //上传图片到服务器
    private void uploadHeadIcon() {
        // The blocking HTTP call runs on a new thread. It posts a multipart form with extId,
        // accessToken, access_phone and the photo file at mHeadpath, which is read when the thread
        // runs. The body is read line by line, and on status 200 the trimmed text becomes the
        // user's base profile image. Exceptions are only printed, and the connection manager is
        // shut down afterwards.
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder builder = new StringBuilder();
                HttpClient httpclient = new DefaultHttpClient();
                String urlServer = Request.SERVER + "AtmHouseAgentService/api/v2/atmUploadfile/uploadPic";
                HttpPost httppost = new HttpPost(urlServer);
                File file = new File(mHeadpath);
                MultipartEntity mpEntity = new MultipartEntity();
                FileBody cbFile = new FileBody(file);
                try {
                    // Needs MainApplication.mUser to be set, since the token and phone are read
                    // from it.
                    StringBody userId = new StringBody(String.valueOf(MainApplication.getApplicationInstance().getUid()));
                    StringBody accessToken = new StringBody(MainApplication.getApplicationInstance().mUser.getAccessToken());
                    StringBody access_phone = new StringBody(MainApplication.getApplicationInstance().mUser.getMobilePhoneNumber());
                    mpEntity.addPart("extId", userId);
                    mpEntity.addPart("accessToken", accessToken);
                    mpEntity.addPart("access_phone", access_phone);
                    mpEntity.addPart("photo", cbFile);
                    httppost.setEntity(mpEntity);
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity resEntity = response.getEntity();
                    try {
                        InputStream content = resEntity.getContent();
                        BufferedReader br = new BufferedReader(new InputStreamReader(content));
                        String line;
                        while ((line = br.readLine()) != null) {
                            builder.append(line).append("\n");
                        }
                        String responseData = builder.toString();
                        if (response.getStatusLine().getStatusCode() == 200) {
                            MainApplication.getApplicationInstance().mUser.setBaseProfileImage(responseData.trim());
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (resEntity != null) {
                        resEntity.consumeContent();
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                httpclient.getConnectionManager().shutdown();
            }
        }).start();
    }

    /**
     * Work is posted to the UI thread because it touches mHeader. A successful decode resets the
     * header to 120dp, centred at the top, shows it rounded and sends message 2 to MyFragment. If
     * decoding fails, an existing file is decoded once more; a missing file is fetched via
     * ImageLoader from mHeadpath unless uid is 1.
     */
    private void updateHeadIcon(String filePath) {
        final File dst = new File(filePath);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap mBitmap = BitmapUtils.getBitmapFromFile(dst,
                        DensityUtil.dip2px(mActivity, 120), DensityUtil.dip2px(mActivity, 120));
                if (mBitmap != null) {

                    RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams(DensityUtil.dip2px(mActivity, 120),
                                    DensityUtil.dip2px(mActivity, 120));
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    mHeader.setLayoutParams(layoutParams);

                    mHeader.setImageBitmap(BitmapUtils.toRoundCorner(mBitmap, DensityUtil.dip2px(mActivity, 60)));
                    Message updataMessage = new Message();
                    updataMessage.what = 2;
                    MainApplication.getApplicationInstance().sendNotify(MyFragment.class, updataMessage);

                } else {
                    if (dst.exists()) {
                        Bitmap bitmap = BitmapUtils.getBitmapFromFile(dst, DensityUtil.dip2px(mActivity, 120), DensityUtil.dip2px(mActivity, 120));
                        if (bitmap != null) {
                            mHeader.setImageBitmap(BitmapUtils.toRoundCorner(bitmap, DensityUtil.dip2px(mActivity, 60)));
                        }
                    }else{
                        if (MainApplication.getApplicationInstance().getUid() != 1) {
                            MainApplication.getApplicationInstance().mImageLoader.loadImage(mHeadpath, dst.getAbsolutePath(), mHeader,
                                    DensityUtil.dip2px(mActivity, 120), DensityUtil.dip2px(mActivity, 120), InformationFragment.this);
                        }
                    }
                }
            }
        });

    }

    /**
     * Message 126 starts the upload and the local refresh together, and both read mHeadpath, which
     * the crop result set just before sending.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 126:
                    uploadHeadIcon();
                    updateHeadIcon(mHeadpath);
                    break;

            }
        }
    };

    private String mHeadpath;
    /**
     * Posts this fragment, as a Runnable, for each countdown tick.
     */
    private Handler mSendHandler = new Handler();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * 验证码
     */
    private void checkLastSendTime() {
        // A lastTime of 0 means no code has been sent yet. Within 60 seconds of the last send, the
        // remaining seconds are 60 - elapsed / 1000. For example, 12,500 ms elapsed gives 60 - 12
        // = 48, and the first tick 1 ms later shows 47. Otherwise the button is enabled and shows
        // the Send text.
        long lastTime = MainApplication.getApplicationInstance().getLastSendCodeTime();
        long time = System.currentTimeMillis() - lastTime;
        if (lastTime != 0 && time <= 1 * 60 * 1000) {
            mInvaidTime = (int) (60 - time / 1000);
            mSendHandler.postDelayed(this, 1);
        } else {
            my_information_edit_code_send_text.setEnabled(true);
            my_information_edit_code_send_text.setText(R.string.Send);
        }
    }

    @Override
    public void run() {
        // Each tick decrements first and then shows the count, reposting itself every 1000 ms.
        // When the count reaches 0, the button is enabled again and its label restored.
        mInvaidTime--;
        my_information_edit_code_send_text.setText("" + mInvaidTime);
        if (mInvaidTime != 0) {
            mSendHandler.postDelayed(this, 1000);
        } else {
            my_information_edit_code_send_text.setEnabled(true);
            my_information_edit_code_send_text.setText(R.string.Send);
        }
    }

    /**
     * Reuses the application's user object when one exists, so the request carries all its other
     * fields; a fresh AtmExternalUser is used only when none exists. Name and nickname are
     * URL-encoded in place, which changes the shared object until aid 123 returns and
     * onPostExecute decodes them. A fixed password and user type "ext" are set and the three
     * timestamps are cleared before sending.
     */
    public void startUpdateInfo() {
        HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity, this, this);
        httpGetAsyncClient.setRequestAid(123);
        Request request = new Request();
        request.setInterface("atmextuser/updateUserById?");
        mUpdatingUser = MainApplication.getApplicationInstance().mUser;
        if (mUpdatingUser == null) {
            mUpdatingUser = new AtmExternalUser();
        }

        mUpdatingUser.setNickname(URLEncoder.encode(mNickName.getText().toString()));
        mUpdatingUser.setName(URLEncoder.encode(mRealName.getText().toString()));
        mUpdatingUser.setMobilePhoneNumber(mTelNum.getText().toString());

        mUpdatingUser.setPassword("123456");
        mUpdatingUser.setUserType("ext");
        mUpdatingUser.setOptTimestamp(null);
        mUpdatingUser.setUpdateTimestamp(null);
        mUpdatingUser.setCreateTimestamp(null);
        request.setObj(mUpdatingUser);
        httpGetAsyncClient.execute(request);
    }

    @Override
    public void onLoad(final Bitmap bitmap, View targetView) {
        if (bitmap != null) {
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(DensityUtil.dip2px(mActivity, 120),
                            DensityUtil.dip2px(mActivity, 120));
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            ((ImageView) targetView).setLayoutParams(layoutParams);
            ((ImageView) targetView).setImageBitmap(BitmapUtils.toRoundCorner(bitmap, DensityUtil.dip2px(mActivity, 60)));
        } else {
            BitmapDrawable bd = new BitmapDrawable(BitmapUtils.toRoundCorner(BitmapFactory.decodeResource(getResources(), R.drawable.icon_header_default),
                    DensityUtil.dip2px(mActivity, 60)));
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.informationfragment_header),
                            getResources().getDimensionPixelSize(R.dimen.informationfragment_header));
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            ((ImageView) targetView).setLayoutParams(layoutParams);
            ((ImageView) targetView).setBackgroundDrawable(bd);
            ((ImageView) targetView).setImageBitmap(null);
        }
    }
}
