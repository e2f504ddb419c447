/*
 * Shows the profile of a field user passed in the fragment arguments: name, three sales labels, a
 * star level, a remark, an avatar and a list of comments fetched from the server. onCreateView
 * inflates and binds the views and registers for back-stack changes. onViewCreated then fills the
 * views, loads the avatar from a cached file or through the image loader, and sends a GET to
 * sysuser/getFieldCommentInfo, whose reply arrives in onPostExecute. The call bar confirms, dials
 * and opens a comment dialog; when that dialog finishes, onCommentFinish fetches the list again.
 * The talk bar opens a chat fragment. onBackStackChanged redraws the title bar, with or without a
 * recommend button, and onDestroyView undoes the listener and the bindings.
 */
package com.dalnetra.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.dalnetra.Constant;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.GoldenCommentAdapter;
import com.dalnetra.data.AtmFieldCommentInfo;
import com.dalnetra.data.AtmFieldUser;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.ImageLoader;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.Result;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.BitmapUtils;
import com.dalnetra.utils.DensityUtil;
import com.dalnetra.utils.FileUtils;
import com.dalnetra.utils.ToastUtil;
import com.dalnetra.utils.ViewUtils;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.List;

/**
 * The fragment acts as its own listener for back-stack changes, clicks, image loads, web-service
 * replies and comment completion, so all callbacks share its fields.
 */
public class GodenInformationFragment extends BaseFragment implements FragmentManager.OnBackStackChangedListener,
        View.OnClickListener, ImageLoader.OnLoadListener, WebServiceListener, CommentDialogFragment.OnCommentFinishListener {


    /**
     * These fields are set by ButterKnife.inject in onCreateView and set to null by
     * ButterKnife.reset in onDestroyView. Outside that window they are null.
     */
    @InjectView(R.id.information_layout)
    RelativeLayout mainLayout;

    @InjectView(R.id.information_head)
    ImageView       informationHead;
    @InjectView(R.id.information_name)
    TextView        informationName;
    @InjectView(R.id.information_level_star1)
    ImageView       informationLevelStar1;
    @InjectView(R.id.information_level_star2)
    ImageView       informationLevelStar2;
    @InjectView(R.id.information_level_star3)
    ImageView       informationLevelStar3;
    @InjectView(R.id.information_level_star4)
    ImageView       informationLevelStar4;
    @InjectView(R.id.information_level_star5)
    ImageView       informationLevelStar5;
    @InjectView(R.id.information_level_layout)
    LinearLayout    informationLevelLayout;
    @InjectView(R.id.information_label_layout)
    LinearLayout    informationLabelLayout;
    @InjectView(R.id.information_remark)
    TextView        informationRemark;
    @InjectView(R.id.information_remark_layout)
    LinearLayout    informationRemarkLayout;
    @InjectView(R.id.information_comment_list)
    ListView        mListView;

    @InjectView(R.id.txt_message_call)
    TextView        txtMessageCall;
    @InjectView(R.id.txt_message_bar_chat)
    TextView        txtMessageBarChat;
    @InjectView(R.id.message_bar_layout)
    LinearLayout    messageBarLayout;
    @InjectView(R.id.message_bar_call)
    LinearLayout    messageBarCall;
    @InjectView(R.id.message_bar_talk)
    LinearLayout    messageBarTalk;
    @InjectView(R.id.txt_SaleExprience)
    TextView txt_SaleExprience;
    @InjectView(R.id.txt_SaleRanking)
    TextView txt_SaleRanking;
    @InjectView(R.id.txt_SaleVolume)
    TextView txt_SaleVolume;
    @InjectView(R.id.nodata_chat)
    LinearLayout nodataChat;
    private String title;

    /**
     * Android needs a public no-argument constructor to recreate a fragment. The class is handed
     * to BaseFragment.
     */
    public GodenInformationFragment() {
        super(GodenInformationFragment.class);
    }

    /**
     * Read from the arguments in onViewCreated and null before that. The back-stack and click
     * handlers check it before use.
     */
    private AtmFieldUser atmFieldUser;
    /**
     * Read only when the title bar is redrawn in onBackStackChanged. A change through
     * setRecommendAble takes effect at the next redraw.
     */
    private boolean      mRecommendAble = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the removal in onDestroyView, so each created view registers the listener
        // exactly once.
        getFragmentManager().addOnBackStackChangedListener(this);

        View view = inflater.inflate(R.layout.fragment_information, null);
        // Must run before the listener setup below, because the bound fields are null until this
        // call.
        ButterKnife.inject(this, view);

        messageBarCall.setOnClickListener(this);
        messageBarTalk.setOnClickListener(this);
        // A null divider with zero height leaves no gap between comment rows.
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects the arguments Bundle to hold an AtmFieldUser under the key "atmFieldUser".
        atmFieldUser = (AtmFieldUser) getArguments().get("atmFieldUser");
        if (atmFieldUser != null) {
            informationName.setText(atmFieldUser.getRealname());
            // Each label is shown when its text is non-empty. Otherwise it is made INVISIBLE,
            // which keeps its space in the row.
            if(atmFieldUser.getSaleExprience()!=null&&atmFieldUser.getSaleExprience().length()>0)
            {
                txt_SaleExprience.setVisibility(View.VISIBLE);
                txt_SaleExprience.setText(atmFieldUser.getSaleExprience());
            }
            else {
                txt_SaleExprience.setVisibility(View.INVISIBLE);
            }
            if(atmFieldUser.getSaleRanking()!=null&&atmFieldUser.getSaleRanking().length()>0)
            {
                txt_SaleRanking.setVisibility(View.VISIBLE);
                txt_SaleRanking.setText(atmFieldUser.getSaleRanking());
            }
            else {
                txt_SaleRanking.setVisibility(View.INVISIBLE);
            }
            if(atmFieldUser.getSaleVolume()!=null&&atmFieldUser.getSaleVolume().length()>0)
            {
                txt_SaleVolume.setVisibility(View.VISIBLE);
                txt_SaleVolume.setText(atmFieldUser.getSaleVolume());
            }
            else {
                txt_SaleVolume.setVisibility(View.INVISIBLE);
            }
            // Hides the whole label row only when all three values are null or empty. For example,
            // experience "", ranking null and volume null remove the row, while a single non-empty
            // value keeps it with the other labels invisible.
            if((atmFieldUser.getSaleExprience()==null||atmFieldUser.getSaleExprience().length()==0)&&(atmFieldUser.getSaleRanking()==null||atmFieldUser.getSaleRanking().length()==0)&&(atmFieldUser.getSaleVolume()==null||atmFieldUser.getSaleVolume().length()==0))
            {
                informationLabelLayout.setVisibility(View.GONE);
            }
            ViewUtils.setStarLayout(atmFieldUser.getSaleLevel(),informationLevelLayout);
            // A null or empty remark is replaced by a fixed default text.
            if (atmFieldUser.getRemarks() == null || atmFieldUser.getRemarks().length() == 0) {
                informationRemark.setText("资深房地产咨询师！");
            }else {
                informationRemark.setText(atmFieldUser.getRemarks());
            }
            //没有聊天uuid时显示灰色聊天图标
            if (TextUtils.isEmpty(atmFieldUser.getTalkUuid())) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_chat_grey_messge);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                txtMessageBarChat.setCompoundDrawables(drawable,null,null,null);
            }
        }
        // The cache path is HEAD_ICON_PATH followed by the file name that FileUtils takes from the
        // image address.
        File file1 = new File(Constant.HEAD_ICON_PATH + FileUtils.getFileName(atmFieldUser.getBaseProfileImage()));
        if (file1.exists()) {
            // The cached file is decoded to fit 100dp by 100dp, then rounded with a 50dp radius,
            // which is half the decode size.
            Bitmap mBitmap = BitmapUtils.getBitmapFromFile(file1, DensityUtil.dip2px
                    (mActivity, 100), DensityUtil.dip2px(mActivity, 100));
            if (mBitmap != null){
                Bitmap round = BitmapUtils.toRoundCorner(mBitmap, DensityUtil.dip2px(mActivity, 50));
                informationHead.setImageBitmap(round);
            }
        } else if(MainApplication.getApplicationInstance().getUid()!=1){
            MainApplication.getApplicationInstance().mImageLoader.loadImage(atmFieldUser.getBaseProfileImage(), file1
                    .getAbsolutePath(), informationHead, DensityUtil.dip2px(mActivity, 120), DensityUtil.dip2px
                    (mActivity, 120), this);
        }

        // The request carries only the field user id. With this fragment as the listener, the
        // reply goes to onPostExecute.
        Request request = new Request();
        request.setInterface("sysuser/getFieldCommentInfo?");
        AtmFieldCommentInfo atmFieldCommentInfo = new AtmFieldCommentInfo();
        atmFieldCommentInfo.setFieldUserId(atmFieldUser.getId());

        request.setObj(atmFieldCommentInfo);
        HttpGetAsyncClient client = new HttpGetAsyncClient(mActivity, this);
        client.execute(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After reset the views are null, so a server reply that arrives later must check them, as
        // onPostExecute does.
        getFragmentManager().removeOnBackStackChangedListener(this);
        ButterKnife.reset(this);
    }

    @Override
    public void onBackStackChanged() {
        // Redraws the title only while the fragment is attached and its TAG is on top of the back
        // stack, for example after a chat fragment pushed above it is popped.
        if (isAdded() && mActivity.isOnBackStackTop(TAG) && atmFieldUser != null) {
            if (mRecommendAble) {
                mActivity.onShowChildFragment(atmFieldUser.getRealname(), getResources().getString(R.string.recommend_txt), recordMentClickListener);
            } else {
                mActivity.onShowChildFragment(atmFieldUser.getRealname());
            }
        }
    }

    /**
     * The title bar's right button sends message 5 with the current user to HomeFragment through
     * mApp.sendNotify.
     */
    MainActivity.OnRightClickListener recordMentClickListener = new MainActivity.OnRightClickListener() {
        @Override
        public void onRightClick() {
            Message msg = new Message();
            msg.what = 5;
            msg.obj = atmFieldUser;
            mApp.sendNotify(HomeFragment.class, msg);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_bar_call:
                // Only the positive button acts; any other button just closes the dialog.
                MainApplication.getApplicationInstance().onShowConfirmDialog("确定拨打该电话吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                if (atmFieldUser != null) {
                                // ACTION_CALL dials at once, without a dialer confirmation screen,
                                // and needs the CALL_PHONE permission. The comment dialog opens
                                // right after the call is started, with this fragment as its
                                // finish listener.
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + atmFieldUser.getMobilePhoneNumber())));
                                    CommentDialogFragment commentDialogFragment = new CommentDialogFragment();
                                    commentDialogFragment.initFragment(atmFieldUser.getId(),GodenInformationFragment.this);
                                    commentDialogFragment.show(getFragmentManager());
                                } else {
                                    MainApplication.getApplicationInstance().onShowTipDialog("出现错误，稍后重试！");
                                }
                                break;
                        }
                    }
                });
                break;
            case R.id.message_bar_talk:
                if (atmFieldUser != null) {
                    // Without a chat token, this starts fetching one for the current uid as a
                    // string, shows a toast and returns. The user has to tap again once the token
                    // has arrived.
                    if(MainApplication.getApplicationInstance().getTalkToken()==null){
                        MainApplication.getApplicationInstance().startGetTalkToken(""+MainApplication.getApplicationInstance().getUid());
                        ToastUtil.show(mActivity, "正在获取聊天信息，请稍后。。。");
                        return;
                    }
                    if (!TextUtils.isEmpty(atmFieldUser.getTalkUuid())) {
                        TalkFragment talkFragment = new TalkFragment(atmFieldUser.getRealname());
                        Uri uri = Uri.parse("rong://" + mActivity.getApplicationInfo().packageName).buildUpon()
                                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                                .appendQueryParameter("targetId", atmFieldUser.getTalkUuid())
                                .appendQueryParameter("title", atmFieldUser.getRealname()).build();
                        talkFragment.setUri(uri);
                        // The chat is added over R.id.container under ConversationFragment's class
                        // name. Popping it triggers onBackStackChanged, which restores this title.
                        // commitAllowingStateLoss commits even after the state has been saved, at
                        // the cost of losing the change if the state is restored.
                        getFragmentManager().beginTransaction().add(R.id.container, talkFragment).addToBackStack(ConversationFragment.class.getName()).commitAllowingStateLoss();
                    }
                }
                break;
        }
    }

    @Override
    public void onLoad(Bitmap bitmap, View targetView) {
        if (bitmap != null) {
            Bitmap round = BitmapUtils.toRoundCorner(bitmap, DensityUtil.dip2px(mActivity, 60));
            ((ImageView) targetView).setImageBitmap(round);
        } else {
            ((ImageView) targetView).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.default_head));
        }
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(String content, int aid) {
        if (content != null) {
            Result<List<AtmFieldCommentInfo>> resultData =
                    mGson.fromJson(content, new TypeToken<Result<List<AtmFieldCommentInfo>>>() {
                    }.getType());
            if (resultData.getStatusCode().equals("ATM1000")) {
                List<AtmFieldCommentInfo> atmFieldCommentInfo = (List<AtmFieldCommentInfo>) resultData.getContent();
                if(nodataChat!=null&&mListView!=null)
                {
                    // An empty list shows the nodataChat view in place of the list. The adapter is
                    // set in both cases.
                    if(atmFieldCommentInfo.size()>0)
                    {
                        nodataChat.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                    else{
                        nodataChat.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                    mListView.setAdapter(new GoldenCommentAdapter(mActivity,resultData.getContent()));
                }
            }
        }
    }

    @Override
    public void onCommentFinish() {
        Request request = new Request();
        request.setInterface("sysuser/getFieldCommentInfo?");
        AtmFieldCommentInfo atmFieldCommentInfo = new AtmFieldCommentInfo();
        atmFieldCommentInfo.setFieldUserId(atmFieldUser.getId());

        request.setObj(atmFieldCommentInfo);
        HttpGetAsyncClient client = new HttpGetAsyncClient(mActivity, this);
        client.execute(request);
        MainApplication.getApplicationInstance().onShowTipDialog("提交留言成功！");
    }

    /**
     * Sets whether the next title redraw includes the recommend button.
     */
    public void setRecommendAble(boolean recommendAble) {
        mRecommendAble = recommendAble;
    }
}
