/*
 * Builds a home screen with three sections: an advertisement carousel with dot indicators, a
 * vertically paged strip of field users shown three per page, and two lists of house info.
 * onCreateView inflates the layout, restores the last cached advertisement JSON from shared
 * preferences and starts a background thread that keeps queueing delayed page-advance messages to
 * viewHandler. onViewCreated sends three HTTP GET requests tagged with request ids 112, 140 and
 * 135, and onPostExecute dispatches each response by that id to fill its section. mHandler, handed
 * to the base class in onAttach, takes notification codes that reload everything, open detail
 * fragments or restore the title bar. The carousel's dot array imageViews is sized from
 * advertisements, with a minimum of one slot.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalnetra.Constant;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.HomeADAdapter;
import com.dalnetra.adpter.ItemProjectAdapter;
import com.dalnetra.data.AtmAdvertisement;
import com.dalnetra.data.AtmFieldUser;
import com.dalnetra.data.AtmHouseInfo;
import com.dalnetra.data.AtmHouseInfoData;
import com.dalnetra.net.base.Data;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.ImageLoader;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.Result;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.BitmapUtils;
import com.dalnetra.utils.DensityUtil;
import com.dalnetra.utils.FileUtils;
import com.dalnetra.utils.NetworkUtil;
import com.dalnetra.utils.ToastUtil;
import com.dalnetra.utils.Util;
import com.dalnetra.utils.ViewUtils;
import com.dalnetra.view.VerticalPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:首页
 */

public class HomeFragment extends BaseFragment implements View.OnClickListener, FragmentManager.OnBackStackChangedListener,
        WebServiceListener, MainActivity.OnRightClickListener {

    /**
     * Section containers and tappable entries; the click handlers in onClick tell them apart by
     * view id.
     */
    private LinearLayout rlay_home1, rlay_home2, rlay_home3, specialMore, walletLayout, cooperationMore, specialHouseInfo;
    private FrameLayout goldenGroup;
    /**
     * Holds the dot indicators for the field-user pager; it is cleared and refilled by
     * initGoldenPager.
     */
    private LinearLayout goldenIndexGroup;
    private ViewGroup group;

    private ImageView imageView;
    /**
     * Dot views for the advertisement carousel, one per advertisement or a single one when there
     * are none; initOrUpdateAdvNavigation fills the slots.
     */
    private ImageView[] imageViews;
    /**
     * Dot views for the field-user pager, at most three long because initGoldenPager caps the page
     * count at 3.
     */
    private ImageView[] mGoldenIndexViews;

    private ViewPager advPager;
    /**
     * Next carousel page to show. The background runnable posts it and then increments it, so it
     * grows without bound; GuidePageChangeListener reduces positions modulo imageViews.length to
     * pick a dot.
     */
    private int advPageIndex;

    private VerticalPager goldenPager;

    private List<View> pagers = new ArrayList<View>();

    private MainActivity mActivity;

    private Bundle mBundle;

    /**
     * Auto-advance switch read by the background runnable and written by the carousel touch
     * listener; while false, no new page-advance message is queued.
     */
    private boolean isContinue = true;
    View hrSpecial, hrCooper;

    private boolean isRecommend = false;

    ListView specialListView, cooperListView;
    /**
     * Cooperation and bargain house lists are replaced wholesale by the request-135 response;
     * onCreateView hides a section while its list is empty.
     */
    private List<AtmHouseInfo> mCooperRationList = new ArrayList<AtmHouseInfo>();
    private List<AtmHouseInfo> mSpecialist = new ArrayList<AtmHouseInfo>();
    private List<AtmAdvertisement> advertisements = new ArrayList<AtmAdvertisement>();
    private HomeADAdapter  homeADAdapter;
    /**
     * Fallback image home_ad1 is shown for an empty URI or a failed load; images are cached in
     * memory and on disc, decoded as RGB_565 and faded in over 300 ms.
     */
    private DisplayImageOptions options;// DisplayImageOptions是用于设置图片显示的类
    /**
     * Raw advertisement JSON last saved under the ADV_LOCAL_CONTENT key, used to draw the carousel
     * before the network answers.
     */
    private String advLocalContent;
    private ScrollView scrollView;
    View messageLayout;
    /**
     * Receives notification messages for this fragment; every case relies on mActivity, which
     * onAttach sets before the handler is registered.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Code 999 stops the field-user auto-scroll and sends the advertisement,
                // house-list and field-user requests again for the activity's current city code.
                case 999: {
                    goldenPager.stopAutoScroller();
                     HttpGetAsyncClient getAdvClient = new HttpGetAsyncClient(mActivity,
                     HomeFragment.this);
                     getAdvClient.setRequestAid(112);
                     Request request = new Request();
                     request.setInterface("advertisement/getAllAdvertisement?");
                     request.addParam("cityCode", mActivity.cityData.getCityCode());
                     getAdvClient.execute(request);

                    try {
                        if (thread.isAlive()) {
                            thread.wait();
                        }
                    } catch (Exception e) {

                    }

                     HttpGetAsyncClient cooperationClient = new HttpGetAsyncClient(mActivity,
                     HomeFragment.this);
                     cooperationClient.setRequestAid(135);
                     Request cooperationRequest = new Request();
                     cooperationRequest.setInterface("myInfo/getHouseInfoListForMainPage?");
                     cooperationRequest.addParam("houseProjectCity",
                     mActivity.cityData.getCityCode());
                     cooperationClient.execute(cooperationRequest);

                     HttpGetAsyncClient getGodenExperClient = new HttpGetAsyncClient(mActivity,
                     HomeFragment.this);
                     getGodenExperClient.setRequestAid(140);
                     Request requestGodenExper = new Request();
                     requestGodenExper.setInterface("field/getAllFieldSysUserInfoForExt?");
                     requestGodenExper.addParam("city", mActivity.cityData.getCityCode());
                     getGodenExperClient.execute(requestGodenExper);

                    // Passes the same 999 code on to HouseFragment through the application's
                    // notify mechanism after this fragment's own reload requests are sent.
                    Message msgUnit = new Message();
                    msgUnit.what = 999;
                    MainApplication.getApplicationInstance().sendNotify(HouseFragment.class, msgUnit);
                    break;
                }
                // Code 4 expects msg.obj to be a String, passes it to a new ADFragment under the
                // "AD" key and puts that fragment on the back stack.
                case 4: {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("AD", (String) msg.obj);
                    adFragment = new ADFragment();
                    adFragment.setArguments(mBundle);
                    getFragmentManager().beginTransaction().add(R.id.container, adFragment)
                            .addToBackStack(ADFragment.TAG)
                            .commitAllowingStateLoss();
                    break;
                }
                // Code 5 expects an AtmFieldUser in msg.obj. If an UploadDataFragment is already
                // present, the user is forwarded to it as a new code-5 message instead of stacking
                // a second copy.
                case 5: {
                    AtmFieldUser atmFieldUser = (AtmFieldUser) msg.obj;
                    if (mActivity.isContainsFragment(UploadDataFragment.class.getName())) {
                        Message message = new Message();
                        message.what = 5;
                        message.obj = atmFieldUser;
                        mApp.sendNotify(UploadDataFragment.class, message);
                    } else {
                        UploadDataFragment uploadDataFragment = new UploadDataFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("atmFieldUser", atmFieldUser);
                        uploadDataFragment.setArguments(bundle);
                        mActivity.fragmentManager.beginTransaction()
                                .add(R.id.container, uploadDataFragment)
                                .addToBackStack(UploadDataFragment.TAG).commitAllowingStateLoss();
                    }
                    break;
                }
                // Code 10 restores the home title bar with the sign-in action, with this fragment
                // as the right-button listener.
                case 10: {
                    mActivity.onShowTabFragment("首页", true, 0, "签到", HomeFragment.this);
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    ADFragment adFragment;

    public HomeFragment() {
        super(HomeFragment.class);
    }

    Thread thread;

    /**
     * 创建View时执行
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the removal in onDestroyView so the listener lives only as long as the view.
        getFragmentManager().addOnBackStackChangedListener(this);
        mBundle = new Bundle();
        messageLayout = inflater.inflate(R.layout.layout_home, container, false);
        advPager = (ViewPager) messageLayout.findViewById(R.id.viewpaper_home_paper);
        goldenPager = (VerticalPager) messageLayout.findViewById(R.id.home_golden_paper);
        group = (ViewGroup) messageLayout.findViewById(R.id.line_message_group);
        goldenGroup = (FrameLayout) messageLayout.findViewById(R.id.home_golden_layout);
        goldenIndexGroup = (LinearLayout) messageLayout.findViewById(R.id.home_golden_msg_layout);
        rlay_home1 = (LinearLayout) messageLayout.findViewById(R.id.rlay_home1);
        rlay_home2 = (LinearLayout) messageLayout.findViewById(R.id.rlay_home2);
        rlay_home3 = (LinearLayout) messageLayout.findViewById(R.id.rlay_home3);
        walletLayout = (LinearLayout) messageLayout.findViewById(R.id.rlay_golden);
        specialHouseInfo = (LinearLayout) messageLayout.findViewById(R.id.specialHouseInfo);// 特价房
        cooperationMore = (LinearLayout) messageLayout.findViewById(R.id.cooperationMore);
        specialListView = (ListView) messageLayout.findViewById(R.id.list_special_project);
        cooperListView = (ListView) messageLayout.findViewById(R.id.list_cooper_project);
        hrSpecial = messageLayout.findViewById(R.id.hr_special);
        hrCooper = messageLayout.findViewById(R.id.hr_cooper);
        specialListView.setOnItemClickListener(specialItemClickListener);
        cooperListView.setOnItemClickListener(cooperItemClickListener);
        specialMore = (LinearLayout) messageLayout.findViewById(R.id.txt_specail_More);
        scrollView =  (ScrollView) messageLayout.findViewById(R.id.home_scroll_view);
        cooperationMore.setOnClickListener(this);
        specialMore.setOnClickListener(this);
        rlay_home1.setOnClickListener(this);
        rlay_home2.setOnClickListener(this);
        rlay_home3.setOnClickListener(this);
        specialHouseInfo.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        mActivity.isHomeFragment();

        // Fields survive view recreation, so a section is hidden here only when its list is still
        // empty; otherwise it keeps its layout visibility until the next response.
        if (mCooperRationList == null || mCooperRationList.size() == 0) {
            cooperationMore.setVisibility(View.GONE);
            cooperListView.setVisibility(View.GONE);
            hrCooper.setVisibility(View.GONE);
        }

        if (mSpecialist == null || mSpecialist.size() == 0) {
            specialMore.setVisibility(View.GONE);
            specialListView.setVisibility(View.GONE);
            hrSpecial.setVisibility(View.GONE);
        }
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.home_ad1)
                .showImageOnFail(R.drawable.home_ad1)
                .cacheOnDisc(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300))
                .build();

        // Restores the cached advertisements so the carousel and its dots can be built in
        // onPreExecute before any response arrives. With no cache, advertisements keeps its empty
        // initial list.
        advLocalContent = MainApplication.getApplicationInstance().share.getString("ADV_LOCAL_CONTENT", null);
        if (advLocalContent != null && !"".equals(advLocalContent)) {
            Data<AtmAdvertisement> atmFieldUserData = new Gson().fromJson(advLocalContent,
                    new TypeToken<Data<AtmAdvertisement>>() {
                    }.getType());
            advertisements = atmFieldUserData.getContent();
         
            imageViews = new ImageView[advertisements.size()];
        } 
        // Ensures imageViews is never null or zero-length, so the dot loop and the modulo in
        // GuidePageChangeListener have at least one slot.
        if(advertisements==null){
        	imageViews = null;
            imageViews = new ImageView[1];
        }else if (advertisements.size() == 0) {
        	imageViews = null;
            imageViews = new ImageView[1];
        }

        // A new thread is created for each view; onDestroyView interrupts it, which ends the
        // runnable's loop.
        thread = new Thread(runnable);
        
            if (!thread.isAlive()) {
                thread.start();
            }
        return messageLayout;
    };

    /**
     * Loops until its thread is interrupted. Each time auto-advance is on and no message 152 is
     * pending, it queues one with arg1 set to the current advPageIndex, to be delivered after 2
     * seconds. So with three ads the pager is asked for pages 0, 1, 2, 3, ... about every two
     * seconds.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                
                if (isContinue && !viewHandler.hasMessages(152)) {
                    // 延迟定时发送handler
                    Message advMsg = viewHandler.obtainMessage(152);
                    advMsg.arg1 = advPageIndex++;
                    viewHandler.sendMessageDelayed(advMsg, 2 * 1000);
                }
        }
    }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rlay_home1.setOnClickListener(this);
       

        // The field-user strip stops auto-scrolling here and restarts it in initGoldenPager once
        // data is in.
        goldenPager.stopAutoScroller();

        // Each request carries an id that onPostExecute switches on: 112 for advertisements, 140
        // for field users and 135 for the house lists; each is filtered by the activity's city
        // code.
        HttpGetAsyncClient getAdvClient = new HttpGetAsyncClient(mActivity, this,HomeFragment.this);
        getAdvClient.setRequestAid(112);
        Request request = new Request();
        request.setInterface("advertisement/getAllAdvertisement?");
        request.addParam("cityCode", mActivity.cityData.getCityCode());
        getAdvClient.execute(request);

        HttpGetAsyncClient getGodenExperClient = new HttpGetAsyncClient();
        getGodenExperClient.setRequestAid(140);
        getGodenExperClient.initHttpClient(this,this);
        Request requestGodenExper = new Request();
        requestGodenExper.setInterface("field/getAllFieldSysUserInfoForExt?");
        requestGodenExper.addParam("city", mActivity.cityData.getCityCode());
        getGodenExperClient.execute(requestGodenExper);

        HttpGetAsyncClient cooperationClient = new HttpGetAsyncClient(mActivity, this, HomeFragment.this);
        cooperationClient.setRequestAid(135);
        Request cooperationRequest = new Request();
        cooperationRequest.setInterface("myInfo/getHouseInfoListForMainPage?");
        cooperationRequest.addParam("houseProjectCity", mActivity.cityData.getCityCode());
        cooperationClient.execute(cooperationRequest);

    }

    /**
     * 动态生成黄金经纪人ImageView和dot图片
     */

 private void initGoldenPager(final List<AtmFieldUser> content) {
     if (content != null) {
         int length = (content.size() / 3);

         if ((content.size() % 3) > 0) {
             length += 1;
         }

         if (length == 0) {
             goldenGroup.setVisibility(View.GONE);
         } else {
             if (length > 3) {
                 length = 3;
             }
             int indexLength = length;
             if (indexLength > 3) {
                 indexLength = 3;
             }
             mGoldenIndexViews = new ImageView[indexLength];

             // Clears views, child-click listeners and dots from an earlier call so repeated
             // responses do not pile up pages.
             goldenPager.removeAllViews();
             goldenPager.cleanOnPagerChildClickListener();
             goldenIndexGroup.removeAllViews();

             for (int index = 0; index < length; index++) {
                 LinearLayout layout = new LinearLayout(mActivity);
                 LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                 layout.setLayoutParams(params);

                 // Inflates up to three item views into the row, each one a third of the screen
                 // wide; the last page may hold fewer when the count is not a multiple of three.
                 for (int a = 0; a < 3; a++) {
                     if (index * 3 + a < content.size()) {
                         AtmFieldUser user = content.get(index * 3 + a);
                         mActivity.getLayoutInflater().inflate(R.layout.common_home_golden_item, layout, true);
                         LinearLayout childLayout = (LinearLayout) layout.getChildAt(layout.getChildCount() - 1);
                         LayoutParams childParams = new LayoutParams(ViewUtils.getWidth(mActivity) / 3,
                                 LayoutParams.WRAP_CONTENT);
                         childParams.gravity = Gravity.CENTER;
                         childLayout.setLayoutParams(childParams);

                         ImageView head = (ImageView) childLayout.findViewById(R.id.home_golden_head);
                         TextView name = (TextView) childLayout.findViewById(R.id.home_golden_name);
                         LinearLayout starLayout = (LinearLayout) childLayout.findViewById(R.id.home_golden_star_layout);

                         // Uses the head image already saved under HEAD_ICON_PATH when present,
                         // decoded to 130 dp and rounded with a 65 dp radius; otherwise the
                         // application image loader fetches it to that same path and
                         // onLoadGoldenListener rounds it.
                         File file = new File(Constant.HEAD_ICON_PATH + FileUtils.getFileName(user
                                 .getBaseProfileImage()));
                         if (file.exists()) {
                             Bitmap mBitmap = BitmapUtils.getBitmapFromFile(file,
                                     DensityUtil.dip2px(mActivity, 130),
                                     DensityUtil.dip2px(mActivity, 130));
                             if (mBitmap != null) {
                                 head.setImageBitmap(BitmapUtils.toRoundCorner(mBitmap,
                                         DensityUtil.dip2px(mActivity, 65)));
                             }
                         } else {
                             MainApplication.getApplicationInstance().mImageLoader.loadImage(user
                                     .getBaseProfileImage(), file.getAbsolutePath(), head, DensityUtil.dip2px(mActivity,
                                     130), DensityUtil.dip2px(mActivity, 130), onLoadGoldenListener);
                         }
                         name.setText(user.getRealname());
                         ViewUtils.setStarLayout(user.getSaleLevel(), starLayout);
                     }
                 }
                 goldenPager.addView(layout);

                 final int index2 = index;
                 // Each page registers its own listener, so the tapped child maps back to user
                 // index2 * 3 + childIndex. For example, the second item on page 1 is user 4; a
                 // tap past the end of the list is ignored.
                 goldenPager.addOnPagerChildClickListener(new VerticalPager.OnPagerChildClickListener() {
                     @Override
                     public void onPagerChildClick(int childIndex) {
                         if (index2 * 3 + childIndex < content.size()) {
                             AtmFieldUser user = content.get(index2 * 3 + childIndex);
                             GodenInformationFragment godenInformationFragment = new GodenInformationFragment();
                             Bundle mBundle = new Bundle();
                             mBundle.putParcelable("atmFieldUser", user);
                             godenInformationFragment.setArguments(mBundle);
                             getFragmentManager().beginTransaction()
                                     .add(R.id.container, godenInformationFragment)
                                     .addToBackStack(godenInformationFragment.TAG)
                                     .commitAllowingStateLoss();
                         }
                     }
                 });

                 // One dot per page, with the first page's dot focused.
                 if (index < 3) {
                     imageView = new ImageView(mActivity);
                     LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                     lp.setMargins(5, 5, 5, 0);
                     imageView.setLayoutParams(lp);
                     mGoldenIndexViews[index] = imageView;

                     if (index == 0) {
                         mGoldenIndexViews[index].setBackgroundResource(R.drawable.banner_dian_focus);
                     } else {
                         mGoldenIndexViews[index].setBackgroundResource(R.drawable.banner_dian_blur_gray);
                     }

                     goldenIndexGroup.addView(mGoldenIndexViews[index]);
                 }

             }
             goldenPager.setOnPageChangeListener(new GoldenPageChangeListener());
             // Auto-scrolls the strip every 5000 ms once it is built.
             goldenPager.startAutoScroller(5000);
             goldenGroup.setVisibility(View.VISIBLE);
         }

     }

 }

    /**
     * Rounds a loaded head image with a 65 dp radius, or shows the default_head drawable when
     * loading returned null.
     */
    ImageLoader.OnLoadListener onLoadGoldenListener = new ImageLoader.OnLoadListener() {
        @Override
        public void onLoad(Bitmap bitmap, View targetView) {
            if (bitmap != null) {
                ((ImageView) targetView).setImageBitmap(BitmapUtils.toRoundCorner(bitmap,
                        DensityUtil.dip2px(mActivity, 65)));
            } else {
                ((ImageView) targetView).setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.default_head));
            }

        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MainActivity) activity;

        // mActivity is assigned first because mHandler's cases use it as soon as messages arrive.
        super.initHandler(mHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-tracking start and end are paired across onResume and onPause under this fragment's
        // TAG.
        MobclickAgent.onPageStart(TAG);
    };

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    };

    @Override
    public void onDestroyView() {
        getFragmentManager().removeOnBackStackChangedListener(this);
        // Stops the background loop started in onCreateView so it no longer posts to viewHandler.
        thread.interrupt();
        super.onDestroyView();
    }

    public void onDetach() {
        super.onDetach();
    };

    @Override
    public void addOnBackStackChangedListener(FragmentManager.OnBackStackChangedListener listener) {
        super.addOnBackStackChangedListener(listener);
    }

    @Override
    public void onClick(View v) {
        // Every click first checks connectivity and only shows a toast when offline, so none of
        // the cases below run without a network.
        if (!NetworkUtil.checkNetworkMessage(mActivity)) {
            ToastUtil.show(mActivity, "请检测您的网络");
            return;
        }
        Bundle bundle = null;
        switch (v.getId()) {
        // Opens details for the first cooperation house; it expects mCooperRationList to hold at
        // least one item.
        case R.id.rel_upload_item: {
            HouseDetailFragment houseDetailFragment = new HouseDetailFragment();
            bundle = new Bundle();
            bundle.putParcelable("AtmHouseInfo", mCooperRationList.get(0));
            mActivity.mFavouriteTempData = mCooperRationList.get(0);

            houseDetailFragment.setArguments(bundle);
            mActivity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, houseDetailFragment).addToBackStack(houseDetailFragment.TAG)
                    .commitAllowingStateLoss();
            break;

        }
        // The first two entries record the page wanted after login and let the activity's
        // checkLogin decide whether to go there or prompt first.
        case R.id.rlay_home1: {
            MainApplication.getApplicationInstance().setLastWantPage(MainApplication.PAGE_UPLOAD);
            mActivity.checkLogin(null);


            break;
        }
        case R.id.rlay_home2: {
            MainApplication.getApplicationInstance().setLastWantPage(MainApplication.PAGE_CUSTOMER);
            mActivity.checkLogin(null);
            break;
        }
        case R.id.rlay_home3: {

            ActivityFragment activityFragment = new ActivityFragment(ActivityFragment.class);
            mActivity.getSupportFragmentManager().beginTransaction().add(R.id.container, activityFragment)
                    .addToBackStack(activityFragment.TAG)
                    .commitAllowingStateLoss();
            break;
        }
        case R.id.rlay_golden:
            GoldenFragment goldenFragment = new GoldenFragment();
            goldenFragment.setIsEditAble(false);
            mActivity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, goldenFragment).addToBackStack(goldenFragment.TAG)
                    .commitAllowingStateLoss();

            break;


        case R.id.specialHouseInfo:
            SpecialHouseFragment specialHouseFragment = new SpecialHouseFragment(SpecialHouseFragment.class);
            mActivity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, specialHouseFragment)
                    .addToBackStack(specialHouseFragment.TAG)
                    .commitAllowingStateLoss();
            break;
        case R.id.cooperationMore:

            CooperHouseFragment houseInfoFragment = new CooperHouseFragment();
            mActivity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, houseInfoFragment).addToBackStack(houseInfoFragment.TAG)
                    .commitAllowingStateLoss();
            break;
        case R.id.txt_specail_More:
            SpecialHouseFragment specailHouseFragment = new SpecialHouseFragment(SpecialHouseFragment.class);
            mActivity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, specailHouseFragment)
                    .addToBackStack(specailHouseFragment.TAG)
                    .commitAllowingStateLoss();
            break;
        // Records the recommend flag and the target page; checkLogin is called with the first
        // cooperation house only when that list is non-empty.
        case R.id.project_recommend:

            isRecommend = true;
            MainApplication.getApplicationInstance().setLastWantPage(MainApplication.PAGE_UPLOAD);

            if (mCooperRationList != null && mCooperRationList.size() > 0) {
                mActivity.checkLogin(mCooperRationList.get(0));
            }

            break;

        default:
            break;
        }
    }

    AdapterView.OnItemClickListener specialItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    AdapterView.OnItemClickListener cooperItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };


    /**
     * When the back stack empties while this fragment is visible on tab 0, the title bar is
     * restored with the home title and sign-in button, since stacked fragments may have changed
     * it.
     */
    @Override
    public void onBackStackChanged() {
        if (isAdded()) {
            if (mActivity.isBackStackEmpty()) {

                int mCurrentTab = mActivity.getCurrentTab();
                if (this.isVisible()) {
                    if (mCurrentTab == 0) {
                        mActivity.onShowTabFragment(getResources().getString(R.string.home_page), true,
                                getResources().getString(R.string.home_page_sign_in), HomeFragment.this);
                    }
                }

            }
        }
    }

    /**
     * Moves the focused carousel dot to match the selected page.
     */
    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        boolean isScrolled = false;

        @Override
        public void onPageScrollStateChanged(int status) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {

            // Reduces the ever-growing page position to a dot index. For example, with three dots,
            // position 7 gives 7 % 3 = 1, so dot 1 is focused and dots 0 and 2 are blurred; a
            // negative remainder is shifted up by the length.
            int p = position % imageViews.length;

            if (p < 0) {
                p = p + imageViews.length;
            }

            for (int index = 0; index < imageViews.length;
                    index++) {
                imageViews[p].setBackgroundResource(R.drawable.banner_dian_focus);
                if (p != index) {
                    imageViews[index].setBackgroundResource(R.drawable.banner_dian_blur);
                }
            }

        }

    }

    /**
     * Moves the focused field-user dot to match the selected page; the page index modulo 3 picks
     * one of up to three dots.
     */
    private class GoldenPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int index) {

            int p = index % 3;

            if (p > 2) {
                p = 2;
            }

            for (int position = 0; position < mGoldenIndexViews.length;
                    position++) {

                if (p != position) {
                    // 不是当前选中的page， 其dot图片设置未选中状态
                    mGoldenIndexViews[position].setBackgroundResource(R.drawable.banner_dian_blur_gray);
                } else {
                    // 是当前选中的page， 设置一个被选择的背景图片
                    mGoldenIndexViews[position].setBackgroundResource(R.drawable.banner_dian_focus);
                }
            }
        }
    }

    /**
     * Before a request this fragment listens to, the carousel and dots are rebuilt from the
     * current advertisements, which may be the cached copy.
     */
    @Override
    public void onPreExecute() {
        initOrUpdateAdvAdapter();
        initOrUpdateAdvNavigation();
    }

    @Override
    public void onPostExecute(String content, int aid) {
    	// Closes a LoadingFragment left on top of the back stack before handling the response.
    	if(this.mActivity.isOnBackStackTop(LoadingFragment.TAG))
    		this.mActivity.getSupportFragmentManager().popBackStackImmediate();
        switch (aid) {
            // On status ATM1000, keeps the new advertisement list and saves the raw JSON as the
            // next startup cache. A response whose content list is null keeps the previous
            // advertisements.
            case 112: {
                if (content != null) {
                    Gson gson = new Gson();
                    Data<AtmAdvertisement> atmFieldUserData = gson.fromJson(content,
                            new TypeToken<Data<AtmAdvertisement>>() {
                            }.getType());
                    if (atmFieldUserData.getStatusCode().equals("ATM1000")) {

                        if (atmFieldUserData.getContent() != null) {
                        	advertisements = atmFieldUserData.getContent();
                            MainApplication.getApplicationInstance().share
                            .edit()
                            .putString("ADV_LOCAL_CONTENT",content).commit();
                        }

                        if (advertisements.size() != 0) {
                           
                            for (int i = 0; i < advertisements.size(); i++) {
                                // Links that contain "$" get tracking parameters appended. For
                                // example, with user id 42, "p?x=$" becomes
                                // "p?x=$&deviceType=0&eventType=0&extUserId=42"; with no logged-in
                                // user, only the first two parameters are added.
                                if (advertisements.get(i).getHrefurl().indexOf("$") !=
                                        -1) {

                                    if (mApp.mUser != null) {
                                        advertisements.get(i)
                                        .setHrefurl(advertisements.get(i).getHrefurl() +
                                        "&deviceType=0"
                                        + "&eventType=0"
                                        + "&extUserId="
                                        + mApp.mUser.getId());

                                    } else {
                                        advertisements.get(i)
                                        .setHrefurl(advertisements.get(i).getHrefurl() + "&deviceType=0"
                                        + "&eventType=0");
                                    }

                                }
                            }
                            // Resizes the dot array to the new advertisement count before
                            // initOrUpdateAdvNavigation fills it.
                            imageViews = null;
                            imageViews = new ImageView[advertisements.size()];
                        } 

                        
                      
                        // Starts the auto-advance thread only if it has never been started, since
                        // a thread can be started only once.
                        if (thread.getState() == Thread.State.NEW) {
                            thread.start();
                           
                        }
                        initOrUpdateAdvAdapter();
                        initOrUpdateAdvNavigation();
                    }
                }

                break;
            }
            // Field-user response: whatever list it carries goes straight to initGoldenPager,
            // which handles null and empty.
            case 140: {
                if (content != null) {
                    Data<AtmFieldUser> atmFieldUserData = mGson.fromJson(content,
                            new TypeToken<Data<AtmFieldUser>>() {
                            }.getType());
                    initGoldenPager(atmFieldUserData.getContent());
                }

                break;
            }
            // On status ATM1000, replaces both house lists from one response and shows or hides
            // each section with its divider according to whether its list is empty.
            case 135: {// 合作房
                if (content != null) {
                    Result<AtmHouseInfoData> mAtmHouseInfoData = mActivity.mGson
                    .fromJson(content, new TypeToken<Result<AtmHouseInfoData>>() {
                    }.getType());
                    if (mAtmHouseInfoData.getStatusCode().equals("ATM1000")) {
                        AtmHouseInfoData content2 = mAtmHouseInfoData.getContent();
                        List<AtmHouseInfo> houseCooperateList = content2.getHouseCooperateList();
                        mCooperRationList = houseCooperateList;
                        if (mCooperRationList.size() == 0) {
                            cooperationMore.setVisibility(View.GONE);
                            cooperListView.setVisibility(View.GONE);
                            hrCooper.setVisibility(View.GONE);
                        } else {
                            cooperationMore.setVisibility(View.VISIBLE);
                            cooperListView.setVisibility(View.VISIBLE);
                            hrCooper.setVisibility(View.VISIBLE);
                            ItemProjectAdapter mCooperAdapter = new ItemProjectAdapter(houseCooperateList,
                                    mActivity);
                            cooperListView.setAdapter(mCooperAdapter);
                            mCooperAdapter.notifyDataSetChanged();
                            // Util.setListViewHeightBasedOnChildren is called after the adapter is
                            // set so it works on the new rows.
                            Util.setListViewHeightBasedOnChildren(cooperListView);
                        }

                        List<AtmHouseInfo> houseBargainList = content2.getHouseBargainList();
                        mSpecialist = houseBargainList;
                        if (mSpecialist.size() == 0) {
                            specialMore.setVisibility(View.GONE);
                            specialListView.setVisibility(View.GONE);
                            hrSpecial.setVisibility(View.GONE);
                        } else {
                            specialMore.setVisibility(View.VISIBLE);
                            specialListView.setVisibility(View.VISIBLE);
                            hrSpecial.setVisibility(View.VISIBLE);
                            ItemProjectAdapter mSpecailAdapter = new ItemProjectAdapter(houseBargainList,
                                    mActivity);
                            specialListView.setAdapter(mSpecailAdapter);
                            mSpecailAdapter.notifyDataSetChanged();
                            Util.setListViewHeightBasedOnChildren(specialListView);
                        }

                    }
                }
            }
        }

    }

    @Override
    public void onRightClick() {
        SignFragment signFragment = new SignFragment();
        getFragmentManager().beginTransaction().add(R.id.container, signFragment)
                .addToBackStack(signFragment.TAG).commitAllowingStateLoss();

    }

    /**
     * Runs on the main thread and turns each queued 152 message from the background loop into a
     * carousel page change to arg1.
     */
    private final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 152:
                    advPager.setCurrentItem(msg.arg1);
                    break;
            }
            Log.d("ACE","================>"+msg.arg1 + "adv length:" + advertisements.size());
            super.handleMessage(msg);
        }

    };

    /**
     * A new adapter is built from the current advertisements each time, so the pager shows the
     * latest list. Touching the pager cancels the pending advance and pauses auto-advance until
     * the finger lifts; other actions such as cancel also pause. Returning false leaves the swipe
     * itself to the pager.
     */
    public void initOrUpdateAdvAdapter(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        homeADAdapter = new HomeADAdapter(advertisements, options,mActivity);
        advPager.setAdapter(homeADAdapter);
        advPager.setOnPageChangeListener(new GuidePageChangeListener());

        advPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        viewHandler.removeMessages(152);
                        isContinue = false;
                        break;

                    case MotionEvent.ACTION_UP:
                        isContinue = true;
                        break;
                    default:
                        isContinue = false;
                        break;
                }

                return false;
            }
        });
    }

    /**
     * Recreates one dot per imageViews slot, with the first one focused, and then returns the
     * pager to advPageIndex so a rebuilt adapter does not reset the carousel to page 0.
     */
    public void initOrUpdateAdvNavigation(){
        group.removeAllViews();
        for (int index = 0; index < imageViews.length; index++) {
            imageView = new ImageView(getActivity());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(5, 0, 5, 0);
            imageView.setLayoutParams(lp);
            imageViews[index] = imageView;
            if (index == 0) {
                imageViews[index].setBackgroundResource(R.drawable.banner_dian_focus);
            } else {
                imageViews[index].setBackgroundResource(R.drawable.banner_dian_blur);
            }

            group.addView(imageViews[index]);
        }
        advPager.setCurrentItem(advPageIndex);
      
    }

}
