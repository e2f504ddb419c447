/*
 * Shows a two-page picker of house projects fetched from a house-info service, and lets the user
 * build a selection list, mTempData, that is handed back through a Constant.onHouseSelect
 * listener. After the view is created, a 999 message on mHandler sends two GET requests, aid 131
 * with houseFrom 1 and aid 130 with houseFrom 0. Their replies in onPostExecute fill the special
 * and cooperation GridViews, and a ViewPager switches between those grids while a cursor slides
 * under the tab titles. Messages 148 and 149 stage additions and removals in two lists until
 * updateTempData merges them into mTempData on submit or confirm. A search bar filters the current
 * page's list by project name into resultList, and showSearchResult and hideSearchResult switch
 * between that list and the pager.
 */
package com.dalnetra.fragment;

import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.reflect.TypeToken;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.Constant;
import com.dalnetra.adpter.ItemSearchAdapter;
import com.dalnetra.adpter.ItemSpecialAdapter;
import com.dalnetra.adpter.ItemcooperAdapter;
import com.dalnetra.data.AtmHouseInfo;
import com.dalnetra.net.base.Data;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.net.data.HouseInfoVO;
import com.dalnetra.utils.ViewUtils;
import android.animation.Animator;

import java.util.ArrayList;
import java.util.List;

public class PropertySelectFragment extends BaseFragment implements FragmentManager.OnBackStackChangedListener, WebServiceListener, AdapterView.OnItemClickListener, Constant.onHouseSelect {

    private int bmpW;
    private int offset = 0;
    /**
     * Holds 0 for the special grid and 1 for the cooperation grid. completeSearchAction uses it to
     * choose which list to filter, and onPageSelected uses it as the cursor's start position.
     */
    private int currIndex = 0;// 当前页卡编号
    /**
     * Set by initImageView. NewsOnPageChangeListener reads it when initAdapter constructs the
     * listener, so initImageView has to run first.
     */
    private int screenWidth;
    /**
     * The page views in pager order, specialView at index 0 and coopView at index 1.
     * PropertyAdapter serves pages straight from this list.
     */
    List<GridView> mPropertyList = new ArrayList<GridView>();
    GridView specialView, coopView;
    private ItemSpecialAdapter tempItemSpecialAdapter;
    private ItemcooperAdapter tempItemcooperAdapter;
    /**
     * The working selection. It is passed to every adapter built here, and updateTempData edits it
     * in place.
     */
    List<AtmHouseInfo> mTempData = new ArrayList<AtmHouseInfo>();
    /**
     * Copy of mTempData taken by initmTempDataForChange. Message 150 copies it back into mTempData
     * only when isConfirmClick is set.
     */
    List<AtmHouseInfo> mTempDataForChange = new ArrayList<AtmHouseInfo>();

    @InjectView(R.id.property_spec_title)
    TextView propertySpecTitle;
    @InjectView(R.id.property_copp_title)
    TextView propertyCoppTitle;
    @InjectView(R.id.property_title)
    LinearLayout propertyTitle;
    @InjectView(R.id.news_title_cursor)
    ImageView newsTitleCursor;
    @InjectView(R.id.data_title_divide)
    ImageView dataTitleDivide;
    @InjectView(R.id.property_pager)
    ViewPager propertyPager;
    /**
     * Null until the matching request succeeds. While it is null, completeSearchAction skips that
     * page and leaves the result views as they are.
     */
    List<AtmHouseInfo> mSpecialist;
    List<AtmHouseInfo> mCooperationList;

    @InjectView(R.id.line_search_result)
    LinearLayout resultLayout;

    @InjectView(R.id.no_data_message)
    TextView resultMessage;

    @InjectView(R.id.reuslt_list)
    ListView resultList;

    @InjectView(R.id.property_container)
    RelativeLayout propertyContainer;


    /**
     * Houses staged as added since the last merge. Message 148 also takes the house out of
     * mRemoveHouseInfoList, so one house is not pending in both lists.
     */
    List<AtmHouseInfo> mAddedHouseInfoList = new ArrayList<AtmHouseInfo>();//不包括删除的
    List<AtmHouseInfo> mRemoveHouseInfoList = new ArrayList<AtmHouseInfo>();
    /**
     * Guards each add and remove on mTempData inside updateTempData.
     */
    Object mLock = new Object();
    LinearLayout propertySearchLlayout;
    TextView mSearchCancel;
    EditText mSearchInput;
    /**
     * Matched as a substring of each project name, so an empty string matches every name.
     */
    private String mCurrName;//时时搜索的内容
    /**
     * Set by the confirm button in search mode, or when the input method is active. Message 150
     * then restores mTempData from the snapshot and clears the flag.
     */
    private boolean isConfirmClick = false;//是确定点击的

    /**
     * True while resultList is shown in place of the pager. Message 150 uses it to decide whether
     * to clear and hide the search views.
     */
    private boolean isSearchMode = false;


    public PropertySelectFragment() {
        super(PropertySelectFragment.class);
    }

    public List<AtmHouseInfo> getmTempData() {
        return mTempData;
    }

    public void setmTempData(List<AtmHouseInfo> mTempData) {
        this.mTempData = mTempData;
    }

    Constant.onHouseSelect onHouseSelectListener;

    /**
     * Must be set before a submit, a confirm or a 150 message, because each of them calls
     * onHouseSelec on this listener.
     */
    public void setOnHouseSelectListener(Constant.onHouseSelect onHouseSelectListener) {
        this.onHouseSelectListener = onHouseSelectListener;
    }


    @Override
    public void addOnBackStackChangedListener(FragmentManager.OnBackStackChangedListener listener) {
        super.addOnBackStackChangedListener(listener);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.fragment_property, container, false);
        super.initHandler(mHandler);
        View mView = inflater.inflate(R.layout.fragment_property, null);
        specialView = (GridView) inflater.inflate(R.layout.gridview_special_selector, null);
        coopView = (GridView) inflater.inflate(R.layout.gridview_cooper_selector, null);
        propertySearchLlayout = (LinearLayout) mView.findViewById(R.id.property_search_layout);

        mSearchInput = (EditText) mView.findViewById(R.id.search_bar_input);
        mSearchCancel = (TextView) mView.findViewById(R.id.search_bar_cancel);

        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            // Every edit shows or hides the cancel button and reruns the filter. Clearing the text
            // also closes the keyboard and returns to the pager.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0)
                    mSearchCancel.setVisibility(View.GONE);
                else
                    mSearchCancel.setVisibility(View.VISIBLE);
                mCurrName = editable.toString();
                // On empty text the results are hidden first. completeSearchAction still refills
                // resultList, because the empty string matches every name, but it shows results
                // only for non-empty text, so they stay hidden.
                if (editable.length() == 0) {
                    mActivity.closeInputMethod();
                    hideSearchResult();
                }
                completeSearchAction();
            }
        });
        mSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text goes through afterTextChanged above, which hides the cancel
                // button and the results.
                mSearchInput.setText("");

            }
        });
        // The search bar starts hidden, and showSearchInput slides it in.
        propertySearchLlayout.setVisibility(View.GONE);
        mPropertyList.add(specialView);
        mPropertyList.add(coopView);
        // Binds the annotated fields against mView; they stay null until this line.
        ButterKnife.inject(this, mView);
        mView.setOnTouchListener(this);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initImageView runs before initAdapter because the page listener reads screenWidth when
        // it is built. The fetch is queued on mHandler rather than run inline, so the two requests
        // start after this method returns.
        super.onViewCreated(view, savedInstanceState);
        addOnBackStackChangedListener(this);
        initImageView();
        initAdapter();
        resultList.setOnItemClickListener(this);
        Message msg = new Message();
        msg.what = 999;
        mHandler.sendEmptyMessage(999);
        // Tapping either title moves the pager to its page, which in turn fires onPageSelected.
        if (propertySpecTitle != null) {
            propertySpecTitle.setOnClickListener(new NewsOnPageChangeClickListener(0));
        }
        if (propertyCoppTitle != null) {
            propertyCoppTitle.setOnClickListener(new NewsOnPageChangeClickListener(1));
        }
    }


    /**
     * Sizes the tab cursor to a quarter of the screen width and 4 dp high, placed above the
     * divider. On a 1080-pixel screen the cursor is 270 pixels wide, the same step the page
     * listener slides it by.
     */
    private void initImageView() {
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 4, ViewUtils.dpToPx(mActivity, 4));
        params.addRule(RelativeLayout.ABOVE, R.id.data_title_divide);
        newsTitleCursor.setLayoutParams(params);
        Matrix matrix = new Matrix();
        // A zero translation leaves the cursor image at the page 0 position.
        matrix.postTranslate(0, 0);
        newsTitleCursor.setImageMatrix(matrix);
    }

    public void initAdapter() {
        // The pager reads mPropertyList directly, so the two grids must already be added, as
        // onCreateView does.
        PropertyAdapter advAdapter = new PropertyAdapter(mPropertyList);
        propertyPager.setAdapter(advAdapter);
        propertyPager.setOnPageChangeListener(new NewsOnPageChangeListener());
    }

    /**
     * Filters the current page's list by a case-sensitive substring of the project name, then
     * binds the matches to resultList through a new ItemSearchAdapter that shares mTempData and
     * mHandler. With mCurrName "Park", a project named "Lake Park" matches and "lake park" does
     * not. If nothing matches, resultMessage is shown in place of the list.
     */
    private void completeSearchAction() {
        if (currIndex == 0) {//Special selector
            List<AtmHouseInfo> mTempList = new ArrayList<AtmHouseInfo>();
            if (mSpecialist != null && mSpecialist.size() > 0) {
                for (int i = 0; i < mSpecialist.size(); i++) {
                    AtmHouseInfo atmHouseInfo = mSpecialist.get(i);
                    if (atmHouseInfo.getProjectName().indexOf(mCurrName) != -1) {
                        mTempList.add(atmHouseInfo);
                    }
                }
                if (mTempList.size() > 0) {
                    ItemSearchAdapter itemSearchAdapter = new ItemSearchAdapter(mTempList, mActivity, mTempData, mHandler);
                    resultList.setAdapter(itemSearchAdapter);
                    itemSearchAdapter.setOnHouseSelectListener(onHouseSelectListener);
                    itemSearchAdapter.notifyDataSetChanged();
                    viewChangenWithoutResult(true);
                } else {
                    viewChangenWithoutResult(false);
                }

            }
        } else {
            // Any index other than 0 searches the cooperation list.
            List<AtmHouseInfo> mTempList = new ArrayList<AtmHouseInfo>();
            if (mCooperationList != null && mCooperationList.size() > 0) {
                for (int i = 0; i < mCooperationList.size(); i++) {
                    AtmHouseInfo atmHouseInfo = mCooperationList.get(i);
                    if (atmHouseInfo.getProjectName().indexOf(mCurrName) != -1) {
                        mTempList.add(atmHouseInfo);
                    }
                }
                if (mTempList.size() > 0) {
                    ItemSearchAdapter itemSearchAdapter = new ItemSearchAdapter(mTempList, mActivity, mTempData, mHandler);
                    resultList.setAdapter(itemSearchAdapter);
                    itemSearchAdapter.setOnHouseSelectListener(onHouseSelectListener);
                    itemSearchAdapter.notifyDataSetChanged();
                    viewChangenWithoutResult(true);
                } else {
                    viewChangenWithoutResult(false);
                }
            }
        }
        // Results are only shown here, never hidden. Hiding is left to afterTextChanged and the
        // confirm path.
        if (!"".equals(mCurrName))
            showSearchResult();
    }

    /**
     * true shows resultList and hides resultMessage; false does the reverse.
     */
    public void viewChangenWithoutResult(boolean b) {
        if (b) {//有数据
            resultList.setVisibility(View.VISIBLE);
            resultMessage.setVisibility(View.GONE);
        } else {
            resultList.setVisibility(View.GONE);
            resultMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, so the staging lists are
     * changed in that thread's message order.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Stages msg.obj as added, ignoring null and houses already staged, and withdraws
                // any pending removal of the same house. Both contains and remove compare houses
                // with equals.
                case 148:
                    if (msg.obj != null && mAddedHouseInfoList != null && !mAddedHouseInfoList.contains(msg.obj)) {
                        mAddedHouseInfoList.add((AtmHouseInfo) msg.obj);
                        if (mRemoveHouseInfoList.contains(msg.obj)) {
                            mRemoveHouseInfoList.remove(msg.obj);
                        }
                    }
                    break;
                // Mirror of 148: stages a removal and withdraws any pending addition of the same
                // house.
                case 149:
                    if (msg.obj != null && mRemoveHouseInfoList != null && !mRemoveHouseInfoList.contains(msg.obj)) {
                        mRemoveHouseInfoList.add((AtmHouseInfo) msg.obj);
                        if (mAddedHouseInfoList.contains(msg.obj)) {
                            mAddedHouseInfoList.remove(msg.obj);
                        }
                    }
                    break;
                // Ends a selection round. If isConfirmClick is set, mTempData goes back to the
                // snapshot. Then both grids are redrawn, both staging lists are emptied, search
                // mode is left and the listener receives mTempData.
                case 150:
                    if (isConfirmClick) {
                        if (mTempData != null && mTempDataForChange != null) {
                            // Cleared and refilled in place rather than reassigned, so everything
                            // holding this list object sees the restored contents.
                            mTempData.clear();
                            for (AtmHouseInfo mAtmHouseInfo : mTempDataForChange) {
                                mTempData.add(mAtmHouseInfo);
                            }
                        }
                        isConfirmClick = false;
                    }
                    if (tempItemSpecialAdapter != null)
                        tempItemSpecialAdapter.notifyDataSetChanged();
                    if (tempItemcooperAdapter != null)
                        tempItemcooperAdapter.notifyDataSetChanged();
                    if (mAddedHouseInfoList != null)
                        mAddedHouseInfoList.clear();
                    if (mRemoveHouseInfoList != null)
                        mRemoveHouseInfoList.clear();
                    if (isSearchMode) {
                        if (mSearchInput != null)
                            mSearchInput.setText("");
                        hideSearchInput();
                        hideSearchResult();
                    }
                    onHouseSelectListener.onHouseSelec(mTempData);
                    break;
                // Sends two requests to the same interface and city that differ only in aid and
                // houseFrom. aid 131 with houseFrom 1 feeds the special grid, and aid 130 with
                // houseFrom 0 feeds the cooperation grid.
                case 999:
                    HttpGetAsyncClient specialHttpGetAsyncClient = new HttpGetAsyncClient(mActivity, PropertySelectFragment.this);
                    specialHttpGetAsyncClient.setRequestAid(131);
                    specialHttpGetAsyncClient.initHttpClient(PropertySelectFragment.this, PropertySelectFragment.this);
                    Request specialRequest = new Request();
                    specialRequest.setInterface("myInfo/getHouseInfoList?");
                    if (mActivity.cityData == null)
                        specialRequest.addParam("houseProjectCity", "210200");
                    else
                        specialRequest.addParam("houseProjectCity", mActivity.cityData.getCityCode());
                    HouseInfoVO data = new HouseInfoVO();
                    data.setDeviceType("0");
                    data.setHouseFrom("1");
                    specialRequest.setObj(data);
                    specialHttpGetAsyncClient.execute(specialRequest);

                    HttpGetAsyncClient mCooHttp = new HttpGetAsyncClient();
                    mCooHttp.setRequestAid(130);
                    mCooHttp.initHttpClient(PropertySelectFragment.this, PropertySelectFragment.this);
                    Request coorRequest = new Request();
                    coorRequest.setInterface("myInfo/getHouseInfoList?");
                    if (mActivity.cityData == null)
                        coorRequest.addParam("houseProjectCity", "210200");
                    else
                        coorRequest.addParam("houseProjectCity", mActivity.cityData.getCityCode());
                    HouseInfoVO cooper = new HouseInfoVO();
                    cooper.setDeviceType("0");
                    cooper.setHouseFrom("0");
                    coorRequest.setObj(cooper);
                    mCooHttp.execute(coorRequest);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(String content, int aid) {
        if (content != null) {
            switch (aid) {
                case 130:
                    Data<AtmHouseInfo> coopData = mGson.fromJson(content, new TypeToken<Data<AtmHouseInfo>>() {
                    }.getType());
                    if (coopData.getStatusCode().equals("ATM1000")) {
                        List<AtmHouseInfo> coopDataContent = coopData.getContent();

                        // Kept for completeSearchAction and for the confirm listener, which
                        // rebuilds this adapter from it.
                        mCooperationList = coopDataContent;
                        ItemcooperAdapter itemcooperAdapter = new ItemcooperAdapter(coopDataContent, mActivity, mTempData, mHandler);
                        tempItemcooperAdapter = itemcooperAdapter;
                        itemcooperAdapter.setOnHouseSelectListener(onHouseSelectListener);
                        coopView.setAdapter(itemcooperAdapter);
                        coopView.setOnItemClickListener(this);
                        itemcooperAdapter.notifyDataSetChanged();
                    }
                    break;
                case 131:
                    Data<AtmHouseInfo> mdata = MainActivity.mGson.fromJson(content, new TypeToken<Data<AtmHouseInfo>>() {
                    }.getType());
                    if (mdata.getStatusCode().equals("ATM1000")) {
                        List<AtmHouseInfo> mSpecialist = mdata.getContent();

                        // The local list shadows the field of the same name, so this.mSpecialist
                        // is needed to store it.
                        this.mSpecialist = mSpecialist;
                        ItemSpecialAdapter itemSpecialAdapter = new ItemSpecialAdapter(mSpecialist, mActivity, mTempData, mHandler);
                        tempItemSpecialAdapter = itemSpecialAdapter;
                        itemSpecialAdapter.setOnHouseSelectListener(onHouseSelectListener);
                        specialView.setAdapter(itemSpecialAdapter);
                        specialView.setOnItemClickListener(this);
                        itemSpecialAdapter.notifyDataSetChanged();
                    }
                    break;
            }
            initmTempDataForChange();
        }
    }


    @Override
    public void onBackStackChanged() {
        if (isAdded() && mActivity.isOnBackStackTop(TAG)) {
            if (isVisible()) {
                mActivity.onShowChildFragment(getResources().getString(R.string.house_select), R.drawable.icon_submit, "", submitClickListener, R.drawable.search_pressed, "", searchClickListener);
            } else {
                Message message = new Message();
                message.what = 2;
                mApp.sendNotify(UploadDataFragment.class, message);
            }
        }
    }

    /**
     * Copies element references into the existing snapshot list. The snapshot shares AtmHouseInfo
     * objects with mTempData but not the list itself, so later adds and removes on mTempData leave
     * it unchanged.
     */
    public void initmTempDataForChange() {
        if (mTempData != null && mTempDataForChange != null) {
            mTempDataForChange.clear();
            for (AtmHouseInfo mAtmHouseInfo : mTempData) {
                mTempDataForChange.add(mAtmHouseInfo);
            }
        }
    }


    /**
     * Retakes the snapshot before showing the title bar. A later 150 message with isConfirmClick
     * set therefore returns to the selection as it stood at this call.
     */
    public void updateTitle() {
        initmTempDataForChange();
        if (isAdded())
            mActivity.onShowChildFragment(getResources().getString(R.string.house_select), R.drawable.icon_submit, "", submitClickListener, R.drawable.search_pressed, "", searchClickListener);
    }

    /**
     * Clears isConfirmClick, merges the staged changes into mTempData and reports mTempData to the
     * listener.
     */
    MainActivity.OnRightClickListener submitClickListener = new MainActivity.OnRightClickListener() {

        @Override
        public void onRightClick() {
            isConfirmClick = false;
            updateTempData();
            onHouseSelectListener.onHouseSelec(mTempData);
        }
    };

    /**
     * Slides in the search bar and replaces the title bar's right buttons with a single confirm
     * button.
     */
    MainActivity.OnRightClickListener searchClickListener = new MainActivity.OnRightClickListener() {

        @Override
        public void onRightClick() {
            showSearchInput();
            mActivity.onShowChildFragment(getResources().getString(R.string.house_select), getResources().getString(R.string.btn_ok), confrimClickListener);
        }

    };

    MainActivity.OnRightClickListener confrimClickListener = new MainActivity.OnRightClickListener() {

        // Sets isConfirmClick in search mode, or when the input method is active, then merges the
        // staged changes and leaves search. It then rebuilds both grid adapters against the
        // current mTempData and restores the submit and search buttons.
        @Override
        public void onRightClick() {
            if (isSearchMode) {
                isConfirmClick = true;
            } else {
                if (mActivity.isImmActive())
                    isConfirmClick = true;
            }
            updateTempData();
            // Clearing the text fires afterTextChanged, which closes the keyboard, hides the
            // results and refilters before the explicit hides below.
            mSearchInput.setText("");
            hideSearchInput();
            hideSearchResult();
            ItemSpecialAdapter itemSpecialAdapter = new ItemSpecialAdapter(mSpecialist, mActivity, mTempData, mHandler);
            tempItemSpecialAdapter = itemSpecialAdapter;
            itemSpecialAdapter.setOnHouseSelectListener(onHouseSelectListener);
            specialView.setAdapter(itemSpecialAdapter);
            itemSpecialAdapter.notifyDataSetChanged();

            ItemcooperAdapter itemcooperAdapter = new ItemcooperAdapter(mCooperationList, mActivity, mTempData, mHandler);
            tempItemcooperAdapter = itemcooperAdapter;
            itemcooperAdapter.setOnHouseSelectListener(onHouseSelectListener);
            coopView.setAdapter(itemcooperAdapter);
            itemcooperAdapter.notifyDataSetChanged();

            mActivity.onShowChildFragment(getResources().getString(R.string.house_select), R.drawable.icon_submit, "", submitClickListener, R.drawable.search_pressed, "", searchClickListener);
        }
    };


    @Override
    public void onDestroyView() {
        getFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroyView();
        ButterKnife.reset(this);
        mAddedHouseInfoList = null;
        mRemoveHouseInfoList = null;
        mLock = null;
        isConfirmClick = false;
    }

    @Override
    public void onHouseSelec(List<AtmHouseInfo> mTempData) {
        this.mTempData = mTempData;
    }

    /**
     * Applies staged additions and then removals to mTempData, skipping houses already present or
     * already absent, then empties each staging list. With mTempData [A, B], added [C, B] and
     * removed [A], the result is [B, C].
     */
    public void updateTempData() {
        if (mAddedHouseInfoList != null && mAddedHouseInfoList.size() > 0) {
            for (AtmHouseInfo mAtmHouseInfo : mAddedHouseInfoList) {
                synchronized (mLock) {
                    if (!mTempData.contains(mAtmHouseInfo))
                        mTempData.add(mAtmHouseInfo);
                }
            }
            mAddedHouseInfoList.clear();
        }
        if (mRemoveHouseInfoList != null && mRemoveHouseInfoList.size() > 0) {
            for (AtmHouseInfo mAtmHouseInfo : mRemoveHouseInfoList) {
                synchronized (mLock) {
                    if (mTempData.contains(mAtmHouseInfo))
                        mTempData.remove(mAtmHouseInfo);
                }
            }
            mRemoveHouseInfoList.clear();
        }
    }

    public void showSearchInput() {
        // The bar becomes visible when the 300 ms slide-in starts, and the returned animation
        // handle is kept in rope.
        rope = YoYo.with(Techniques.SlideInRight).duration(300).onStart(new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                propertySearchLlayout.setVisibility(View.VISIBLE);
            }
        }).playOn(propertySearchLlayout);
    }

    public void showSearchResult() {
        // Enters search mode: the result layout is shown and the tab container and pager are
        // hidden.
        isSearchMode = true;
        resultLayout.setVisibility(View.VISIBLE);
        propertyContainer.setVisibility(View.GONE);
        propertyPager.setVisibility(View.GONE);

    }


    public void hideSearchInput() {
        // The bar is set to GONE only when the slide-out ends, so it stays on screen for the whole
        // 300 ms animation.
        rope = YoYo.with(Techniques.SlideOutRight).duration(300).onEnd(new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                propertySearchLlayout.setVisibility(View.GONE);
            }
        }).playOn(propertySearchLlayout);
    }

    public void hideSearchResult() {
        // Leaves search mode by restoring the tab container and the pager.
        isSearchMode = false;
        resultLayout.setVisibility(View.GONE);
        propertyContainer.setVisibility(View.VISIBLE);
        propertyPager.setVisibility(View.VISIBLE);

    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        AtmHouseInfo item = (AtmHouseInfo) adapterView.getAdapter().getItem(i);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouch(v, event);
    }

    /**
     * 分页页面改变的监听器
     */
    private class NewsOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Cursor step per page, a quarter of screenWidth as read when the listener is built. On a
         * 1080-pixel screen, one is 270 and two is 540.
         */
        int one = screenWidth / 4;// 页卡1 -> 页卡2 偏移量
        int two = one * 2;// 页卡1 -> 页卡3 偏移量
        int three = one * 3;// 页卡1 -> 页卡4 偏移量

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int state, float position, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            Animation animation = null;
            switch (position) {
                case 0:
                    if (currIndex == 1) {
                        animation = new TranslateAnimation(one, 0, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, 0, 0, 0);
                    }
                    propertySpecTitle.setTextColor(getResources().getColor(R.color.color_main));
                    propertyCoppTitle.setTextColor(Color.BLACK);
                    break;
                case 1:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(0, one, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, one, 0, 0);
                    }
                    propertyCoppTitle.setTextColor(getResources().getColor(R.color.color_main));
                    propertySpecTitle.setTextColor(Color.BLACK);
                    break;
            }
            // Updated only after the animation is chosen, because the start offset depends on the
            // previous page.
            currIndex = position;
            // The animation does not move the view itself, so fillAfter is what keeps the cursor
            // drawn at the end offset.
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            newsTitleCursor.startAnimation(animation);
        }
    }

    /*
     * 适配器
        */
    class PropertyAdapter extends PagerAdapter {
        /**
         * Pages are the pre-inflated grids. instantiateItem adds the grid for a position to the
         * pager and returns that grid as the key, which isViewFromObject matches by identity.
         */
        private List<GridView> views = null;

        public PropertyAdapter(List<GridView> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Removes the grid from the pager so it can be added again by instantiateItem; with
            // two pages, every position is below 4.
            if (position < 4) // 删除页卡
                ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {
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
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

    }

    private class NewsOnPageChangeClickListener implements View.OnClickListener {
        private int tabIndex;

        public NewsOnPageChangeClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }


        @Override
        public void onClick(View view) {
            // A smooth scroll to a different page fires onPageSelected, which moves the cursor and
            // recolours the titles.
            propertyPager.setCurrentItem(tabIndex, true);
        }

    }

}
