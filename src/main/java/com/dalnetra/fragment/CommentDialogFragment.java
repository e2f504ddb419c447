/*
 * Shows a dialog where the user rates a field user on a five-star bar in half-star steps and
 * writes a comment, then submits both to the server. initFragment supplies the field user id and
 * the completion listener and should be called before show, since onClick reads both. Touches on
 * the star bar go through mStarTouchListener to updateStar, which redraws the stars and stores a
 * level from "0" to "10" in mFieldSaleLevel. Confirm validates the text, sends the level and the
 * URL-encoded comment through an asynchronous request, and dismisses the dialog without waiting,
 * so the listener fires later and only if the response is non-null.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.data.AtmFieldCommentInfo;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.CheckUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CommentDialogFragment extends DialogFragment implements
        View.OnTouchListener, FragmentManager.OnBackStackChangedListener,
        View.OnClickListener {

    /**
     * Called from the request callback after a non-null response; if it is null, a successful
     * submit gives no notification.
     */
    public OnCommentFinishListener mListener;

    private EditText mCommentEdit;
    private LinearLayout mStarLayout;
    private ImageView mStar1, mStar2, mStar3, mStar4, mStar5;
    private Button mConfirm;
    private Button mCancel;

    private MainActivity mActivity;

    private Long mFieldUserId;
    /**
     * Rating as a string from "0" to "10", each step one half star; it starts at "8" from
     * initFragment and afterwards only updateStar changes it.
     */
    private String mFieldSaleLevel;

    /**
     * Must run before the dialog is shown, because onClick reads both the id and the listener when
     * confirm is pressed.
     */
    public void initFragment(Long fieldUserId, OnCommentFinishListener listener) {

        mFieldUserId = fieldUserId;
        mFieldSaleLevel = "8";
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Registered here and removed in onDestroyView, so the listener's lifetime matches the
        // view's.
        getFragmentManager().addOnBackStackChangedListener(this);

        View view = inflater.inflate(R.layout.pop_manager_comment_layout, container, false);

        mCommentEdit = view.findViewById(R.id.manager_comment_comment);
        mStarLayout = view.findViewById(R.id.manager_comment_star_layout);
        mStar1 = view.findViewById(R.id.manager_comment_star1);
        mStar2 = view.findViewById(R.id.manager_comment_star2);
        mStar3 = view.findViewById(R.id.manager_comment_star3);
        mStar4 = view.findViewById(R.id.manager_comment_star4);
        mStar5 = view.findViewById(R.id.manager_comment_star5);
        mConfirm = view.findViewById(R.id.manager_comment_confirm);
        mCancel = view.findViewById(R.id.manager_comment_cancel);

        // Transparent background and no title bar, so only the inflated layout is drawn; the
        // Dialog itself comes from the plain onCreateDialog below.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        // The star bar gets its own listener; this class's onTouch, set on the root view, only
        // swallows events.
        mStarLayout.setOnTouchListener(mStarTouchListener);

        return view;
    }

    /**
     * Maps a touch point, given in the star bar's own coordinates, to a half-star level by
     * comparing x against each star's midpoint and left edge.
     */
    private void updateStar(float x, float y) {

        // The geometry assumes five stars of equal width with four equal gaps filling the width;
        // getChildAt(0) needs the bar to have children and be laid out. Integer division truncates
        // the gap.
        int width = mStarLayout.getWidth();
        int height = mStarLayout.getHeight();

        //以某一颗星的宽度为基准
        int basement = mStarLayout.getChildAt(0).getWidth();
        //星之间的间隔
        int distance = (width - basement * 5) / 4;
        //第一颗星中点的坐标
        int one_half = basement / 2;
        //第二颗星左边缘的坐标
        int first_left = basement + distance;
        //第二颗星中点的坐标
        int two_half = basement + one_half + distance;
        //第三颗星左边缘的坐标
        int second_left = basement * 2 + distance * 2;
        //第三颗星中点的坐标
        int three_half = basement * 2 + one_half + distance * 2;
        //第四颗星左边缘的坐标
        int three_left = basement * 3 + distance * 3;
        //第四颗星中点的坐标
        int four_half = basement * 3 + one_half + distance * 3;
        //第五颗星左边缘的坐标
        int four_left = basement * 4 + distance * 4;
        //第五颗星中点的坐标
        int five_half = basement * 4 + one_half + distance * 4;
        //第五颗星右边缘的坐标
        int five_left = basement * 5 + distance * 4;

        // Touches above or below the bar change nothing, so dragging off it vertically keeps the
        // last rating. Example: width 500 and star width 60 give gap 50 and boundaries 30, 110,
        // 140, 220, 250, 330, 360, 440, 470; x = 200 lies in [140, 220) and yields two yellow
        // stars and level "4".
        if (y >= 0 && y <= height) {
            // Left of the bar clears every star to level "0"; at the other end, any x from the
            // fifth midpoint onward, even past the bar, gives "10".
            if (x < 0) {
                mStar1.setImageResource(R.drawable.icon_gray_star);
                mStar2.setImageResource(R.drawable.icon_gray_star);
                mStar3.setImageResource(R.drawable.icon_gray_star);
                mStar4.setImageResource(R.drawable.icon_gray_star);
                mStar5.setImageResource(R.drawable.icon_gray_star);
                mFieldSaleLevel = "0";
            } else if (x >= 0 && x < one_half) {
                mStar1.setImageResource(R.drawable.icon_star_half);
                mStar2.setImageResource(R.drawable.icon_gray_star);
                mStar3.setImageResource(R.drawable.icon_gray_star);
                mStar4.setImageResource(R.drawable.icon_gray_star);
                mStar5.setImageResource(R.drawable.icon_gray_star);
                mFieldSaleLevel = "1";
            } else if (x >= one_half && x < first_left) {
                mStar1.setImageResource(R.drawable.icon_yellow_star);
                mStar2.setImageResource(R.drawable.icon_gray_star);
                mStar3.setImageResource(R.drawable.icon_gray_star);
                mStar4.setImageResource(R.drawable.icon_gray_star);
                mStar5.setImageResource(R.drawable.icon_gray_star);
                mFieldSaleLevel = "2";
            } else if (x >= first_left && x < two_half) {
                mStar1.setImageResource(R.drawable.icon_yellow_star);
                mStar2.setImageResource(R.drawable.icon_star_half);
                mStar3.setImageResource(R.drawable.icon_gray_star);
                mStar4.setImageResource(R.drawable.icon_gray_star);
                mStar5.setImageResource(R.drawable.icon_gray_star);
                mFieldSaleLevel = "3";
            } else if (x >= two_half && x < second_left) {
                mStar1.setImageResource(R.drawable.icon_yellow_star);
                mStar2.setImageResource(R.drawable.icon_yellow_star);
                mStar3.setImageResource(R.drawable.icon_gray_star);
                mStar4.setImageResource(R.drawable.icon_gray_star);
                mStar5.setImageResource(R.drawable.icon_gray_star);
                mFieldSaleLevel = "4";
            } else if (x >= second_left && x < three_half) {
                mStar1.setImageResource(R.drawable.icon_yellow_star);
                mStar2.setImageResource(R.drawable.icon_yellow_star);
                mStar3.setImageResource(R.drawable.icon_star_half);
                mStar4.setImageResource(R.drawable.icon_gray_star);
                mStar5.setImageResource(R.drawable.icon_gray_star);
                mFieldSaleLevel = "5";
            } else if (x >= three_half && x < three_left) {
                mStar1.setImageResource(R.drawable.icon_yellow_star);
                mStar2.setImageResource(R.drawable.icon_yellow_star);
                mStar3.setImageResource(R.drawable.icon_yellow_star);
                mStar4.setImageResource(R.drawable.icon_gray_star);
                mStar5.setImageResource(R.drawable.icon_gray_star);
                mFieldSaleLevel = "6";
            } else if (x >= three_left && x < four_half) {
                mStar1.setImageResource(R.drawable.icon_yellow_star);
                mStar2.setImageResource(R.drawable.icon_yellow_star);
                mStar3.setImageResource(R.drawable.icon_yellow_star);
                mStar4.setImageResource(R.drawable.icon_star_half);
                mStar5.setImageResource(R.drawable.icon_gray_star);
                mFieldSaleLevel = "7";
            } else if (x >= four_half && x < four_left) {
                mStar1.setImageResource(R.drawable.icon_yellow_star);
                mStar2.setImageResource(R.drawable.icon_yellow_star);
                mStar3.setImageResource(R.drawable.icon_yellow_star);
                mStar4.setImageResource(R.drawable.icon_yellow_star);
                mStar5.setImageResource(R.drawable.icon_gray_star);
                mFieldSaleLevel = "8";
            } else if (x >= four_left && x < five_half) {
                mStar1.setImageResource(R.drawable.icon_yellow_star);
                mStar2.setImageResource(R.drawable.icon_yellow_star);
                mStar3.setImageResource(R.drawable.icon_yellow_star);
                mStar4.setImageResource(R.drawable.icon_yellow_star);
                mStar5.setImageResource(R.drawable.icon_star_half);
                mFieldSaleLevel = "9";
            } else if (x >= five_half) {
                mStar1.setImageResource(R.drawable.icon_yellow_star);
                mStar2.setImageResource(R.drawable.icon_yellow_star);
                mStar3.setImageResource(R.drawable.icon_yellow_star);
                mStar4.setImageResource(R.drawable.icon_yellow_star);
                mStar5.setImageResource(R.drawable.icon_yellow_star);
                mFieldSaleLevel = "10";
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Commits an add transaction tagged with the class name and does not put it on the back stack.
     */
    public void show(FragmentManager manager) {
        manager.beginTransaction().add(this, CommentDialogFragment.class.getName()).commit();
    }

    /**
     * Set on the root view in onViewCreated; returning true consumes every touch that reaches the
     * root so it goes no further.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.setOnTouchListener(this);
        super.onViewCreated(view, savedInstanceState);
        // Shows a grey edit icon at the right end of the field while it is empty, and removes it
        // once text is present.
        mCommentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    mCommentEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_edit_grey), null);
                } else {
                    mCommentEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires a MainActivity host; mActivity is later handed to the request client.
        mActivity = (MainActivity) activity;
    }

    @Override
    public void onBackStackChanged() {

    }

    @Override
    public void onDestroyView() {
        FragmentManager fm = getFragmentManager();
        // Null-checked because the fragment may already be detached from its manager when the view
        // is destroyed.
        if (fm != null) {
            fm.removeOnBackStackChangedListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manager_comment_confirm:

                String comment = mCommentEdit.getText().toString();
                // checkMemo returns an empty string for an acceptable comment and otherwise a
                // message; on a message the break skips dismiss, so the dialog stays open for
                // correction.
                String check = CheckUtils.checkMemo(comment);
                if (check.length() > 0) {
                    MainApplication.getApplicationInstance().onShowTipDialog(check);
                    break;
                } else {

                    Request request = new Request();
                    // The confirm request carries the field user id, the current user's uid from
                    // the application, and the current level string.
                    request.setInterface("atmextuser/insertFieldComment?");
                    AtmFieldCommentInfo data = new AtmFieldCommentInfo();
                    data.setFieldUserId(mFieldUserId);
                    data.setExtUserId(MainApplication.getApplicationInstance().getUid());
                    data.setFieldSaleLevel(mFieldSaleLevel);
                    try {
                        // URL-encoded as UTF-8; if encoding throws, the exception is only printed,
                        // the comment stays unset and the request still goes out.
                        data.setExtComment(URLEncoder.encode(mCommentEdit.getText().toString(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    request.setObj(data);

                    HttpGetAsyncClient task = new HttpGetAsyncClient(mActivity, new WebServiceListener() {
                        @Override
                        public void onPreExecute() {

                        }

                        @Override
                        public void onPostExecute(String content, int aid) {
                            // Any non-null body counts as success without its contents being read;
                            // null shows a retry tip.
                            if (content != null) {
                                if (mListener != null) {
                                    mListener.onCommentFinish();
                                }
                            } else {
                                MainApplication.getApplicationInstance().onShowTipDialog("提交留言失败，请重试！");
                            }
                        }
                    });
                    task.execute(request);
                }

                // Dismissed right after the task starts, so the callback runs after the dialog is
                // already gone.
                dismiss();

                break;
            case R.id.manager_comment_cancel:
                dismiss();
                break;
        }
    }

    //评论提交完成的回调接口
    public interface OnCommentFinishListener {
        void onCommentFinish();
    }

    /**
     * Down, move and up all call updateStar, so the rating follows the finger while dragging.
     */
    private View.OnTouchListener mStarTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    updateStar(event.getX(), event.getY());
                    break;

                case MotionEvent.ACTION_MOVE:
                    updateStar(event.getX(), event.getY());
                    break;

                case MotionEvent.ACTION_UP:
                    updateStar(event.getX(), event.getY());
                    break;
            }

            // Returning true, including for ACTION_DOWN, keeps later move and up events coming to
            // this listener.
            return true;
        }
    };
}
