/*
 * Shows one customer's details, taken from a ClientInfoVO passed in the fragment arguments under
 * "clientInfoVO": name, phone, status, a grid of wanted-house attributes, the selected houses, and
 * the owning advisor with avatar, star level and sales summary. onCreateView inflates the layout
 * and binds the views through ButterKnife. onViewCreated fills everything and fires one GET for
 * the customer's follow-up records, which onPostExecute renders when the reply with request id 143
 * arrives. Clicks open the advisor detail or a house detail on the container back stack, start a
 * chat, or place a call followed by a comment dialog. The view fields are valid only between
 * inject in onCreateView and reset in onDestroyView.
 */
package com.dalnetra.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.dalnetra.Constant;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.RecordsListAdapter;
import com.dalnetra.adpter.base.BaseAdapter;
import com.dalnetra.data.AtmFieldUser;
import com.dalnetra.data.AtmHouseInfo;
import com.dalnetra.data.ClientInfoVO;
import com.dalnetra.data.StatusDetailAllVO;
import com.dalnetra.net.base.ImageLoader;
import com.dalnetra.net.base.Result;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.BitmapUtils;
import com.dalnetra.utils.DensityUtil;
import com.dalnetra.utils.FileUtils;
import com.dalnetra.utils.ToastUtil;
import com.dalnetra.utils.ViewUtils;

import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.List;

/**
 * Acts as its own click, back-stack, network and comment listener, so all those callbacks share
 * the arguments bundle and the bound view fields.
 */
public class MyCustomerDetailFragment extends BaseFragment implements View.OnClickListener,
        FragmentManager.OnBackStackChangedListener, WebServiceListener,
        CommentDialogFragment.OnCommentFinishListener {

    @InjectView(R.id.txt_customer_detail_name)
    TextView txtCustomerDetailName;
    @InjectView(R.id.txt_customer_detail_status)
    TextView txtCustomerDetailStatus;
    @InjectView(R.id.txt_customer_detail_phone)
    TextView txtCustomerDetailPhone;
    @InjectView(R.id.line_customer_status)
    LinearLayout lineCustomerStatus;
    @InjectView(R.id.icon_golden)
    ImageView iconGolden;
    @InjectView(R.id.txt_golden_name)
    TextView txtGoldenName;
    @InjectView(R.id.txt_golden_subject)
    TextView txtGoldenSubject;
    /**
     * The five star images sit inside informationLevelLayout, which onViewCreated hands to
     * ViewUtils.setStarLayout together with the advisor level.
     */
    @InjectView(R.id.information_level_star1)
    ImageView informationLevelStar1;
    @InjectView(R.id.information_level_star2)
    ImageView informationLevelStar2;
    @InjectView(R.id.information_level_star3)
    ImageView informationLevelStar3;
    @InjectView(R.id.information_level_star4)
    ImageView informationLevelStar4;
    @InjectView(R.id.information_level_star5)
    ImageView informationLevelStar5;
    @InjectView(R.id.information_level_layout)
    LinearLayout informationLevelLayout;
    @InjectView(R.id.txt_golden_desc)
    TextView txtGoldenDesc;
    @InjectView(R.id.rel_customer_two)
    LinearLayout relCustomerTwo;
    @InjectView(R.id.view_customer_grey)
    View viewCustomerGrey;
    @InjectView(R.id.list_customer_house)
    LinearLayout listCustomerHouse;
    @InjectView(R.id.records_list_layout)
    LinearLayout recordsListLayout;
    @InjectView(R.id.rel_goden_item)
    LinearLayout rel_goden_item;// 投资顾问信息
    @InjectView(R.id.txt_golden_call)
    TextView txt_golden_call;
    @InjectView(R.id.txt_golden_chat)
    ImageView txt_golden_chat;

    /**
     * mLeftText and mLeftText1 are the two record-list labels that onCreateView gives a yellow
     * background.
     */
    @InjectView(R.id.records_list_left_text)
    TextView mLeftText;
    @InjectView(R.id.records_list_left_text1)
    TextView mLeftText1;

    @InjectView(R.id.rel_customer_one)
    LinearLayout rel_customer_one;
    /**
     * Passes its own class to BaseFragment. TAG, used in onBackStackChanged to match this fragment
     * at the top of the back stack, is not declared here and so comes from BaseFragment.
     */
    public MyCustomerDetailFragment() {
        super(MyCustomerDetailFragment.class);
    }

    /**
     * Callback for the advisor avatar download. A loaded bitmap is shown at 72x72 dp with corners
     * rounded by a 36 dp radius, half the side, so it renders as a circle. A null bitmap falls
     * back to the default_head drawable. The callback casts targetView to ImageView, so it may
     * only be used with an ImageView target.
     */
    ImageLoader.OnLoadListener headLoadListener = new ImageLoader.OnLoadListener() {
        @Override
        public void onLoad(Bitmap bitmap, View targetView) {
            if (bitmap != null) {

                ((ImageView) targetView).setScaleType(ImageView.ScaleType.FIT_XY);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        DensityUtil.dip2px(mActivity, 72), DensityUtil.dip2px(mActivity, 72));

                ((ImageView) targetView).setLayoutParams(param);
                ((ImageView) targetView).setScaleType(ImageView.ScaleType.FIT_XY);
                ((ImageView) targetView).setImageBitmap(BitmapUtils.toRoundCorner(bitmap,
                        DensityUtil.dip2px(mActivity, 36)));
            } else {
                ((ImageView) targetView).setScaleType(ImageView.ScaleType.FIT_XY);
                ((ImageView) targetView).setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.default_head));
            }
        }
    };

    /**
     * Callback for house thumbnails. A loaded bitmap is shown unrounded at 135x135 dp, the same
     * size initializeViews decodes cached files at. A null bitmap falls back to the house_item
     * drawable.
     */
    ImageLoader.OnLoadListener houseLoadListener = new ImageLoader.OnLoadListener() {
        @Override
        public void onLoad(Bitmap bitmap, View targetView) {
            if (bitmap != null) {
                ((ImageView) targetView).setScaleType(ImageView.ScaleType.FIT_XY);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        DensityUtil.dip2px(mActivity, 135), DensityUtil.dip2px(mActivity, 135));

                ((ImageView) targetView).setLayoutParams(param);
                ((ImageView) targetView).setLayoutParams(param);
                ((ImageView) targetView).setScaleType(ImageView.ScaleType.FIT_XY);
                ((ImageView) targetView).setImageBitmap(bitmap);
            } else {
                ((ImageView) targetView).setScaleType(ImageView.ScaleType.FIT_XY);
                ((ImageView) targetView).setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.house_item));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void addOnBackStackChangedListener(FragmentManager.OnBackStackChangedListener listener) {
        super.addOnBackStackChangedListener(listener);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_customer_detail, container, false);
        // Inflates without attaching, as a fragment view must, and binds the annotated fields
        // right away. Every bound field is non-null from here until onDestroyView.
        ButterKnife.inject(this, mView);

        // Gives both record labels the yellow record background through setBackgroundDrawable.
        if (Build.VERSION.SDK_INT>=16) {
            mLeftText.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_record_yellow));
            mLeftText1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_record_yellow));
        }else {
            mLeftText.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_record_yellow));
            mLeftText1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_record_yellow));
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers for back-stack changes so the fragment can restore its title when it returns
        // to the top. onDestroyView removes this registration.
        addOnBackStackChangedListener(this);
        txt_golden_chat.setOnClickListener(this);
        txt_golden_call.setOnClickListener(this);
        // Precondition: the arguments must hold a ClientInfoVO under "clientInfoVO", because
        // everything below dereferences it without a null check.
        ClientInfoVO clientInfoVo = (ClientInfoVO) getArguments().get("clientInfoVO");

        // The advisor block is shown only when the customer has an owning user id.
        if (clientInfoVo.getBelongsUserId() == null) {
            relCustomerTwo.setVisibility(View.GONE);
        } else {
            relCustomerTwo.setVisibility(View.VISIBLE);
        }

        // The header colour here, and the status badge below, both follow the customer's sex
        // value. The value compared here selects blue; any other value selects the main colour or
        // orange.
        if (clientInfoVo.getSex().equals("男")){
            rel_customer_one.setBackgroundColor(getResources().getColor(R.color.color_blue));
        }else {
            rel_customer_one.setBackgroundColor(getResources().getColor(R.color.color_main));
        }

        txtCustomerDetailName.setText(clientInfoVo.getName());
        txtCustomerDetailPhone.setText(clientInfoVo.getMobilePhoneNumber());
        txtCustomerDetailStatus.setText(clientInfoVo.getCurrentstatusName());
        if (clientInfoVo.getSex().equals("男")){
            txtCustomerDetailStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rounded_rectangle_solid_blue));
        }else {
            txtCustomerDetailStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rounded_rectangle_solid_orange2));
        }

        // Each selected house becomes a row view appended to listCustomerHouse, with a 1 px dashed
        // divider indented 10 dp between rows but not after the last. With an empty list, the
        // layout keeps whatever it had from inflation.
        List<AtmHouseInfo> mAtmHouseInfos = clientInfoVo.getSelectedHouseList();
        if (mAtmHouseInfos.size()>0){
            // 清空
            listCustomerHouse.removeAllViews();

            // The adapter serves only as a row factory. getView is called with a null convertView,
            // so each row is freshly inflated with its own ViewHolder.
            SelectAdapter selectAdapter = new SelectAdapter(mAtmHouseInfos,mActivity);
            for (int i=0;i<selectAdapter.getCount();i++){
                View item = selectAdapter.getView(i, null, listCustomerHouse);
                // info is final, so each row's click handler opens the house that row was built
                // for.
                final AtmHouseInfo info = (AtmHouseInfo) selectAdapter.getItem(i);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stores the house on the activity's mFavouriteTempData, then adds
                        // HouseDetailFragment over the container on the back stack under its TAG.
                        // commitAllowingStateLoss lets the click go through even after the state
                        // has been saved.
                        mActivity.mFavouriteTempData = info;
                        HouseDetailFragment fragment = new HouseDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("AtmHouseInfo",info);
                        fragment.setArguments(bundle);
                        getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.TAG).commitAllowingStateLoss();
                    }
                });
                listCustomerHouse.addView(item);

                // For 3 houses, i runs from 0 to 2 and dividers follow rows 0 and 1 only, giving
                // row, divider, row, divider, row.
                if (i!=(selectAdapter.getCount()-1)){
                    View divide = new View(mActivity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
                    params.setMargins(ViewUtils.dpToPx(mActivity,10),0,0,0);
                    divide.setLayoutParams(params);
                    // setBackground exists only from API 16 on. This check is strictly greater, so
                    // API 16 itself takes setBackgroundDrawable, which still works there.
                    if (Build.VERSION.SDK_INT>16) {
                        divide.setBackground(getResources().getDrawable(R.drawable.repeat_dashed_gray));
                    }else {
                        divide.setBackgroundDrawable(getResources().getDrawable(R.drawable.repeat_dashed_gray));
                    }
                    listCustomerHouse.addView(divide);
                }
            }
        }

        rel_goden_item.setOnClickListener(this);
        relCustomerTwo.setOnClickListener(this);
        informationLevelLayout.setOnClickListener(this);
        txtGoldenDesc.setOnClickListener(this);

        // Starts the follow-up records request for this customer's id. Request id 143 is how
        // onPostExecute recognises the reply, so the two values must stay equal.
        mHttpGetAsyncClient.initHttpClient(this, this);
        mRequest.setInterface(String.format("clientinfostatus/myRecrodsAllDetail/%s", clientInfoVo.getId()));
        mHttpGetAsyncClient.setRequestAid(143);
        mHttpGetAsyncClient.execute(mRequest);

        // The advisor avatar is cached on disk under HEAD_ICON_PATH plus the head image value's
        // file name. A cached file is decoded at 72x72 dp and rounded here. Otherwise ImageLoader
        // loads into that same path, and headLoadListener applies the same rounding.
        File file = new File(Constant.HEAD_ICON_PATH
                + FileUtils.getFileName(clientInfoVo.getBelongsUserHeadImg()));
        if (file.exists()) {
            Bitmap mBitmap = BitmapUtils.getBitmapFromFile(file, DensityUtil.dip2px(mActivity, 72),
                    DensityUtil.dip2px(mActivity, 72));
            iconGolden.setImageBitmap(BitmapUtils.toRoundCorner(mBitmap,
                    DensityUtil.dip2px(mActivity, 36)));
        } else {
            MainApplication.getApplicationInstance().mImageLoader.loadImage(
                    clientInfoVo.getBelongsUserHeadImg(), file.getAbsolutePath(), iconGolden,
                    DensityUtil.dip2px(mActivity, 72), DensityUtil.dip2px(mActivity, 72),
                    headLoadListener);
        }


        // Builds one comma-separated string of wanted-house attributes in a fixed order: city,
        // then each area, price, total and type entry. A missing city and each empty group still
        // add a comma, so the group keeps its slot.
        String showDetail = "";
        if (clientInfoVo.getCityName() != null) {
            showDetail = showDetail.concat(clientInfoVo.getCityName());
            showDetail = showDetail.concat(",");
        } else {
            showDetail = showDetail.concat(",");
        }

        if (clientInfoVo.getHouseAreaList().size() > 0) {
            for (int i = 0; i < clientInfoVo.getHouseAreaList().size(); i++) {
                showDetail = showDetail.concat(clientInfoVo.getHouseAreaList().get(i).getValue());
                showDetail = showDetail.concat(",");
            }
        } else {
            showDetail = showDetail.concat(",");
        }

        if (clientInfoVo.getHousePriceList().size() > 0) {
            for (int i = 0; i < clientInfoVo.getHousePriceList().size(); i++) {
                showDetail = showDetail.concat(clientInfoVo.getHousePriceList().get(i)
                        .getPropertyContent().toString());
                showDetail = showDetail.concat(",");
            }
        } else {
            showDetail = showDetail.concat(",");
        }

        if (clientInfoVo.getHouseTotalList().size() > 0) {
            for (int i = 0; i < clientInfoVo.getHouseTotalList().size(); i++) {
                showDetail = showDetail.concat(clientInfoVo.getHouseTotalList().get(i)
                        .getPropertyContent());
                showDetail = showDetail.concat(",");
            }
        } else {
            showDetail = showDetail.concat(",");
        }

        if (clientInfoVo.getHouseTypeList().size() > 0) {
            for (int i = 0; i < clientInfoVo.getHouseTypeList().size(); i++) {
                showDetail = showDetail.concat(clientInfoVo.getHouseTypeList().get(i)
                        .getPropertyContent());
                showDetail = showDetail.concat(",");
            }
        } else {
            showDetail = showDetail.concat(",");
        }

        // Drops the final comma. split then removes trailing empty strings but keeps inner ones.
        // With city A, area B, no price or total, and type C, the text A,B,,,C, becomes A,B,,,C
        // and splits into five cells: A, B, empty, empty, C. If type is also empty, A,B,,, becomes
        // A,B,, and splits into just A and B.
        showDetail = showDetail.substring(0, showDetail.length() - 1);

        String[] temp = showDetail.split(",");

        // layoutNums is the number of five-cell rows, rounded up: 12 cells give 12/5+1 = 3 rows,
        // and 10 cells give exactly 2.
        int layoutNums = 0;
        if (temp.length % 5 == 0) {
            layoutNums = temp.length / 5;
        } else {
            layoutNums = temp.length / 5 + 1;
        }

        // Up to five cells fill the existing lineCustomerStatus row, each with weight 1 so they
        // share the width equally.
        if (temp.length > 0 && temp.length <= 5) {
            for (int i = 0; i < temp.length; i++) {
                TextView textView = new TextView(mActivity);
                textView.setTextSize(12);
                textView.setText(temp[i]);
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                textView.setLayoutParams(params);
                lineCustomerStatus.addView(textView);
            }
        }

        // With more than five cells, the first five go into lineCustomerStatus. Each further row
        // is a new LinearLayout, 8 dp lower, appended to rel_customer_one. With 12 cells, rows i=1
        // and i=2 take indices 5 to 9 and 10 to 11, and the bound i*5+j < length ends the last row
        // early.
        if (temp.length > 5) {
            for (int i = 0; i < 5; i++) {
                TextView textView = new TextView(mActivity);
                textView.setTextSize(12);
                textView.setText(temp[i]);
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                textView.setLayoutParams(params);
                lineCustomerStatus.addView(textView);
            }

            for (int i = 1; i < layoutNums; i++) {
                LinearLayout lineLayout = new LinearLayout(mActivity);
                LinearLayout.LayoutParams LayoutParams1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                LayoutParams1.topMargin = DensityUtil.dip2px(mActivity, 8);
                lineLayout.setLayoutParams(LayoutParams1);

                for (int j = 0; j < 5 && i * 5 + j < temp.length; j++) {
                    TextView textView = new TextView(mActivity);
                    textView.setTextSize(12);
                    textView.setText(temp[i * 5 + j]);
                    textView.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    textView.setLayoutParams(params);
                    lineLayout.addView(textView);
                }
                rel_customer_one.addView(lineLayout);
            }
        }


        txtGoldenName.setText(clientInfoVo.getBelongsUserName());

        // The subject label is fixed text, not taken from the customer data.
        txtGoldenSubject.setText("咨询师");

        ViewUtils.setStarLayout(clientInfoVo.getBelongsUserLevel(), informationLevelLayout);
        // Joins the advisor's experience, ranking and volume with commas, skipping null parts. The
        // comma before ranking and before volume is added whether or not experience was null, so
        // the text can start with a comma.
        String desc = "";
        if (clientInfoVo.getBelongsUserSaleExprience() != null) {
            desc = desc.concat(clientInfoVo.getBelongsUserSaleExprience());
        }

        if (clientInfoVo.getBelongsUserSaleRanking() != null) {
            desc = desc.concat(",").concat(clientInfoVo.getBelongsUserSaleRanking());
        }

        if (clientInfoVo.getBelongsUserSaleVolume() != null) {
            desc = desc.concat(",").concat(clientInfoVo.getBelongsUserSaleVolume());
        }
        txtGoldenDesc.setText(desc);
    }

    @Override
    public void onPreExecute() {

    }

    /**
     * Receives the raw response body and the request id given to the client. A null body is
     * ignored, and only id 143, the records request from onViewCreated, is handled.
     */
    @Override
    public void onPostExecute(String content, int aid) {
        if (content != null) {
            Result<List<StatusDetailAllVO>> resultData;
            switch (aid) {
                case 143:
                    // ...显示跟踪记录
                    resultData = mGson.fromJson(content, new TypeToken<Result<List<StatusDetailAllVO>>>() {
                    }.getType());

                    // Records are drawn only for the success status code, and only while
                    // recordsListLayout is non-null. ButterKnife.reset in onDestroyView nulls the
                    // field, so a reply that arrives after the view is gone is dropped.
                    if (resultData.getStatusCode().equals("ATM1000") && recordsListLayout != null) {
                        List<StatusDetailAllVO> data = resultData.getContent();
                        RecordsListAdapter mAdapter = new RecordsListAdapter(mActivity, data);
                        // Clears earlier rows so a repeated reply replaces the list. Each record
                        // view comes from RecordsListAdapter, with no view reuse.
                        recordsListLayout.removeAllViews();
                        // 添加View
                        for (int i = 0; i < data.size(); i++) {
                            View child = mAdapter.getView(i, null, recordsListLayout);
                            recordsListLayout.addView(child);
                        }
                    }
                    break;

            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops back-stack callbacks first, so onBackStackChanged cannot run against released
        // views. reset comes after super, so every bound field ends up null.
        getFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        // Reads the customer afresh on every click, since every branch depends on it.
        final ClientInfoVO clientInfoVo = (ClientInfoVO) getArguments().get("clientInfoVO");
        switch (v.getId()) {
            // Each of these ids opens the advisor detail. An AtmFieldUser is filled from the
            // customer's belongsUser values, plus the customer's own sex, and passed as
            // "atmFieldUser" to GodenInformationFragment, which is added over the container on the
            // back stack.
            case R.id.rel_customer_two:
            case R.id.rel_goden_item:
            case R.id.txt_golden_name:// 投资顾问信息
            case R.id.txt_golden_subject:
            case R.id.information_level_layout:
                GodenInformationFragment godenInformationFragment = new GodenInformationFragment();
                Bundle mBundle = new Bundle();
                AtmFieldUser user = new AtmFieldUser();
                user.setRealname(clientInfoVo.getBelongsUserName());
                user.setMobilePhoneNumber(clientInfoVo.getBelongsUserMobileNumber());
                user.setBaseProfileImage(clientInfoVo.getBelongsUserHeadImg());
                user.setSex(clientInfoVo.getSex());
                user.setRemarks(clientInfoVo.getBelongsUserRemarks());
                user.setId(clientInfoVo.getBelongsUserId());
                user.setSaleLevel(clientInfoVo.getBelongsUserLevel());
                user.setSaleExprience(clientInfoVo.getBelongsUserSaleExprience());
                user.setSaleRanking(clientInfoVo.getBelongsUserSaleRanking());
                user.setSaleVolume(clientInfoVo.getBelongsUserSaleVolume());
                user.setTalkUuid(clientInfoVo.getBelongsUserTalkUuid());
                mBundle.putParcelable("atmFieldUser", user);
                godenInformationFragment.setArguments(mBundle);
                getFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, godenInformationFragment)
                        .addToBackStack(godenInformationFragment.TAG)
                        .commitAllowingStateLoss();
                break;
            case R.id.txt_golden_chat:// 融云IM
                if (clientInfoVo != null) {
                    // Chat needs an app-wide talk token. If none exists yet, fetching starts for
                    // the current uid and the user is asked to wait, so a later tap can open the
                    // chat. With a token, an advisor without a talk uuid gets the chat button
                    // disabled. Otherwise TalkFragment opens a private conversation with that
                    // uuid.
                    if (MainApplication.getApplicationInstance().getTalkToken() == null) {
                        MainApplication.getApplicationInstance().startGetTalkToken(MainApplication.getApplicationInstance().getUid() + "");
                        ToastUtil.show(mActivity, "正在获取聊天信息，请稍后。。。");
                        return;
                    } else {
                        if (TextUtils.isEmpty(clientInfoVo.getBelongsUserTalkUuid())) {
                            txt_golden_chat.setEnabled(false);
                        } else {
                            txt_golden_chat.setEnabled(true);
                            TalkFragment fragment = new TalkFragment(clientInfoVo.getBelongsUserName());
                            fragment.show(getFragmentManager(),
                                    Conversation.ConversationType.PRIVATE.getName().toLowerCase(),
                                    clientInfoVo.getBelongsUserTalkUuid());
                            break;
                        }
                    }
                }
                break;
            case R.id.txt_golden_call:// 电话
                // The call runs only after the user confirms. The positive button dials the
                // advisor's number with ACTION_CALL, which needs the CALL_PHONE permission. It
                // then opens CommentDialogFragment for that advisor, which reports back through
                // onCommentFinish.
                MainApplication.getApplicationInstance().onShowConfirmDialog("确定拨打该电话吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case DialogInterface.BUTTON_POSITIVE:
                                if (clientInfoVo != null) {
                                    startActivity(new Intent(Intent.ACTION_CALL,
                                            Uri.parse("tel:" + clientInfoVo.getBelongsUserMobileNumber())));
                                    CommentDialogFragment fragment = new CommentDialogFragment();
                                    fragment.initFragment(clientInfoVo.getBelongsUserId(), MyCustomerDetailFragment.this);
                                    fragment.show(getFragmentManager());
                                } else {
                                    MainApplication.getApplicationInstance().onShowTipDialog("出现错误，稍后重试！");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onBackStackChanged() {
        // Restores the customer title in the activity on any back-stack change while this fragment
        // is added, visible and the top entry again, for example after the house or advisor detail
        // is popped.
        if (isAdded() && isVisible() && mActivity.isOnBackStackTop(TAG)) {
            mActivity.onShowChildFragment(getResources().getString(R.string.my_customer));
        }
    }

    @Override
    public void onCommentFinish() {
        // Runs when the comment dialog reports that it has finished, and shows a tip dialog.
        MainApplication.getApplicationInstance().onShowTipDialog("提交留言成功！");
    }


    // 相关信息
    static class ViewHolder {

        @InjectView(R.id.item_customer_header)
        ImageView itemCustomerHeader;
        @InjectView(R.id.item_customer_title)
        TextView itemCustomerTitle;
        @InjectView(R.id.txtSpecial)
        TextView txtSpecial;
        @InjectView(R.id.item_customer_desc)
        TextView itemCustomerDesc;
        @InjectView(R.id.item_customer_rebate)
        TextView itemCustomerRebate;
        @InjectView(R.id.line_home_content_02)
        LinearLayout lineHomeContent02;
        @InjectView(R.id.item_customer_rel)
        RelativeLayout itemCustomerRel;
        @InjectView(R.id.rel_project)
        RelativeLayout relProject;

        /**
         * Binds the row's views on construction, so a holder is complete as soon as it exists.
         * getView stores it in the row's tag.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Fills one house row: the title, a special tag shown only when the house-from-kind value is
     * "1", the advantage text, the profit text and the thumbnail. The thumbnail follows the same
     * disk-cache rule as the avatar, under HOUSE_ICON_PATH at 135x135 dp. When the file is absent
     * it loads through houseLoadListener.
     */
    private void initializeViews(AtmHouseInfo object, ViewHolder holder) {
        holder.itemCustomerTitle.setText(object.getProjectName());

        if (object.getHouseFromKind().equals("1")) {
            holder.txtSpecial.setText("特价");
            holder.txtSpecial.setVisibility(View.VISIBLE);
        } else {
            holder.txtSpecial.setVisibility(View.GONE);
        }


        holder.itemCustomerDesc.setText(object.getHouseVantage());
        holder.itemCustomerRebate.setText(object.getHouseProfit());

        File file = new File(Constant.HOUSE_ICON_PATH
                + FileUtils.getFileName(object.getHouseSmallImg()));
        if (file.exists()) {
            Bitmap mBitmap = BitmapUtils.getBitmapFromFile(file, DensityUtil.dip2px(mActivity, 135),
                    DensityUtil.dip2px(mActivity, 135));
            holder.itemCustomerHeader.setImageBitmap(mBitmap);
        } else {
            MainApplication.getApplicationInstance().mImageLoader.loadImage(object.getHouseSmallImg(),
                    file.getAbsolutePath(), holder.itemCustomerHeader,
                    DensityUtil.dip2px(mActivity, 135), DensityUtil.dip2px(mActivity, 135),
                    houseLoadListener);
        }
    }


    /**
     * Turns a list of AtmHouseInfo into item_customer_select row views. It is an inner class so
     * that getView can call the fragment's initializeViews. Rows are inflated with a null parent,
     * which is why the InflateParams lint check is suppressed.
     */
    @SuppressLint("InflateParams")
    public class SelectAdapter extends BaseAdapter<AtmHouseInfo, MainActivity> {

        private LayoutInflater layoutInflater;

        public SelectAdapter(List<AtmHouseInfo> mData, MainActivity mCtx) {
            super(mData, mCtx);
            layoutInflater = LayoutInflater.from(mCtx);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row gets its holder stored in the tag. A reused convertView must already carry
            // one from an earlier call here, because the cast below relies on it.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_customer_select, null);
                ViewHolder viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            initializeViews((AtmHouseInfo) getItem(position), (ViewHolder) convertView.getTag());
            return convertView;
        }
    }

}
