/*
 * Shows a home screen with a three-slot carousel over the client-info groups fetched for the
 * current user, plus buttons that open other pages on the shared container. After the view is
 * created, onViewCreated requests the groups with aid 105, and onPostExecute parses the JSON into
 * data and fills the left, center and right slots. A what 10 message on myHandler repeats the
 * request with aid 2, which positions the slots differently. Taps on the side slots or horizontal
 * flings shift all three indices together, wrapping over five positions, and a tap on the center
 * slot opens the center group's record list. Back stack changes restore the activity header
 * whenever this page is back on top.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.net.base.Data;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.net.data.ClientInfoResData;
import com.dalnetra.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 首页
 */
public class HomePageFragment extends BaseFragment implements View.OnTouchListener, View.OnClickListener, FragmentManager.OnBackStackChangedListener, WebServiceListener, MainActivity.OnRightClickListener, GestureDetector.OnGestureListener {

    private RelativeLayout relHomeLeft, relHomeRight, relState;
    private LinearLayout relHomeCenter;
    private Button rel_home_data, relUpload;
    private TextView mTextLeft, mTextRight, txtCenter, txtCenterNum;
    private ImageView imageView;
    View messageLayout;
    private List<View> pagers = new ArrayList<View>();
    private MainActivity mActivity;
    LoadingFragment loadingFragment;
    private GestureDetector mGestureDetector;
    private ImageView[] imageViews;
    private MainApplication mainApplication;
    /**
     * Positions in data.getContent() shown in the left, center and right slots. Every move changes
     * all three by one and wraps within 0 to 4, so they stay consecutive modulo 5; for example
     * they are 4, 0, 1 after a reload.
     */
    private int leftIndex, centIndex, rightIndex;

    /**
     * Stays null until a response with status ATM1000 and at least five groups arrives. Each click
     * and fling handler checks it and only shows a toast while it is null.
     */
    private Data<ClientInfoResData> data;

    /**
     * Holds only the most recently started animation; each new playOn overwrites it.
     */
    private YoYo.YoYoString rope;
    private AtomicInteger what = new AtomicInteger(0);
    private boolean isContinue = true;
    /**
     * Handed to the application in onAttach under this class as key. Message what 10 starts a
     * fresh client-info request with aid 2, and other codes fall through to the default handling.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 10:
                    // The fragment serves as both listener arguments, so the response comes back
                    // to onPostExecute with aid 2, where the reload layout is applied.
                    HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity, HomePageFragment.this, HomePageFragment.this);
                    httpGetAsyncClient.setRequestAid(2);
                    Request request = new Request();
                    request.setInterface("extdata/clientInfo/");
                    // The request path is the interface prefix followed by the application's
                    // current user id.
                    request.appendUrl(String.valueOf(MainApplication.getApplicationInstance().getUid()));
                    httpGetAsyncClient.execute(request);
                    break;
            }
            super.handleMessage(msg);
        }

    };

    public HomePageFragment() {
        super(HomePageFragment.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Paired with the removal in onDestroyView, so each created view registers the listener
        // once.
        getFragmentManager().addOnBackStackChangedListener(this);
        // mActivity is already set here because onAttach runs before onCreateView.
        mActivity.isHomeFragment();
        messageLayout = inflater.inflate(R.layout.message_layout, container, false);
        relUpload = (Button) messageLayout.findViewById(R.id.rel_home_upload);
        rel_home_data = (Button) messageLayout.findViewById(R.id.rel_home_data);
        relHomeLeft = (RelativeLayout) messageLayout.findViewById(R.id.rel_home_left);
        relHomeCenter = (LinearLayout) messageLayout.findViewById(R.id.rel_home_center);
        relHomeRight = (RelativeLayout) messageLayout.findViewById(R.id.rel_home_right);
        relState = (RelativeLayout) messageLayout.findViewById(R.id.lay_states);
        mTextLeft = (TextView) messageLayout.findViewById(R.id.txt_left);
        txtCenter = (TextView) messageLayout.findViewById(R.id.txt_currentStatetxt_currentState);


        txtCenterNum = (TextView) messageLayout.findViewById(R.id.txt_current_state_num);

        mTextRight = (TextView) messageLayout.findViewById(R.id.txt_right);
        rel_home_data.setOnClickListener(this);
        relHomeLeft.setOnClickListener(this);
        relHomeCenter.setOnClickListener(this);
        relHomeRight.setOnClickListener(this);
        relUpload.setOnClickListener(this);
        return messageLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Touches on the root view go to onTouch, which forwards them to mGestureDetector; the
        // detector is built at the end of this method.
        view.setOnTouchListener(this);
        super.onViewCreated(view, savedInstanceState);
        // Initial load: aid 105 routes the response to the first-entry branch of onPostExecute.
        HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity, this, this);
        httpGetAsyncClient.setRequestAid(105);
        Request request = new Request();
        request.setInterface("extdata/clientInfo/");
        request.appendUrl(String.valueOf(MainApplication.getApplicationInstance().getUid()));
        httpGetAsyncClient.execute(request);
        mGestureDetector = new GestureDetector(this);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MainActivity) activity;
        mainApplication = (MainApplication) mActivity.getApplication();
        // Gives the application a reference to myHandler keyed by this class; a what 10 message
        // delivered to it triggers the aid 2 reload.
        mainApplication.initHandler(HomePageFragment.class, myHandler);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing starts here and ends in onPause under the same TAG.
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
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The detector's result is returned as is. For the down event it is true because onDown
        // returns true, which keeps the rest of the gesture coming to this listener so flings can
        // be detected.
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_home_upload:
                FragmentManager fm = getFragmentManager();
                FragmentTransaction tx = fm.beginTransaction();
                UploadDataFragment uploadDataFragment = new UploadDataFragment();
                // The upload page is added over this one rather than replacing it, with a back
                // stack entry named by its TAG. commitAllowingStateLoss lets the commit go through
                // even after the activity state has been saved.
                tx.add(R.id.container, uploadDataFragment);
                tx.addToBackStack(uploadDataFragment.TAG);
                tx.commitAllowingStateLoss();
                break;
            case R.id.rel_home_data:
                onRightClick();
                break;
            // Moves forward: each index goes up by one, with 4 wrapping to 0, so slots 0, 1, 2
            // become 1, 2, 3. The texts then fade in from the right.
            case R.id.rel_home_left: {


                if(data == null){
                    ToastUtil.show(mActivity, "请检测网络重新进入该页面");
                }else {



                    leftIndex++;
                    if (leftIndex > 4) {
                        leftIndex = 0;
                    }

                    mTextLeft.setText(data.getContent().get(leftIndex).getTitle());
                    rope = YoYo.with(Techniques.FadeInRight).duration(500).playOn(mTextLeft);

                    centIndex++;
                    if (centIndex > 4) {
                        centIndex = 0;
                    }
                    txtCenter.setText(data.getContent().get(centIndex).getTitle());
                    // The number under the center title is the count of records in that group.
                    txtCenterNum.setText(String.valueOf(data.getContent().get(centIndex).getContent().size()));
                    rope = YoYo.with(Techniques.FadeInRight).duration(500).playOn(txtCenter);
                    rope = YoYo.with(Techniques.FadeInRight).duration(500).playOn(txtCenterNum);

                    rightIndex++;
                    if (rightIndex > 4) {
                        rightIndex = 0;
                    }
                    mTextRight.setText(data.getContent().get(rightIndex).getTitle());
                    rope = YoYo.with(Techniques.FadeInRight).duration(500).playOn(mTextRight);
                }

                break;
            }
            case R.id.rel_home_center: {


                if(data == null){
                    ToastUtil.show(mActivity, "请检测网络重新进入该页面");
                }else {


                    // An empty group shows a tip dialog instead of opening an empty list.
                    if(data.getContent().get(centIndex).getContent().size()==0){
                        MainApplication.getApplicationInstance().onShowTipDialog("没有相关的记录");
                    }else {
                        FragmentManager fragmentManager = getFragmentManager();


                        FragmentTransaction fragmentTransaction
                                = fragmentManager.beginTransaction();

                        CustomerInfoListFragment customerInfoListFragment = new CustomerInfoListFragment();

                        Bundle mBundle = new Bundle();
                        // The selected group is passed whole, with the list fragment's TAG as key.
                        // The cast requires the group object to be Serializable at runtime.
                        mBundle.putSerializable(customerInfoListFragment.TAG,
                                (Serializable) data.getContent().get(centIndex));
                        customerInfoListFragment.setArguments(mBundle);
                        fragmentTransaction.add(R.id.container, customerInfoListFragment);
                        fragmentTransaction.addToBackStack(customerInfoListFragment.TAG);
                        fragmentTransaction.commitAllowingStateLoss();
                    }



                }

                break;
            }
            // Moves backward, mirroring the left slot: each index drops by one with 0 wrapping to
            // 4, so 4, 0, 1 becomes 3, 4, 0. The texts fade in from the left.
            case R.id.rel_home_right: {

                if(data == null){
                    ToastUtil.show(mActivity, "请检测网络重新进入该页面");
                }else {

                    leftIndex--;
                    if (leftIndex < 0) {
                        leftIndex = 4;
                    }

                    mTextLeft.setText(data.getContent().get(leftIndex).getTitle());
                    rope = YoYo.with(Techniques.FadeInLeft).duration(500).playOn(mTextLeft);
                    centIndex--;
                    if (centIndex < 0) {
                        centIndex = 4;
                    }
                    txtCenter.setText(data.getContent().get(centIndex).getTitle());
                    txtCenterNum.setText(String.valueOf(data.getContent().get(centIndex).getContent().size()));
                    rope = YoYo.with(Techniques.FadeInLeft).duration(500).playOn(txtCenter);
                    rope = YoYo.with(Techniques.FadeInLeft).duration(500).playOn(txtCenterNum);

                    rightIndex--;
                    if (rightIndex < 0) {
                        rightIndex = 4;
                    }
                    mTextRight.setText(data.getContent().get(rightIndex).getTitle());
                    rope = YoYo.with(Techniques.FadeInLeft).duration(500).playOn(mTextRight);
                }


                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onBackStackChanged() {
        // isAdded guards getResources, which needs an attached fragment. Only when this fragment's
        // TAG is at the top does it reclaim the header title, icon and right-click callback.
        if (isAdded() && mActivity.isOnBackStackTop(TAG)) {
            mActivity.onShowChildFragment(getResources().getString(R.string.news_tab_title), R.drawable.icon_data, "", this);

        }
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(String content, int aid) {
        // aid tells the two requests apart: 105 is the first load and 2 is the reload posted
        // through myHandler.
        switch (aid) {
            case 105:

                /**
                 * 首次进入页面时进行初始化
                 */
                if (content != null) {
                    Gson gson = new Gson();
                    Data<ClientInfoResData> responseData = gson.fromJson(content, new TypeToken<Data<ClientInfoResData>>() {
                    }.getType());
                    // On any other status, on fewer than five groups or on null content, data and
                    // the slots keep their previous values.
                    if (responseData.getStatusCode().equals("ATM1000")) {
                        // Five groups are required because the click and fling handlers index up
                        // to 4. The first load shows groups 0, 1 and 2, and data is assigned only
                        // after the texts are set.
                        if (responseData.getContent().size() >= 5) {
                            mTextLeft.setText(responseData.getContent().get(0).getTitle().toString());
                            txtCenterNum.setText(String.valueOf(responseData.getContent().get(1).getContent().size()));
                            txtCenter.setText(responseData.getContent().get(1).getTitle());
                            mTextRight.setText(responseData.getContent().get(2).getTitle());
                            leftIndex = 0;
                            centIndex = 1;
                            rightIndex = 2;
                            data = responseData;
                        }

                    }
                }
                break;
            case 2:
                if (content != null) {
                    Gson gson = new Gson();
                    Data<ClientInfoResData> responseData = gson.fromJson(content, new TypeToken<Data<ClientInfoResData>>() {
                    }.getType());
                    // The reload path assigns data only for this status code with five groups. It then
                    // centers the carousel on group 0, with group 4 on the left and group 1 on the
                    // right.
                    if (responseData.getStatusCode().equals("ATM1000") && responseData.getContent().size() >= 5) {
                        data = responseData;
                        mTextLeft.setText(data.getContent().get(4).getTitle().toString());
                        txtCenterNum.setText(String.valueOf(responseData.getContent().get(0).getContent().size()));
                        txtCenter.setText(responseData.getContent().get(0).getTitle());
                        mTextRight.setText(responseData.getContent().get(1).getTitle());

                        leftIndex = 4;
                        centIndex = 0;
                        rightIndex = 1;
                    }

                }
                break;

        }

    }

    @Override
    public void onRightClick() {


        // Adds the customer page over this one, named by its TAG on the back stack, which its
        // onBackStackChanged looks for.
        if (getFragmentManager() != null && getFragmentManager().beginTransaction() != null) {
            MyCustomerFragment fragment = new MyCustomerFragment();
            getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.TAG).commitAllowingStateLoss();
        }

    }


    /**
     * Must return true. Otherwise the detector reports no interest in the down event, and the
     * later moves that make up a fling are not delivered.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Only the X axis is read. A leftward swipe of more than 5 pixels at a speed above 5 moves the
     * carousel forward like the left slot tap. A rightward swipe needs more than 10 pixels and a
     * speed above 10, and moves it backward like the right slot tap. Example: e1 at x 300 and e2
     * at x 200 with velocity -800 gives 100 > 5, so the carousel moves forward. The method returns
     * false in every case.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1.getX() - e2.getX() > 5 && Math.abs(velocityX) > 5) {

            if(data == null){
                ToastUtil.show(mActivity, "请检测网络重新进入该页面");
            }else {
                leftIndex++;
                if (leftIndex > 4) {
                    leftIndex = 0;
                }

                mTextLeft.setText(data.getContent().get(leftIndex).getTitle());
                rope = YoYo.with(Techniques.FadeInRight).duration(500).playOn(mTextLeft);
                centIndex++;
                if (centIndex > 4) {
                    centIndex = 0;
                }
                txtCenter.setText(data.getContent().get(centIndex).getTitle());
                txtCenterNum.setText(String.valueOf(data.getContent().get(centIndex).getContent().size()));
                rope = YoYo.with(Techniques.FadeInRight).duration(500).playOn(txtCenter);
                rope = YoYo.with(Techniques.FadeInRight).duration(500).playOn(txtCenterNum);
                rightIndex++;
                if (rightIndex > 4) {
                    rightIndex = 0;
                }
                mTextRight.setText(data.getContent().get(rightIndex).getTitle());
                rope = YoYo.with(Techniques.FadeInRight).duration(500).playOn(mTextRight);
            }
        } else if (e2.getX() - e1.getX() > 10 && Math.abs(velocityX) > 10) {

            if(data == null){
                ToastUtil.show(mActivity, "请检测网络重新进入该页面");
            }else {
                leftIndex--;
                if (leftIndex < 0) {
                    leftIndex = 4;
                }

                mTextLeft.setText(data.getContent().get(leftIndex).getTitle());
                rope = YoYo.with(Techniques.FadeInLeft).duration(500).playOn(mTextLeft);

                centIndex--;
                if (centIndex < 0) {
                    centIndex = 4;
                }
                txtCenter.setText(data.getContent().get(centIndex).getTitle());
                txtCenterNum.setText(String.valueOf(data.getContent().get(centIndex).getContent().size()));
                rope = YoYo.with(Techniques.FadeInLeft).duration(500).playOn(txtCenter);
                rope = YoYo.with(Techniques.FadeInLeft).duration(500).playOn(txtCenterNum);

                rightIndex--;
                if (rightIndex < 0) {
                    rightIndex = 4;
                }
                mTextRight.setText(data.getContent().get(rightIndex).getTitle());
                rope = YoYo.with(Techniques.FadeInLeft).duration(500).playOn(mTextRight);
            }

        }
        return false;
    }

    /**
     * Pages over a fixed list of views. instantiateItem adds the view at the given position to the
     * pager and returns the view itself as the page key, which is why isViewFromObject compares by
     * identity.
     */
    class HomeADAdapter extends PagerAdapter {

        private List<View> views = null;

        public HomeADAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Returns null, so the pager has no adapter state to hand back; restoreState likewise does
         * nothing.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

    }


}
