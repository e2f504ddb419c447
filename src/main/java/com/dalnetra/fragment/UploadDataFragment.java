/*
 * Collects a customer lead through a form: name, phone, sex, city, one or more areas, house-type
 * and price choices, a remark, chosen properties and an optional manager. When the activity's
 * right-hand "Next" action fires, it checks the entries, builds an AtmClientInfo and passes it
 * with the chosen lists to a confirm screen or to GoldenFragment. Choices come back through
 * listener callbacks from CityPopupWindow, PropertySelectFragment, UploadDataEditFragment and the
 * tag-grid adapters, plus a Handler registered with the application. TYPE records which popup kind
 * was opened last, so the shared onHouseInfoSelect callback knows which category to update. Each
 * category keeps a full option list with selection flags and a "Temp" list of chosen entries that
 * ends with a " + " item for the grid. onAttach must run before onCreateView, because mApp and
 * mActivity are used there.
 */
package com.dalnetra.fragment;

import static com.dalnetra.Constant.ADV_ICON_PATH;
import static com.dalnetra.Constant.HEAD_ICON_PATH;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.dalnetra.Constant.SELECTTYPE;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.Constant;
import com.dalnetra.adpter.ItemAreaAdapter;
import com.dalnetra.adpter.ItemProjectSelectAdapter;
import com.dalnetra.adpter.ItemUploadAdapter;
import com.dalnetra.adpter.base.BaseAdapter;
import com.dalnetra.data.Area;
import com.dalnetra.data.AtmClientInfo;
import com.dalnetra.data.AtmFieldUser;
import com.dalnetra.data.AtmHouseInfo;
import com.dalnetra.data.AtmProjectProperty;
import com.dalnetra.data.CityInfo;
import com.dalnetra.data.Manager;
import com.dalnetra.data.ProjectPropertyVO;
import com.dalnetra.net.base.ImageLoader;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.AMapUtil;
import com.dalnetra.utils.BitmapUtils;
import com.dalnetra.utils.CheckUtils;
import com.dalnetra.utils.DensityUtil;
import com.dalnetra.utils.FileUtils;
import com.dalnetra.utils.ToastUtil;
import com.dalnetra.utils.Util;
import com.dalnetra.view.CityPopupWindow;
import com.dalnetra.view.XTextView;
import com.umeng.analytics.MobclickAgent;

import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment implements every picker and adapter callback itself and registers this as the
 * listener, so results from popups, child fragments and grids all come back to these methods.
 */
public class UploadDataFragment extends Fragment implements FragmentManager.OnBackStackChangedListener,
        View.OnTouchListener, View.OnClickListener, WebServiceListener, AMapLocationListener,
        UploadDataEditFragment.OnEditFinishListener, Runnable, MainActivity.OnRightClickListener,
        ManagerSelectFragment.onSelectManager, HourseTypelFragment.onSelectHourseType,
        HoursePriceFragment.onSelectHousePrice, IsNeedSchoolFragment.onSelectSchoolListener,
        HourseTotalPriceFragment.onSelectHouseTotalPrice, PopupWindow.OnDismissListener, View.OnKeyListener,
        CityPopupWindow.OnSelectCityListener, CityPopupWindow.OnHourseInfoSelectListener, Constant.onHouseSelect,
        ImageLoader.OnLoadListener, AdapterView.OnItemClickListener, CityPopupWindow.OnSelectAreaListener,
        ItemUploadAdapter.onDelete, ItemUploadAdapter.onAddClick, ItemAreaAdapter.onDeleteArea,
        ItemAreaAdapter.onAddArea {
    /**
     * Used as the Bundle key for the house passed to newInstance, and as the name checked in
     * onBackStackChanged to see whether this screen is on top.
     */
    public static final String TAG = UploadDataFragment.class.getName();
    public static int REQUESTCODE = 5;
    private MainActivity mActivity;
    private MainApplication mApp;
    private View mLayoutView;
    private EditText mNameText;
    private EditText mTelText;
    private TextView txtSexMale;
    private TextView txtSexFemale;
    private TextView upload_data_select_value;
    private LinearLayout mSex;
    private LinearLayout mNeedSchool;
    private RelativeLayout mLocation;
    private RelativeLayout upload_data_houseareabody;
    private TextView mHouseArea;
    private TextView mHouseType;
    private TextView mSinglePrice;
    private TextView mTatolPrice;
    private LinearLayout mRemark;
    private LinearLayout mUploadLayout;
    private TextView mLocationText;
    private TextView memo;
    private TextView mSchoolValue;
    /**
     * Either "男" or "女", set by the sex buttons in onClick, and copied into the client info in
     * onRightClick; its default matches the male button being selected at start.
     */
    private String sexString;
    private ArrayList<String> mTempList;
    private LocationManagerProxy aMapLocManager = null;
    private AMapLocation aMapLocation;
    private Handler handler = new Handler();
    /**
     * Views of the chosen-manager card, which stays hidden until setSelectGoldenManager makes it
     * visible; onRightClick uses that visibility to decide where to go next.
     */
    TextView txt_golden_desc;
    TextView txt_golden_remark;
    TextView txt_golden_subject;
    TextView txt_golden_name;
    ImageView icon_golden;
    TextView txt_golden_call;
    ImageView txt_golden_chat;
    private RelativeLayout relHouseArea;
    private RelativeLayout relHouseTypeLayout;
    private RelativeLayout relHouseTypeBody;
    private RelativeLayout relHouseSinglePrice;
    private RelativeLayout relHousePriceBody;
    private RelativeLayout relHouseTotalPrice;
    private RelativeLayout relHouseTotalBody;
    private RelativeLayout relHouseAreaBody;
    private GridView grid_upload_data_housearea;
    private GridView grid_upload_data_houseType;
    private GridView grid_upload_data_price;
    private GridView grid_upload_data_totalprice;
    private LinearLayout upload_data_select_property;
    private LinearLayout upload_data_select_manager;
    /**
     * Manager picked through onSelectManager; it is passed to GoldenFragment only when no manager
     * card is showing.
     */
    private Manager mManager;
    /**
     * Houses the lead is attached to, handed on in onRightClick; replaced by onHouseSelec or by
     * the house argument, and cleared when the city changes.
     */
    List<AtmHouseInfo> mTempData = new ArrayList<AtmHouseInfo>();
    public static List<ProjectPropertyVO> list;
    private ListView mSelectHouseList;
    LinearLayout line_goden_item;
    private LinearLayout lineHouseTotalPrice;
    private GridView recommendGridView;
    /**
     * Manager shown on the card, set from Handler message 5 or from the "atmFieldUser" argument;
     * chat does nothing while this is null.
     */
    AtmFieldUser atmFieldUser;
    /**
     * True when the fragment was opened with a house argument; HourseRecommendAdapter then shows
     * every checkbox as checked and locked.
     */
    public boolean isRecommend;


    /**
     * Full area option list handed to the area popup, with isSelect flags; houseAreaTemp holds
     * only the chosen areas plus a trailing " + " entry for the grid.
     */
    private List<Area> houseArea = new ArrayList<Area>();
    private List<Area> houseAreaTemp = new ArrayList<Area>();
    /**
     * Full option lists for house type, unit price and total price given to the popups;
     * onViewCreated clears them, and onHouseInfoSelect replaces them with the lists the popup
     * returns.
     */
    private List<AtmProjectProperty> houseType = new ArrayList<AtmProjectProperty>();
    private List<AtmProjectProperty> houseSinglePrice = new ArrayList<AtmProjectProperty>();
    private List<AtmProjectProperty> houseTotalPrice = new ArrayList<AtmProjectProperty>();


    /**
     * Chosen entries per category, each ending with a " + " item while non-empty; these exact
     * lists are passed to the next screen in onRightClick.
     */
    private List<AtmProjectProperty> houseTypeTemp = new ArrayList<AtmProjectProperty>();
    private List<AtmProjectProperty> houseSinglePriceTemp = new ArrayList<AtmProjectProperty>();
    private List<AtmProjectProperty> houseTotalPriceTemp = new ArrayList<AtmProjectProperty>();
    private Area areaData;
    /**
     * Stays null until a city is picked in the popup; onRightClick then falls back to the
     * activity's current city.
     */
    private CityInfo cityData;
    private ImageView ic_action_add;
    /**
     * Set each time a popup opens; onHouseInfoSelect branches on it for house type, unit price and
     * total price only.
     */
    private SELECTTYPE TYPE;
    private AtmClientInfo atmClientInfo;

    private List<AtmProjectProperty> mHouseInfo;
    /**
     * Last single values reported by the HourseTypelFragment, HoursePriceFragment and
     * HourseTotalPriceFragment callbacks.
     */
    private AtmProjectProperty atmProjectProperty;
    private AtmProjectProperty totalPrice;
    private AtmProjectProperty mUnitPrice;
    private TextView housePrice;
    private XTextView txtHouseType;
    private XTextView txtSinglePrice;
    private XTextView txtTotalPrice;

    /**
     * Registered with the application under this class in onCreateView, so other code can reach
     * the fragment through mApp.sendNotify with a message code.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 2 is sent by onHouseSelec after the property picker is hidden; it puts this
                // screen's title and "Next" action back on the activity bar.
                case 2:
                    mActivity.onShowChildFragment(getResources().getString(R.string.home_upload_data_title), 0,
                            getResources().getString(R.string.Next), UploadDataFragment.this);
                    break;
                // Code 5 carries an AtmFieldUser chosen elsewhere: the card is filled in and the
                // top back-stack entry, the manager picker, is popped.
                case 5:
                    atmFieldUser = (AtmFieldUser) msg.obj;
                    setSelectGoldenManager(atmFieldUser);
                    mActivity.fragmentManager.popBackStack();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * The house is stored under TAG; onCreateView then pre-selects its area and onViewCreated
     * shows it as the only selected property.
     */
    public static UploadDataFragment newInstance(AtmHouseInfo atmHouseInfo) {
        UploadDataFragment uploadDataFragment = new UploadDataFragment();
        Bundle args = new Bundle();
        args.putParcelable(TAG, atmHouseInfo);
        uploadDataFragment.setArguments(args);
        return uploadDataFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Paired with the removal in onDestroyView, so a destroyed view no longer receives
        // back-stack changes.
        getFragmentManager().addOnBackStackChangedListener(this);
        // Relies on onAttach having already set mApp.
        mApp.initHandler(UploadDataFragment.class, mHandler);
        mLayoutView = inflater.inflate(R.layout.upload_data_layout, container, false);
        mLayoutView.setOnTouchListener(this);
        mNameText = (EditText) mLayoutView.findViewById(R.id.upload_data_name);
        mTelText = (EditText) mLayoutView.findViewById(R.id.upload_data_telphone);
        mSex = (LinearLayout) mLayoutView.findViewById(R.id.upload_data_sex);
        mNeedSchool = (LinearLayout) mLayoutView.findViewById(R.id.upload_data_need_school);
        mLocation = (RelativeLayout) mLayoutView.findViewById(R.id.upload_data_location);
        upload_data_houseareabody = (RelativeLayout) mLayoutView.findViewById(R.id.upload_data_houseareabody);
        mSinglePrice = (TextView) mLayoutView.findViewById(R.id.textView111);
        mTatolPrice = (TextView) mLayoutView.findViewById(R.id.textView131);
        mHouseArea = (TextView) mLayoutView.findViewById(R.id.txt_area_plus);
        mHouseType = (TextView) mLayoutView.findViewById(R.id.textView151);
        mRemark = (LinearLayout) mLayoutView.findViewById(R.id.upload_data_remark);
        mUploadLayout = (LinearLayout) mLayoutView.findViewById(R.id.line_upload_01);
        txtSexMale = (TextView) mLayoutView.findViewById(R.id.upload_sex_male);
        // Matches txtSexMale being marked selected below, so the default sex and the highlighted
        // button agree.
        sexString = "男";
        txtSexFemale = (TextView) mLayoutView.findViewById(R.id.upload_sex_female);
        upload_data_select_value = (TextView) mLayoutView.findViewById(R.id.upload_data_select_value);
        mLocationText = (TextView) mLayoutView.findViewById(R.id.textView7);
        memo = (TextView) mLayoutView.findViewById(R.id.memo);
        relHouseArea = (RelativeLayout) mLayoutView.findViewById(R.id.rel_upload_data_hoursearea);
        relHouseTypeLayout = (RelativeLayout) mLayoutView.findViewById(R.id.rel_upload_data_hoursetype);
        relHouseTypeBody = (RelativeLayout) mLayoutView.findViewById(R.id.upload_data_housetypebody);
        relHouseSinglePrice = (RelativeLayout) mLayoutView.findViewById(R.id.rel_upload_data_hourseprice);
        relHousePriceBody = (RelativeLayout) mLayoutView.findViewById(R.id.rel_upload_data_price_body);
        relHouseTotalPrice = (RelativeLayout) mLayoutView.findViewById(R.id.rel_upload_data_hoursetotalprice);
        relHouseTotalBody = (RelativeLayout) mLayoutView.findViewById(R.id.rel_upload_data_totalprice_body);
        relHouseAreaBody = (RelativeLayout) mLayoutView.findViewById(R.id.upload_data_houseareabody);
        grid_upload_data_housearea = (GridView) mLayoutView.findViewById(R.id.grid_upload_data_houseArea);
        grid_upload_data_houseType = (GridView) mLayoutView.findViewById(R.id.grid_upload_data_houseType);
        grid_upload_data_price = (GridView) mLayoutView.findViewById(R.id.grid_upload_data_price);
        grid_upload_data_totalprice = (GridView) mLayoutView.findViewById(R.id.grid_upload_data_totalprice);
        mSelectHouseList = (ListView) mLayoutView.findViewById(R.id.mSelectHouseList);
        mSelectHouseList.setOnItemClickListener(this);
        line_goden_item = (LinearLayout) mLayoutView.findViewById(R.id.line_goden_item);
        icon_golden = (ImageView) mLayoutView.findViewById(R.id.icon_golden);
        txt_golden_name = (TextView) mLayoutView.findViewById(R.id.txt_golden_name);
        txt_golden_subject = (TextView) mLayoutView.findViewById(R.id.txt_golden_subject);
        txt_golden_desc = (TextView) mLayoutView.findViewById(R.id.txt_golden_desc);
        txt_golden_remark = (TextView) mLayoutView.findViewById(R.id.textView);
        txt_golden_chat = (ImageView) mLayoutView.findViewById(R.id.txt_golden_chat);
        txt_golden_call = (TextView) mLayoutView.findViewById(R.id.txt_golden_call);
        line_goden_item.setOnClickListener(this);
        icon_golden.setOnClickListener(this);
        txt_golden_name.setOnClickListener(this);
        txt_golden_subject.setOnClickListener(this);
        txt_golden_desc.setOnClickListener(this);
        txt_golden_remark.setOnClickListener(this);
        txt_golden_chat.setOnClickListener(this);
        txt_golden_call.setOnClickListener(this);
        upload_data_select_property = (LinearLayout) mLayoutView.findViewById(R.id.upload_data_select_property);
        upload_data_select_property.setOnClickListener(this);
        recommendGridView = (GridView) mLayoutView.findViewById(R.id.gridview_upload_data_recommend);
        ic_action_add = (ImageView) mLayoutView.findViewById(R.id.ic_action_add);
        txtSexMale.setSelected(true);
        txtSexMale.setOnClickListener(this);
        txtSexFemale.setOnClickListener(this);
        mSex.setOnClickListener(this);
        mNameText.setOnClickListener(this);
        mTelText.setOnClickListener(this);
        mLocation.setOnClickListener(this);
        upload_data_houseareabody.setOnClickListener(this);
        mHouseArea.setOnClickListener(this);
        mHouseType.setOnClickListener(this);
        mSinglePrice.setOnClickListener(this);
        mTatolPrice.setOnClickListener(this);
        mRemark.setOnClickListener(this);
        ic_action_add.setOnClickListener(this);

        mTempList = new ArrayList<String>();
        mTempList.add("栏目1");
        mTempList.add("栏目2");
        mTempList.add("栏目3");
        mTempList.add("栏目4");
        mTempList.add("栏目5");
        // All area views are bound above this point, which is needed because OnSelectArea changes
        // their visibility and adapter.
        if (getArguments() != null) {
            AtmHouseInfo mAtmHouseInfo = getArguments().get(TAG) != null ? (AtmHouseInfo) getArguments().get(TAG) : null;
            if (mAtmHouseInfo != null) {
                // Looks up the area by the house's project area code and acts as if the user had
                // picked it: a one-entry true flag list with isConfirm false makes OnSelectArea
                // set the flag and build the grid, giving houseAreaTemp = [area, " + "].
                Area mArea = MainApplication.getApplicationInstance().getAreaEntityById(mAtmHouseInfo.getProjectAreaCode());
                houseArea.add(mArea);
                List<Boolean> temlist = new ArrayList<Boolean>();
                temlist.add(true);
                OnSelectArea(houseArea, temlist, false);
            }
        }
        return mLayoutView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UploadDataPage");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UploadDataPage");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.setOnTouchListener(this);
        super.onViewCreated(view, savedInstanceState);
        // Empties the three option lists, so each popup opens with a cleared list after the view
        // is created.
        if (houseType != null) {
            houseType.clear();
        }
        if (houseSinglePrice != null) {
            houseSinglePrice.clear();
        }
        if (houseTotalPrice != null) {
            houseTotalPrice.clear();
        }
        txtSexMale.setSelected(true);
        // The activity's cityData must already be set; it is shown as the default location until
        // the user picks a city.
        mLocationText.setText(mActivity.cityData.getCityName());
        mLocationText.setTextColor(getResources().getColor(R.color.color_main));
        mTelText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the keyboard as soon as the eleventh character is typed and the whole text
                // passes the mobile-number check; shorter or invalid input keeps it open.
                if (s.length() == 11) {
                    if (CheckUtils.isMobileNO(s.toString())) {
                        closeInputMethod();
                    }
                }
            }
        });
        // getSelectGoldenManager also stores the argument in atmFieldUser, so the card and the
        // chat button share the same object.
        if (getSelectGoldenManager() != null) {
            setSelectGoldenManager(getSelectGoldenManager());
        }
        // Opened with a house: that house becomes the only entry of mTempData, the "select
        // property" row is hidden and the list shows it, sized to its children so it fits inside
        // the scrolling form.
        if (getArguments() != null && getArguments().getParcelable(TAG) != null) {
            List<AtmHouseInfo> mCooperRationList = new ArrayList<AtmHouseInfo>();
            isRecommend = true;
            AtmHouseInfo mHouseInfo = getArguments().getParcelable(TAG);
            mCooperRationList.add((AtmHouseInfo) getArguments().getParcelable(TAG));
            mTempData = mCooperRationList;
            upload_data_select_property.setVisibility(View.GONE);
            mSelectHouseList.setVisibility(View.VISIBLE);
            ItemProjectSelectAdapter itemProjectSelectAdapter = new ItemProjectSelectAdapter(mTempData, mActivity, this);
            mSelectHouseList.setAdapter(itemProjectSelectAdapter);
            itemProjectSelectAdapter.notifyDataSetChanged();
            Util.setListViewHeightBasedOnChildren(mSelectHouseList);
        }
    }

    /**
     * Returns the manager passed under the "atmFieldUser" argument or null. As a side effect it
     * caches the manager in atmFieldUser whenever one is found.
     */
    AtmFieldUser getSelectGoldenManager() {
        AtmFieldUser mFieldUser = null;
        if (getArguments() != null && getArguments().getParcelable("atmFieldUser") != null) {
            mFieldUser = getArguments().getParcelable("atmFieldUser");
            atmFieldUser = mFieldUser;
        }
        return mFieldUser;
    }

    /**
     * Fills and shows the manager card. The plain remark goes to txt_golden_desc and the built
     * summary to txt_golden_remark. The summary joins experience, ranking and volume, skipping
     * empty parts: empty experience, ranking "A" and volume "B" give " A B" with a leading space.
     */
    void setSelectGoldenManager(final AtmFieldUser atmFieldUser) {
        try {
            line_goden_item.setVisibility(View.VISIBLE);
            txt_golden_name.setText(atmFieldUser.getRealname());
            String remark = "", desc = "";
            if (!TextUtils.isEmpty(atmFieldUser.getRemarks()))
                remark = remark.concat(atmFieldUser.getRemarks());
            if (!TextUtils.isEmpty(atmFieldUser.getSaleExprience()))
                desc = desc.concat(atmFieldUser.getSaleExprience());
            if (!TextUtils.isEmpty(atmFieldUser.getSaleRanking()))
                desc = desc.concat(" ").concat(atmFieldUser.getSaleRanking());
            if (!TextUtils.isEmpty(atmFieldUser.getSaleVolume()))
                desc = desc.concat(" ").concat(atmFieldUser.getSaleVolume());
            txt_golden_desc.setText(remark);
            txt_golden_remark.setText(desc);
            txt_golden_subject.setText(atmFieldUser.getSaleExprience());
            Bitmap mBitmap = null;
            // The head image is cached under HEAD_ICON_PATH, named after the file name taken from
            // the image URL, so each later visit reads the local copy.
            String imgPath = atmFieldUser.getBaseProfileImage();
            String fileName = FileUtils.getFileName(imgPath);
            File file = new File(HEAD_ICON_PATH + fileName);
            // A cached file is decoded at up to 120dp square and rounded with a 60dp radius.
            // Otherwise, unless the uid is 1, the image loader downloads it to the same path and
            // onLoad sets the result.
            if (file.exists()) {
                mBitmap = BitmapUtils.getBitmapFromFile(file, DensityUtil
                        .dip2px(mActivity, 120), DensityUtil.dip2px(mActivity,
                        120));
                if (mBitmap != null) {
                    icon_golden.setImageBitmap(BitmapUtils.toRoundCorner(
                            mBitmap, DensityUtil.dip2px(mActivity, 60)));
                }
            } else if (MainApplication.getApplicationInstance().getUid() != 1) {
                MainApplication.getApplicationInstance().mImageLoader
                        .loadImage(atmFieldUser.getBaseProfileImage(), file
                                .getAbsolutePath(), icon_golden, DensityUtil
                                .dip2px(mActivity, 120), DensityUtil.dip2px(
                                mActivity, 120), this);
            }
            // Replaces the fragment-wide listener on the call button, so onClick no longer sees
            // these clicks; ACTION_CALL dials the manager's number directly.
            txt_golden_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(
                            Intent.ACTION_CALL, Uri.parse("tel:"
                            + atmFieldUser.getMobilePhoneNumber()));
                    startActivity(intent);
                }
            });
            // Replaces the card's fragment-wide listener: a click opens GoldenFragment in edit
            // mode with this manager marked selected, on top of this screen.
            line_goden_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoldenFragment goldenFragment = new GoldenFragment();
                    atmFieldUser.setIsSelected(true);
                    goldenFragment.setRecordMent(false);
                    goldenFragment.setIsEditAble(true);
                    goldenFragment.setSelectObject(atmFieldUser);
                    getFragmentManager().beginTransaction().add(R.id.container, goldenFragment).addToBackStack(goldenFragment.TAG).commitAllowingStateLoss();
                }
            });
        } catch (ClassCastException e) {
            e.printStackTrace();
            e.getMessage();
            e.toString();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity; most methods reach the title bar, container, popup and
        // shared city through mActivity.
        mActivity = (MainActivity) activity;
        mApp = (MainApplication) activity.getApplication();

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

    /**
     * 停止定位
     */
    private void stopLocation() {
        if (aMapLocManager != null) {
            aMapLocManager.removeUpdates(this);
            aMapLocManager.destory();
        }
        aMapLocManager = null;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // A transaction is begun on every click, but only the sex case adds to and commits it.
        FragmentTransaction Transaction = getFragmentManager().beginTransaction();
        // The keyboard is closed before any case runs; the name and phone cases reopen it.
        mActivity.closeInputMethod();
        switch (v.getId()) {
            // Chat needs a manager, a chat token and the manager's talk id. A missing token starts
            // a fetch for the current uid and asks the user to wait. A missing talk id disables
            // the chat button.
            case R.id.txt_golden_chat:
                if (atmFieldUser == null) {
                    return;
                }
                if (MainApplication.getApplicationInstance().getTalkToken() == null) {
                    MainApplication.getApplicationInstance().startGetTalkToken(MainApplication.getApplicationInstance().getUid() + "");
                    ToastUtil.show(mActivity, "正在获取聊天信息，请稍后。。。");
                    return;
                }
                if (TextUtils.isEmpty(atmFieldUser.getTalkUuid())) {
                    txt_golden_chat.setEnabled(false);
                    return;
                }
                TalkFragment talkFragment = new TalkFragment(atmFieldUser.getRealname());
                talkFragment.show(getFragmentManager(), Conversation.ConversationType.PRIVATE.getName().toLowerCase(),
                        atmFieldUser.getTalkUuid());
                break;
            case R.id.upload_data_name:
                // The sex and remark cases make both fields non-focusable, so focusability is
                // restored here before focus is requested and the cursor shown.
                showInputMethod();
                mNameText.setFocusable(true);
                mNameText.setFocusableInTouchMode(true);
                mNameText.requestFocus();
                mNameText.requestFocusFromTouch();
                mNameText.setCursorVisible(true);
                break;
            // Opens the contact picker with request code 1; the chosen contact returns through
            // onActivityResult.
            case R.id.ic_action_add:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.PICK");
                intent.setData(ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 1);
                break;
            case R.id.upload_data_telphone:
                showInputMethod();
                mTelText.setFocusable(true);
                mTelText.setFocusableInTouchMode(true);
                mTelText.requestFocus();
                mTelText.requestFocusFromTouch();
                mTelText.setCursorVisible(true);
                break;
            case R.id.upload_sex_male:
                sexString = "男";
                txtSexMale.setSelected(true);
                txtSexFemale.setSelected(false);
                break;
            case R.id.upload_sex_female:
                sexString = "女";
                txtSexFemale.setSelected(true);
                txtSexMale.setSelected(false);
                break;
            // Both text fields lose focusability so the keyboard stays closed while
            // SexSelectFragment is on the back stack.
            case R.id.upload_data_sex:
                closeInputMethod();
                mTelText.setFocusable(false);
                mNameText.setFocusable(false);
                String sex[] = new String[]{"先生", "女士"};
                ArrayList<String> sexList = new ArrayList<String>();
                for (int i = 0; i < sex.length; i++) {
                    sexList.add(sex[i]);
                }
                SexSelectFragment mSexSelectFragment = new SexSelectFragment();
                Transaction.add(R.id.container, mSexSelectFragment);
                Transaction.addToBackStack(mSexSelectFragment.TAG);
                Transaction.commitAllowingStateLoss();
                break;

            case R.id.upload_data_remark:
                mTelText.setFocusable(false);
                mNameText.setFocusable(false);
                // The editor is seeded with the current remark text, and the edited text returns
                // through onEditFinish.
                UploadDataEditFragment fragment = UploadDataEditFragment.newInstance(getResources().getString(R.string.home_upload_data_customer_remark), memo.getText().toString());
                fragment.setOnEditFinishListener(this);
                FragmentTransaction remarkTransaction = getFragmentManager().beginTransaction();
                remarkTransaction.add(R.id.container, fragment);
                remarkTransaction.addToBackStack(UploadDataEditFragment.TAG);
                remarkTransaction.commitAllowingStateLoss();
                break;
            case R.id.upload_data_select_property:
                // Reuses the activity's PropertySelectFragment if it is already added, showing it
                // and refreshing its title; otherwise creates and adds one. In both cases this
                // fragment becomes its house listener, and results come to onHouseSelec.
                if (mActivity.isContainsFragment(PropertySelectFragment.class.getName())) {
                    mActivity.propertySelectFragment.setOnHouseSelectListener(this);
                    getFragmentManager().beginTransaction().show(mActivity.propertySelectFragment).commitAllowingStateLoss();
                    mActivity.propertySelectFragment.updateTitle();
                } else {
                    mActivity.propertySelectFragment = new PropertySelectFragment();
                    mActivity.propertySelectFragment.setOnHouseSelectListener(this);
                    getFragmentManager().beginTransaction().add(R.id.container, mActivity.propertySelectFragment).addToBackStack(mActivity.propertySelectFragment.TAG).commitAllowingStateLoss();
                }
                break;
            case R.id.upload_data_location:// 打开城市选择
                // The city popup receives the current cityData and both city and area listeners;
                // the choice comes back through onSelectCity.
                mActivity.cityPopupWindow = new CityPopupWindow(mActivity, this, SELECTTYPE.CITY, cityData);
                mActivity.cityPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                mActivity.cityPopupWindow.setOutsideTouchable(true);
                mActivity.cityPopupWindow.setOnDismissListener(this);
                mActivity.cityPopupWindow.setOnSelectCityListener(this);
                mActivity.cityPopupWindow.setOnSelectAreaListener(this);
                TYPE = SELECTTYPE.CITY;
                break;
            case R.id.txt_area_plus:
                // The area popup gets the full houseArea list, whose flags mark current choices;
                // confirmation arrives in OnSelectArea.
                mActivity.cityPopupWindow = new CityPopupWindow(mActivity, this, SELECTTYPE.AREA, houseArea);
                mActivity.cityPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                mActivity.cityPopupWindow.setOutsideTouchable(true);
                mActivity.cityPopupWindow.setOnDismissListener(this);
                mActivity.cityPopupWindow.setOnSelectAreaListener(this);
                TYPE = SELECTTYPE.AREA;
                break;
            case R.id.textView151:
                // The three property popups report to the same onHouseInfoSelect, told apart only
                // by TYPE, so TYPE must match the popup that was opened.
                mActivity.cityPopupWindow = new CityPopupWindow(mActivity, this, SELECTTYPE.HOURSETYPE, houseType);
                mActivity.cityPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                mActivity.cityPopupWindow.setOutsideTouchable(true);
                mActivity.cityPopupWindow.setOnDismissListener(this);
                mActivity.cityPopupWindow.OnHourseInfoSelectListener(this);
                TYPE = SELECTTYPE.HOURSETYPE;
                break;
            case R.id.textView111:
                mActivity.cityPopupWindow = new CityPopupWindow(mActivity, this, SELECTTYPE.SINGLEPRICE, houseSinglePrice);
                mActivity.cityPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                mActivity.cityPopupWindow.setOutsideTouchable(true);
                mActivity.cityPopupWindow.setOnDismissListener(this);
                mActivity.cityPopupWindow.OnHourseInfoSelectListener(this);
                TYPE = SELECTTYPE.SINGLEPRICE;
                break;
            case R.id.textView131:
                mActivity.cityPopupWindow = new CityPopupWindow(mActivity, this, SELECTTYPE.TOTALPRICE, houseTotalPrice);
                mActivity.cityPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                mActivity.cityPopupWindow.setOutsideTouchable(true);
                mActivity.cityPopupWindow.setOnDismissListener(this);
                mActivity.cityPopupWindow.OnHourseInfoSelectListener(this);
                TYPE = SELECTTYPE.TOTALPRICE;
                break;
        }
    }

    @Override
    public void onBackStackChanged() {

        if (isAdded() && mActivity.isOnBackStackTop(TAG)) {
            mActivity.onShowChildFragment(getResources().getString(R.string.home_upload_data_upload), getResources().getString(
                    R.string.Next), this);
        }

    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(String content, int aid) {
        switch (aid) {

            default:
                break;
        }
    }

    @Override
    public void run() {
        if (aMapLocation == null) {
            ToastUtil.show(getActivity(), "12秒内还没有定位成功，停止定位");
            stopLocation();// 销毁掉定位
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onEditFinish(String data) {
        closeInputMethod();
        memo.setText(data);
    }

    /**
     * 高德的定位 返回的结果
     *
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // A fix counts only when the location is non-null and its error code is 0; then the city
        // name is shown and updates stop, so only one fix is used.
        if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {

            Double geoLat = amapLocation.getLatitude();
            Double geoLng = amapLocation.getLongitude();
            String cityCode = "";
            String desc = "";
            Bundle locBundle = amapLocation.getExtras();
            if (locBundle != null) {
                cityCode = locBundle.getString("citycode");
                desc = locBundle.getString("desc");
            }
            String str = ("定位成功:(" + geoLng + "," + geoLat + ")"
                    + "\n精    度    :" + amapLocation.getAccuracy() + "米"
                    + "\n定位方式:" + amapLocation.getProvider() + "\n定位时间:"
                    + AMapUtil.convertToTime(amapLocation.getTime()) + "\n城市编码:"
                    + cityCode + "\n位置描述:" + desc + "\n省:"
                    + amapLocation.getProvince() + "\n市:" + amapLocation.getCity()
                    + "\n区(县):" + amapLocation.getDistrict() + "\n区域编码:"
                    + amapLocation.getAdCode());
            mLocationText.setText(amapLocation.getCity());
            stopLocation();
        } else {
            // 定位失败
            Log.e("AmapErr", "Location ERR:" + amapLocation.getAMapException().getErrorCode());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the contact pick, is handled. The last path segment of the returned
        // contact URI is the contact id passed to getPhoneContacts.
        if (requestCode == 1) {
            if (mActivity.RESULT_OK == resultCode) {
                if (data == null) {
                    return;
                }
                Uri result = data.getData();
                String contactId = result.getLastPathSegment();
                getPhoneContacts(contactId);
            }
        }
    }

    /**
     * 得到手机通讯录联系人信息
     **/
    private void getPhoneContacts(String contactId) {
        String phoneNumber = null;
        String contactName = null;

        HashMap<String, String> hashMap = new HashMap<String, String>();
        // Column order matters: the cursor reads name at 0, number at 1 and contact id at 3.
        String[] PHONES_PROJECTION = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
        // 获取手机联系人
        Cursor phoneCursor = mActivity.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PHONES_PROJECTION, null, null, null);
        if (phoneCursor != null) {
            // Scans all phone rows and stops at the first whose contact id matches, so a contact
            // with several numbers yields only its first listed one.
            while (phoneCursor.moveToNext()) {
                //得到联系人ID
                String PhoneNumber = phoneCursor
                        .getString(3);
                if (PhoneNumber.equals(contactId)) {
                    //得到联系人名称
                    contactName = phoneCursor
                            .getString(0);

                    //得到手机号码
                    phoneNumber = phoneCursor
                            .getString(1);
                    break;
                }

            }
            phoneCursor.close();
            // With no match, contactName stays null and the name field is set from null while the
            // phone field is left unchanged.
            mNameText.setText(contactName);
            if (phoneNumber != null) {
                // When "+86" appears, the first three characters are dropped, then dashes, spaces
                // and full-width spaces are removed: "+86 139-1234-5678" becomes " 139-1234-5678"
                // and then "13912345678".
                if (phoneNumber.indexOf("+86") != -1) {
                    phoneNumber = phoneNumber.substring(3);
                }
                mTelText.setText(phoneNumber.replace("-", "").replace(" ", "").replace("　", ""));
            }
        }
    }

    @Override
    public void onSelectHouseTYpe(AtmProjectProperty data) {
        atmProjectProperty = data;
        mHouseType.setText(data.getpValue());
    }

    @Override
    public void onSelectHousePrice(AtmProjectProperty data) {
        mUnitPrice = data;
        mSinglePrice.setText(data.getpValue());
    }

    @Override
    public void onSelectHouseTotalPrice(AtmProjectProperty data) {
        totalPrice = data;
    }

    @Override
    public void onSelectSchool(String school) {
        mSchoolValue.setText(school);
    }

    /**
     * 隐藏键盘.
     */
    public void closeInputMethod() {
        // Uses the phone field's window token, which hides the keyboard for this whole window
        // whichever field opened it.
        InputMethodManager imm = getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mTelText.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘.
     */
    public void showInputMethod() {
        // SHOW_FORCED is used against the phone field's view, even when the name field asked for
        // input.
        InputMethodManager imm = getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.showSoftInput(mTelText, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Gets the system service.
     *
     * @param inputMethodService the input method service
     * @return the system service
     */
    public InputMethodManager getSystemService(String inputMethodService) {
        // Returns the activity's system service cast to InputMethodManager; callers pass
        // INPUT_METHOD_SERVICE.
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(inputMethodService);
        return imm;
    }

    @Override
    public void onRightClick() {
        // Checks run in order: name present, phone present, phone passes the mobile check, area
        // chosen. The first failure shakes or toasts and returns, so later fields are not checked.
        if (mNameText.getText().length() < 1) {
            mNameText.setSelected(true);
            mNameText.setFocusable(true);
            mNameText.requestFocus();
            mNameText.setNextFocusForwardId(R.id.upload_data_telphone);
            Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
            mNameText.startAnimation(shake);
            return;
        }
        if (mTelText.getText().length() < 1) {
            mTelText.setSelected(true);
            mTelText.setFocusable(true);
            mTelText.requestFocus();
            Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
            mTelText.startAnimation(shake);
            return;
        }
        if (CheckUtils.isMobileNO(mTelText.getText().toString()) != true) {
            mTelText.setSelected(true);
            mTelText.setFocusable(true);
            mTelText.requestFocus();
            Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
            mTelText.startAnimation(shake);
            return;
        }
        // With no city picked, the activity's city is used, with its id looked up by city name
        // first.
        if (cityData == null) {
            mActivity.cityData.setId(MainApplication.getApplicationInstance().getCityIDByName(mActivity.cityData.getCityName()));
            cityData = mActivity.cityData;
        }

        // houseAreaTemp is empty only when no area is chosen; after OnSelectArea it holds the
        // chosen areas plus one " + " entry.
        if (houseAreaTemp.size() == 0) {
            closeInputMethod();
            ToastUtil.show(mActivity, "未选择区域");
            return;
        }


        atmClientInfo = new AtmClientInfo();
        atmClientInfo.setName(mNameText.getText().toString().trim());
        atmClientInfo.setSex(sexString);
        atmClientInfo.setMobilePhoneNumber(mTelText.getText().toString());
        // Province is always "1", and the memo falls back to "无" for an empty remark.
        atmClientInfo.setProvince("1");
        String memoString = "无";
        if (!memo.getText().equals("")) {
            memoString = memo.getText().toString();
        }
        atmClientInfo.setCity(cityData.getId());
        atmClientInfo.setMemo(memoString);

        // A visible manager card means a manager is already chosen. The confirm screen is opened
        // with atmFieldUser. Otherwise GoldenFragment is opened to choose one, with mManager. Both
        // get the chosen areas, houseAreaTemp.
        if (line_goden_item.getVisibility() == View.VISIBLE) {
            FragmentTransaction Transaction = getFragmentManager().beginTransaction();

            UploadDataConfirmFragment uploadDataConfirmFragment = new UploadDataConfirmFragment();
            // The lists passed here are the same objects the grids show, including each trailing "
            // + " entry.
            uploadDataConfirmFragment.newInstance(atmClientInfo, houseAreaTemp, atmFieldUser, houseTypeTemp, houseSinglePriceTemp, houseTotalPriceTemp, mTempData);
            Transaction.add(R.id.container, uploadDataConfirmFragment);
            Transaction.addToBackStack(uploadDataConfirmFragment.TAG);
            Transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction Transaction = getFragmentManager().beginTransaction();
            GoldenFragment goldenFragment = new GoldenFragment();
            goldenFragment.setRecordMent(true);
            goldenFragment.setIsEditAble(true);
            goldenFragment.newInstance(atmClientInfo, houseAreaTemp, mManager, houseTypeTemp, houseSinglePriceTemp, houseTotalPriceTemp, mTempData, true);
            Transaction.add(R.id.container, goldenFragment);
            Transaction.addToBackStack(goldenFragment.TAG);
            Transaction.commitAllowingStateLoss();
        }

    }

    @Override
    public void onDismiss() {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (mActivity.cityPopupWindow != null) {
                    mActivity.cityPopupWindow.dismiss();
                    mActivity.cityPopupWindow = null;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onHouseInfoSelect(List<AtmProjectProperty> mHouseInfo, List<Boolean> mTempBooleans, Boolean isConfirm) {
        if (!isConfirm) {
            for (int i = 0; i < mTempBooleans.size(); i++) {
                mHouseInfo.get(i).setSelect(mTempBooleans.get(i));
            }
        }
        if (TYPE == SELECTTYPE.HOURSETYPE) {
            boolean isHasSelect = false;
            for (int i = 0; i < mHouseInfo.size(); i++) {
                if (mHouseInfo.get(i).isSelect() == true) {
                    isHasSelect = true;
                    break;
                }
            }
            if (isHasSelect == false) {
                relHouseTypeBody.setVisibility(View.VISIBLE);
                relHouseTypeLayout.setVisibility(View.GONE);
                houseTypeTemp.clear();
                houseType = mHouseInfo;
                return;
            }

            relHouseTypeBody.setVisibility(View.GONE);
            relHouseTypeLayout.setVisibility(View.VISIBLE);
            houseTypeTemp.clear();

            for (int i = 0; i < mHouseInfo.size(); i++) {
                if (mHouseInfo.get(i).isSelect() == true) {
                    AtmProjectProperty atmProjectProperty = mHouseInfo.get(i);
                    // The flag is cleared on each copied item, so onAddClick must mark the options
                    // again by value before reopening the popup.
                    atmProjectProperty.setSelect(false);
                    houseTypeTemp.add(atmProjectProperty);
                }
            }

            if (houseTypeTemp.size() == 0) {
                relHouseTypeBody.setVisibility(View.VISIBLE);
                relHouseTypeLayout.setVisibility(View.GONE);
                return;
            }

            AtmProjectProperty atmProjectProperty = new AtmProjectProperty();
            atmProjectProperty.setpValue(" + ");
            houseTypeTemp.add(atmProjectProperty);
            ItemUploadAdapter itemUploadAdapter = new ItemUploadAdapter(houseTypeTemp, mActivity, SELECTTYPE.HOURSETYPE);
            itemUploadAdapter.setonDeleteListener(this);
            itemUploadAdapter.setonAddClickListener(this);
            // A new adapter is built each time, with this as its delete and add listener, and the
            // grid height is recomputed to fit all cells.
            grid_upload_data_houseType.setAdapter(itemUploadAdapter);
            itemUploadAdapter.notifyDataSetChanged();
            Util.setGridViewHeightBasedOnChildren(grid_upload_data_houseType);

            // The returned list becomes the option list, so later popups and onAddClick work on
            // the same objects.
            houseType = mHouseInfo;
        } else if (TYPE == SELECTTYPE.SINGLEPRICE) {
            boolean isHasSelect = false;
            for (int i = 0; i < mHouseInfo.size(); i++) {
                if (mHouseInfo.get(i).isSelect() == true) {
                    isHasSelect = true;
                    break;
                }
            }
            if (isHasSelect == false) {
                relHousePriceBody.setVisibility(View.VISIBLE);
                relHouseSinglePrice.setVisibility(View.GONE);
                houseSinglePriceTemp.clear();
                houseSinglePrice = mHouseInfo;
                return;
            }

            relHousePriceBody.setVisibility(View.GONE);
            relHouseSinglePrice.setVisibility(View.VISIBLE);
            houseSinglePriceTemp.clear();

            for (int i = 0; i < mHouseInfo.size(); i++) {
                if (mHouseInfo.get(i).isSelect() == true) {
                    AtmProjectProperty atmProjectProperty = mHouseInfo.get(i);
                    atmProjectProperty.setSelect(false);
                    houseSinglePriceTemp.add(atmProjectProperty);
                }
            }

            if (houseSinglePriceTemp.size() == 0) {
                relHousePriceBody.setVisibility(View.VISIBLE);
                relHouseSinglePrice.setVisibility(View.GONE);
                return;
            }


            AtmProjectProperty atmProjectProperty = new AtmProjectProperty();
            atmProjectProperty.setpValue(" + ");
            houseSinglePriceTemp.add(atmProjectProperty);

            ItemUploadAdapter itemUploadAdapter = new ItemUploadAdapter(houseSinglePriceTemp, mActivity, SELECTTYPE.SINGLEPRICE);
            itemUploadAdapter.setonDeleteListener(this);
            itemUploadAdapter.setonAddClickListener(this);
            grid_upload_data_price.setAdapter(itemUploadAdapter);
            itemUploadAdapter.notifyDataSetChanged();
            Util.setGridViewHeightBasedOnChildren(grid_upload_data_price);

            houseSinglePrice = mHouseInfo;
        } else if (TYPE == SELECTTYPE.TOTALPRICE) {
            boolean isHasSelect = false;
            for (int i = 0; i < mHouseInfo.size(); i++) {
                if (mHouseInfo.get(i).isSelect() == true) {
                    isHasSelect = true;
                    break;
                }
            }
            if (isHasSelect == false) {
                relHouseTotalBody.setVisibility(View.VISIBLE);
                relHouseTotalPrice.setVisibility(View.GONE);
                houseTotalPriceTemp.clear();
                houseTotalPrice = mHouseInfo;
                return;
            }

            relHouseTotalBody.setVisibility(View.GONE);
            relHouseTotalPrice.setVisibility(View.VISIBLE);
            houseTotalPriceTemp.clear();
            for (int i = 0; i < mHouseInfo.size(); i++) {
                if (mHouseInfo.get(i).isSelect() == true) {
                    AtmProjectProperty atmProjectProperty = mHouseInfo.get(i);
                    atmProjectProperty.setSelect(false);
                    houseTotalPriceTemp.add(atmProjectProperty);
                }
            }

            if (houseTotalPriceTemp.size() == 0) {
                relHouseTotalBody.setVisibility(View.VISIBLE);
                relHouseTotalPrice.setVisibility(View.GONE);
                return;
            }


            AtmProjectProperty atmProjectProperty = new AtmProjectProperty();
            atmProjectProperty.setpValue(" + ");
            houseTotalPriceTemp.add(atmProjectProperty);

            ItemUploadAdapter itemUploadAdapter = new ItemUploadAdapter(houseTotalPriceTemp, mActivity, SELECTTYPE.TOTALPRICE);
            itemUploadAdapter.setonDeleteListener(this);
            itemUploadAdapter.setonAddClickListener(this);
            grid_upload_data_totalprice.setAdapter(itemUploadAdapter);
            itemUploadAdapter.notifyDataSetChanged();
            Util.setGridViewHeightBasedOnChildren(grid_upload_data_totalprice);

            houseTotalPrice = mHouseInfo;
        }
    }

    @Override
    public void onSelectCity(CityInfo cityInfo) {

        // A null city is ignored. Otherwise the city becomes both this screen's and the
        // activity's, and if the popup reports a different city code, the chosen areas, their grid
        // and the chosen houses are reset. Message 999 is sent to PropertySelectFragment.
        if (null != cityInfo) {
            cityData = cityInfo;
            mLocationText.setText(cityInfo.getCityName());
            mLocationText.setTextColor(getResources().getColor(R.color.color_main));
            mActivity.cityData = cityInfo;
            mActivity.cityData.setSelect(cityInfo.isSelect());
            areaData = null;
            // mActivity.cityPopupWindow must still be non-null here, because the popup is asked
            // whether the code changed.
            if (mActivity.cityPopupWindow.isChangeCity(cityInfo.getCityCode())) {
                houseArea.clear();
                houseAreaTemp.clear();
                relHouseArea.setVisibility(View.GONE);
                relHouseAreaBody.setVisibility(View.VISIBLE);
                Message message = new Message();
                message.what = 999;
                mApp.sendNotify(PropertySelectFragment.class, message);

                mTempData.clear();
                upload_data_select_property.setVisibility(View.VISIBLE);
                mSelectHouseList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void OnSelectArea(List<Area> mHouseAreaList, List<Boolean> mTempBooleans, Boolean isConfirm) {

        if (!isConfirm) {
            for (int i = 0; i < mTempBooleans.size(); i++) {
                mHouseAreaList.get(i).setIsSelect(mTempBooleans.get(i));
            }
        }

        houseAreaTemp.clear();

        boolean isHasSelect = false;
        for (int i = 0; i < mHouseAreaList.size(); i++) {
            if (mHouseAreaList.get(i).isSelect() == true) {
                isHasSelect = true;
                break;
            }
        }
        if (isHasSelect == false) {
            relHouseAreaBody.setVisibility(View.VISIBLE);
            relHouseArea.setVisibility(View.GONE);
            houseArea = mHouseAreaList;
            return;
        }

        relHouseAreaBody.setVisibility(View.GONE);
        relHouseArea.setVisibility(View.VISIBLE);

        for (int i = 0; i < mHouseAreaList.size(); i++) {
            if (mHouseAreaList.get(i).isSelect() == true) {
                Area area = mHouseAreaList.get(i);
                area.setIsSelect(false);
                houseAreaTemp.add(area);
            }
        }

        if (houseAreaTemp.size() == 0) {
            relHouseArea.setVisibility(View.VISIBLE);
            relHouseAreaBody.setVisibility(View.GONE);
            return;
        }


        Area area = new Area();
        area.setArea(" + ");
        houseAreaTemp.add(area);
        ItemAreaAdapter itemAreaAdapter = new ItemAreaAdapter(houseAreaTemp, mActivity);
        itemAreaAdapter.setonDeleteListener(this);
        itemAreaAdapter.setonAddClickListener(this);
        grid_upload_data_housearea.setAdapter(itemAreaAdapter);
        itemAreaAdapter.notifyDataSetChanged();
        Util.setGridViewHeightBasedOnChildren(grid_upload_data_housearea);

        houseArea = mHouseAreaList;
    }

    @Override
    public void onLoad(Bitmap bitmap, View view) {
        if (bitmap != null) {
            ((ImageView) view).setImageBitmap(BitmapUtils.toRoundCorner(
                    bitmap, DensityUtil.dip2px(mActivity, 60)));
        } else {
            ((ImageView) view)
                    .setImageBitmap(BitmapFactory.decodeResource(mActivity
                            .getResources(), R.drawable.icon_header_default));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getClass().isInstance(grid_upload_data_price)) {
            boolean isSelected = (Boolean) view.getTag(R.id.isSelect);
            XTextView xTextView = (XTextView) view;
            if (isSelected) {
                xTextView.setBackgroundResource(R.drawable.bg_corner_white);
                xTextView.setTextColor(getResources().getColor(R.color.color_main));
                xTextView.setCompoundDrawables(null, null, null, null);

            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_txt_delete);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                xTextView.setBackgroundResource(R.drawable.bg_corner_white);
                xTextView.setTextColor(getResources().getColor(R.color.color_main));
                xTextView.setPadding(0, 0, 0, 0);
                xTextView.setCompoundDrawables(null, null, drawable, null);
            }

            view.setTag(R.id.isSelect, !isSelected);
        }
    }

    @Override
    public void onSelectManager(Manager data) {
        // Shows the manager's real name on the select row and keeps the manager for onRightClick.
        upload_data_select_value.setText(data.getRealname());
        mManager = data;
    }

    @Override
    public void onDelete(SELECTTYPE TYPE, List<AtmProjectProperty> mData) {
        if (TYPE == SELECTTYPE.HOURSETYPE) {
            if (mData.size() == 1) {
                relHouseTypeBody.setVisibility(View.VISIBLE);
                relHouseTypeLayout.setVisibility(View.GONE);
                houseTypeTemp.clear();
                for (int i = 0; i < houseType.size(); i++) {
                    AtmProjectProperty atmProjectProperty = houseType.get(i);
                    atmProjectProperty.setSelect(false);
                    houseType.set(i, atmProjectProperty);
                }
            } else {
                ItemUploadAdapter itemUploadAdapter = new ItemUploadAdapter(mData, mActivity, SELECTTYPE.HOURSETYPE);
                itemUploadAdapter.setonDeleteListener(this);
                itemUploadAdapter.setonAddClickListener(this);
                grid_upload_data_houseType.setAdapter(itemUploadAdapter);
                itemUploadAdapter.notifyDataSetChanged();
                Util.setGridViewHeightBasedOnChildren(grid_upload_data_houseType);
                houseTypeTemp = mData;
            }
        }

        if (TYPE == SELECTTYPE.SINGLEPRICE) {
            if (mData.size() == 1) {
                relHouseSinglePrice.setVisibility(View.GONE);
                relHousePriceBody.setVisibility(View.VISIBLE);
                houseSinglePriceTemp.clear();
                for (int i = 0; i < houseSinglePrice.size(); i++) {
                    AtmProjectProperty atmProjectProperty = houseSinglePrice.get(i);
                    atmProjectProperty.setSelect(false);
                    houseSinglePrice.set(i, atmProjectProperty);
                }
            } else {
                ItemUploadAdapter itemUploadAdapter = new ItemUploadAdapter(mData, mActivity, SELECTTYPE.SINGLEPRICE);
                itemUploadAdapter.setonDeleteListener(this);
                itemUploadAdapter.setonAddClickListener(this);
                grid_upload_data_price.setAdapter(itemUploadAdapter);
                itemUploadAdapter.notifyDataSetChanged();
                Util.setGridViewHeightBasedOnChildren(grid_upload_data_price);
                houseSinglePriceTemp = mData;
            }
        }

        if (TYPE == SELECTTYPE.TOTALPRICE) {
            if (mData.size() == 1) {
                relHouseTotalPrice.setVisibility(View.GONE);
                relHouseTotalBody.setVisibility(View.VISIBLE);
                houseTotalPriceTemp.clear();
                for (int i = 0; i < houseTotalPrice.size(); i++) {
                    AtmProjectProperty atmProjectProperty = houseTotalPrice.get(i);
                    atmProjectProperty.setSelect(false);
                    houseTotalPrice.set(i, atmProjectProperty);
                }
            } else {
                ItemUploadAdapter itemUploadAdapter = new ItemUploadAdapter(mData, mActivity, SELECTTYPE.TOTALPRICE);
                itemUploadAdapter.setonDeleteListener(this);
                itemUploadAdapter.setonAddClickListener(this);
                grid_upload_data_totalprice.setAdapter(itemUploadAdapter);
                itemUploadAdapter.notifyDataSetChanged();
                Util.setGridViewHeightBasedOnChildren(grid_upload_data_totalprice);
                houseTotalPriceTemp = mData;
            }
        }
    }

    @Override
    public void onAddClick(SELECTTYPE selecttype, List<AtmProjectProperty> mData) {
        if (selecttype == SELECTTYPE.HOURSETYPE) {
            for (int i = 0; i < houseType.size(); i++) {
                houseType.get(i).setSelect(false);
            }

            for (int i = 0; i < mData.size(); i++) {
                for (int j = 0; j < houseType.size(); j++) {
                    if (mData.get(i).getpValue().equals(houseType.get(j).getpValue())) {
                        houseType.get(j).setSelect(true);
                    }
                }
            }

            mActivity.cityPopupWindow = new CityPopupWindow(mActivity, this, SELECTTYPE.HOURSETYPE, houseType);
            mActivity.cityPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            mActivity.cityPopupWindow.setOutsideTouchable(true);
            mActivity.cityPopupWindow.setOnDismissListener(this);
            mActivity.cityPopupWindow.OnHourseInfoSelectListener(this);
            TYPE = SELECTTYPE.HOURSETYPE;
        }

        if (selecttype == SELECTTYPE.SINGLEPRICE) {
            for (int i = 0; i < houseSinglePrice.size(); i++) {
                houseSinglePrice.get(i).setSelect(false);
            }

            for (int i = 0; i < mData.size(); i++) {
                for (int j = 0; j < houseSinglePrice.size(); j++) {
                    if (mData.get(i).getpValue().equals(houseSinglePrice.get(j).getpValue())) {
                        houseSinglePrice.get(j).setSelect(true);
                    }
                }
            }

            mActivity.cityPopupWindow = new CityPopupWindow(mActivity, this, SELECTTYPE.SINGLEPRICE, houseSinglePrice);
            mActivity.cityPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            mActivity.cityPopupWindow.setOutsideTouchable(true);
            mActivity.cityPopupWindow.setOnDismissListener(this);
            mActivity.cityPopupWindow.OnHourseInfoSelectListener(this);
            TYPE = SELECTTYPE.SINGLEPRICE;
        }

        if (selecttype == SELECTTYPE.TOTALPRICE) {
            for (int i = 0; i < houseTotalPrice.size(); i++) {
                houseTotalPrice.get(i).setSelect(false);
            }

            for (int i = 0; i < mData.size(); i++) {
                for (int j = 0; j < houseTotalPrice.size(); j++) {
                    if (mData.get(i).getpValue().equals(houseTotalPrice.get(j).getpValue())) {
                        houseTotalPrice.get(j).setSelect(true);
                    }
                }
            }

            mActivity.cityPopupWindow = new CityPopupWindow(mActivity, this, SELECTTYPE.TOTALPRICE, houseTotalPrice);
            mActivity.cityPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            mActivity.cityPopupWindow.setOutsideTouchable(true);
            mActivity.cityPopupWindow.setOnDismissListener(this);
            mActivity.cityPopupWindow.OnHourseInfoSelectListener(this);
            TYPE = SELECTTYPE.TOTALPRICE;
        }
    }

    @Override
    public void onHouseSelec(List<AtmHouseInfo> mTempData) {

        if (mActivity.propertySelectFragment != null) {
            getFragmentManager().beginTransaction().hide(mActivity.propertySelectFragment).commitAllowingStateLoss();
            Message message = new Message();
            message.what = 2;
            mApp.sendNotify(UploadDataFragment.class, message);
        }
        if (mTempData.size() > 0) {
            upload_data_select_property.setVisibility(View.GONE);
            mSelectHouseList.setVisibility(View.VISIBLE);
        } else {
            upload_data_select_property.setVisibility(View.VISIBLE);
            mSelectHouseList.setVisibility(View.GONE);
        }
        ItemProjectSelectAdapter itemProjectSelectAdapter = new ItemProjectSelectAdapter(mTempData, mActivity);
        mSelectHouseList.setAdapter(itemProjectSelectAdapter);
        itemProjectSelectAdapter.notifyDataSetChanged();
        Util.setListViewHeightBasedOnChildren(mSelectHouseList);
        // The list reference itself is kept, so changes made to it later through mTempData apply
        // to this same list.
        this.mTempData = mTempData;
    }

    @Override
    public void onDeleteArea(List<Area> mData) {
        if (mData.size() == 1) {
            relHouseAreaBody.setVisibility(View.VISIBLE);
            relHouseArea.setVisibility(View.GONE);
            houseAreaTemp.clear();
            for (int i = 0; i < houseArea.size(); i++) {
                Area area = houseArea.get(i);
                area.setIsSelect(false);
                houseArea.set(i, area);
            }
        } else {
            ItemAreaAdapter itemAreaAdapter = new ItemAreaAdapter(mData, mActivity);
            itemAreaAdapter.setonDeleteListener(this);
            itemAreaAdapter.setonAddClickListener(this);
            grid_upload_data_housearea.setAdapter(itemAreaAdapter);
            itemAreaAdapter.notifyDataSetChanged();
            Util.setGridViewHeightBasedOnChildren(grid_upload_data_housearea);
            houseAreaTemp = mData;
        }
    }

    @Override
    public void onAddArea(List<Area> mData) {
        for (int i = 0; i < houseArea.size(); i++) {
            houseArea.get(i).setIsSelect(false);
        }

        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < houseArea.size(); j++) {
                if (mData.get(i).getArea().equals(houseArea.get(j).getArea())) {
                    houseArea.get(j).setIsSelect(true);
                }
            }
        }

        mActivity.cityPopupWindow = new CityPopupWindow(mActivity, this, SELECTTYPE.AREA, houseArea);
        mActivity.cityPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mActivity.cityPopupWindow.setOutsideTouchable(true);
        mActivity.cityPopupWindow.setOnDismissListener(this);
        mActivity.cityPopupWindow.setOnSelectAreaListener(this);
        TYPE = SELECTTYPE.AREA;
    }

    /**
     * View references of one recommend grid cell, stored as the cell's tag so a reused cell skips
     * the lookups.
     */
    static class ViewHolder {
        TextView houseName;
        ImageView imgHeader;
        CheckBox mCheckBox;
        RelativeLayout rel_gridview_checkboxl;
        TextView mChargeValue;
    }

    /**
     * Shows houses as image cards with a checkbox. Checking or unchecking a card adds or removes
     * its house in the fragment's mTempData, and tapping the card opens the house's details.
     */
    public class HourseRecommendAdapter extends BaseAdapter<AtmHouseInfo, MainActivity> {

        List<AtmHouseInfo> mData;
        public HourseRecommendAdapter(List<AtmHouseInfo> data, MainActivity ctx) {
            super(data, ctx);
            this.mData = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New cells are inflated without a parent and get a holder; reused cells take theirs
            // from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.gridview_hourse_item, null);
                holder.rel_gridview_checkboxl = (RelativeLayout) convertView.findViewById(R.id.rel_gridview_checkbox);
                holder.houseName = (TextView) convertView.findViewById(R.id.txt_hourse_info);
                holder.imgHeader = (ImageView) convertView.findViewById(R.id.img_hourse_img);
                holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.upload_data_checkbox);
                holder.mChargeValue = (TextView) convertView.findViewById(R.id.txt_hourse_info2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                convertView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                    }
                });
            }

            final AtmHouseInfo mAtmHouseInfo = mData.get(position);
            holder.houseName.setText(mAtmHouseInfo.getProjectName());
            holder.mChargeValue.setText(mAtmHouseInfo.getHouseProfit());

            // The checkbox is stored on its container, so the container's click handler can reach
            // the checkbox of this cell.
            holder.rel_gridview_checkboxl.setTag(R.id.house_item_image, holder.mCheckBox);
            holder.mChargeValue.setText(mAtmHouseInfo.getHouseProfit());
            // Cache name: the part between the last "/" and the final four characters, then the
            // update timestamp, then "." and the text after the last ".". For ".../abc.jpg" with
            // timestamp 99 this gives "abc99.jpg", so a new timestamp means a new file.
            final File file = new File(ADV_ICON_PATH + mAtmHouseInfo.getHouseSmallImg().subSequence(mAtmHouseInfo.getHouseSmallImg().lastIndexOf("/") + 1,
                    mAtmHouseInfo.getHouseSmallImg().length() - 4) + mAtmHouseInfo.getUpdateTimestamp() + "." +
                    mAtmHouseInfo.getHouseSmallImg().subSequence(mAtmHouseInfo.getHouseSmallImg().lastIndexOf(".") + 1,
                            mAtmHouseInfo.getHouseSmallImg().length()));
            // A cached file is decoded at up to 112x72dp and rounded with radius 60; otherwise,
            // unless the uid is 1, it is downloaded and set through onLoad.
            if (file.exists()) {
                Bitmap mBitmap = BitmapUtils.getBitmapFromFile(file, DensityUtil
                        .dip2px(mActivity, 112), DensityUtil.dip2px(mActivity, 72));
                if (mBitmap != null) {
                    holder.imgHeader.setImageBitmap(BitmapUtils.toRoundCorner(
                            mBitmap, 60));
                }
            } else if (MainApplication.getApplicationInstance().getUid() != 1) {
                MainApplication.getApplicationInstance().mImageLoader
                        .loadImage(mAtmHouseInfo.getHouseSmallImg(), file
                                .getAbsolutePath(), holder.imgHeader, DensityUtil
                                .dip2px(mActivity, 112), DensityUtil.dip2px(
                                mActivity, 72), UploadDataFragment.this);
            }
            // The house is put in the detail fragment's arguments and also kept on the activity as
            // mFavouriteTempData before the detail screen is added.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    HouseDetailFragment houseDetailFragment = new HouseDetailFragment();
                    bundle.putParcelable("AtmHouseInfo", mAtmHouseInfo);
                    mActivity.mFavouriteTempData = mAtmHouseInfo;
                    houseDetailFragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().add(R.id.container, houseDetailFragment).addToBackStack(houseDetailFragment.TAG).commitAllowingStateLoss();
                }
            });
            // In recommend mode the checkbox cannot be clicked, focused or changed and is always
            // shown checked.
            if (isRecommend) {
                holder.mCheckBox.setClickable(false);
                holder.mCheckBox.setFocusable(false);
                holder.mCheckBox.setEnabled(false);
                holder.mCheckBox.setChecked(true);
            } else {
                // Toggles the cell's checkbox, adding the house to mTempData only when absent and
                // removing it only when present, so the list never holds duplicates.
                holder.rel_gridview_checkboxl.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (((CheckBox) v.getTag(R.id.house_item_image)).isChecked()) {
                            ((CheckBox) v.getTag(R.id.house_item_image)).setChecked(false);
                            if (mTempData.contains(mAtmHouseInfo)) {
                                mTempData.remove(mAtmHouseInfo);
                            }
                        } else {
                            ((CheckBox) v.getTag(R.id.house_item_image)).setChecked(true);
                            if (!mTempData.contains(mAtmHouseInfo)) {
                                mTempData.add(mAtmHouseInfo);
                            }
                        }
                    }
                });
            }
            return convertView;
        }
    }
}
