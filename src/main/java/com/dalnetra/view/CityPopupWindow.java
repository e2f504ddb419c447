/*
 * Shows a full-screen dimmed popup that lets the user pick one city, or toggle several areas,
 * house types, unit prices or total prices, depending on the SELECTTYPE given to the constructor.
 * The constructor fills a grid from a list the caller passes in, from MainApplication, from lists
 * cached on MainActivity, or, for cities with no cache, from a network request whose reply arrives
 * in onPostExecute. Taps in onItemClick flip each item's select flag in place and repaint the
 * tapped cell, while mTempList keeps the flags as they were when the popup opened. The confirm and
 * cancel buttons hand the live list and that snapshot to the listener for the current mode, then
 * dismiss.
 */
package com.dalnetra.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalnetra.Constant;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.data.Area;
import com.dalnetra.data.AtmProjectProperty;
import com.dalnetra.data.CityInfo;
import com.dalnetra.data.CityInfoData;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.Result;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One object serves as its own click, key, grid-item and web-service listener, so every callback
 * branches on TYPE. Register the listener for the chosen mode before the user can press confirm or
 * cancel.
 */
public class CityPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener,View.OnClickListener,View.OnKeyListener,AdapterView.OnItemClickListener,WebServiceListener
{
    private MainActivity mActivity;
    /**
     * In CITY mode this is the city CityInfoAdapter highlights through equals; in the other modes
     * it is cast to the option list and kept by reference, so toggles change the caller's own
     * items.
     */
    private Object object;
    private View mMenuView;
    private LinearLayout confirmLayout,cancelLayout;
    private GridView hotCityGridView,wholeCiytGridView;
    /**
     * The city last tapped in CITY mode; it stays null until a tap, and confirm reports a city
     * only once it is set.
     */
    private CityInfo cityData;
    private Area areaData;
    /**
     * Fixed at construction; it picks the branch taken in the constructor, onClick and
     * onItemClick.
     */
    private Constant.SELECTTYPE TYPE;
    private OnSelectCityListener mListener;
    private OnSelectAreaListener areaListener;
    private OnHourseInfoSelectListener houseInfoSelectListener;
    private AdapterView<?> parent;
    private TextView pop_select_txt1,pop_select_txt2,pop_select_title;
    private View pop_select_line;
    /**
     * 选择状态的存储记录
     */
    public List<Boolean> mTempList = new ArrayList<Boolean>();
    Map<String, String> map = new HashMap<String, String>();
    
    /**
     * 记录当前定位的城市
     */
    private String nowCityCode = "";

    /**
     * 当前选取的地区列表
     */

    private List<Area> mHouseAreaList;

    /**
     * itemsOnClick is not stored; the popup registers itself for clicks. The activity's cityData
     * must be set, because the CITY and AREA branches read its city code.
     */
    public  CityPopupWindow(MainActivity context, View.OnClickListener itemsOnClick, Constant.SELECTTYPE TYPE, Object object) {
        super(context);
        this.TYPE = TYPE;
        this.mActivity = context;
        this.object = object;
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_select_dialog, null);

        confirmLayout = (LinearLayout) mMenuView.findViewById(R.id.citySelectConfrim);
        cancelLayout = (LinearLayout) mMenuView.findViewById(R.id.citySelectCancel);
        hotCityGridView = (GridView) mMenuView.findViewById(R.id.pop_select_grid);
        wholeCiytGridView = (GridView) mMenuView.findViewById(R.id.pop_select_grid1);
        pop_select_txt1 = (TextView) mMenuView.findViewById(R.id.pop_select_hot);
        pop_select_txt2 = (TextView) mMenuView.findViewById(R.id.pop_select_txt2);
        pop_select_title = (TextView) mMenuView.findViewById(R.id.pop_select_title);
        pop_select_line = mMenuView.findViewById(R.id.pop_select_line);
        hotCityGridView.setOnItemClickListener(this);
        wholeCiytGridView.setOnItemClickListener(this);

        if(TYPE == Constant.SELECTTYPE.CITY) {
            pop_select_txt1.setVisibility(View.GONE);
            hotCityGridView.setVisibility(View.GONE);
            // A list cached by an earlier onPostExecute lets the grid fill at once; otherwise the
            // cities are requested and the grid stays empty until the reply arrives.
            if(mActivity.wholeCityInfos != null && mActivity.wholeCityInfos.size() > 0)
            {
                CityInfoAdapter wholeCityInfoAdapter = new CityInfoAdapter(mActivity.wholeCityInfos, mActivity, false);
                // -1 is GridView.AUTO_FIT, so as many columns are used as fit the width.
                wholeCiytGridView.setNumColumns(-1);
                wholeCiytGridView.setAdapter(wholeCityInfoAdapter);
            }else {
                // The reply comes back to onPostExecute tagged with this aid, so the value set
                // here must equal the case handled there.
                HttpGetAsyncClient cityGetAsyncClient = new HttpGetAsyncClient(mActivity, this);
                cityGetAsyncClient.setRequestAid(132);
                Request cityRequest = new Request();
                cityRequest.setInterface("myInfo/getLocationInfo/");
                cityGetAsyncClient.execute(cityRequest);
            }
            // Stores the current city's code as the baseline that isChangeCity compares against.
            nowCityCode = mActivity.cityData.getCityCode();

        }else if(TYPE == Constant.SELECTTYPE.AREA) {
            pop_select_txt1.setVisibility(View.GONE);
            pop_select_title.setText(mActivity.getResources().getString(R.string.home_upload_data_customer_area));
            mHouseAreaList = (List<Area>)object;
            // The stored code is assigned only in the CITY branch, so here isChangeCity compares
            // against the field's initial value and updates it; when the call returns true, the
            // supplied list is replaced by the application's area list for the current city.
            if(mHouseAreaList == null || mHouseAreaList.size() == 0 || isChangeCity(mActivity.cityData.getCityCode())) {
                mHouseAreaList = MainApplication.getApplicationInstance().getAreaListById(mActivity.cityData.getCityCode());
            }
            if(mHouseAreaList != null) {
                // mTempList gets one flag per item in list order, so index i matches item i; taps
                // never update it, so it keeps the opening state.
                for (int i = 0; i < mHouseAreaList.size(); i++) {
                    mTempList.add(mHouseAreaList.get(i).isSelect());
                }
            }

            // The adapter shares this list, so flags flipped in onItemClick are what getView shows
            // when cells are redrawn.
            AreaAdapter areaAdapter = new AreaAdapter(mHouseAreaList,mActivity);
            hotCityGridView.setNumColumns(-1);
            hotCityGridView.setAdapter(areaAdapter);
            areaAdapter.notifyDataSetChanged();
            wholeCiytGridView.setVisibility(View.GONE);
            pop_select_txt2.setVisibility(View.GONE);
        }else if(TYPE == Constant.SELECTTYPE.HOURSETYPE) {
            pop_select_txt1.setVisibility(View.GONE);
            pop_select_title.setText(mActivity.getResources().getString(R.string.home_upload_data_customer_housetype));
            // Unchecked cast; the reference is kept, so the caller's AtmProjectProperty items are
            // toggled directly.
            mHouseTypeList = (List<AtmProjectProperty>)object;
            if(mHouseTypeList == null || mHouseTypeList.size() == 0) {
                mHouseTypeList = MainApplication.getApplicationInstance().getHouseTypePropertyList();
            }
            if(mHouseTypeList != null) {
                for (int i = 0; i < mHouseTypeList.size(); i++) {
                    mTempList.add(mHouseTypeList.get(i).isSelect());
                }
                HourseInfoAdapter mhHourseTypeAdapter = new HourseInfoAdapter(mHouseTypeList,mActivity);
                hotCityGridView.setNumColumns(-1);
                hotCityGridView.setAdapter(mhHourseTypeAdapter);
                mhHourseTypeAdapter.notifyDataSetChanged();
            }
            wholeCiytGridView.setVisibility(View.GONE);
            pop_select_txt2.setVisibility(View.GONE);
        }else if(TYPE == Constant.SELECTTYPE.SINGLEPRICE) {
            pop_select_txt1.setVisibility(View.GONE);
            pop_select_title.setText(mActivity.getResources().getString(R.string.home_upload_data_customer_single_price));
            mHouseSinglePriceList = (List<AtmProjectProperty>)object;
            if(mHouseSinglePriceList == null || mHouseSinglePriceList.size() == 0) {
                mHouseSinglePriceList = MainApplication.getApplicationInstance().getHouseUnitPriceList();
            }
            if(mHouseSinglePriceList != null) {
                for (int i = 0; i < mHouseSinglePriceList.size(); i++) {
                    mTempList.add(mHouseSinglePriceList.get(i).isSelect());
                }
                // New LayoutParams replace the ones from the layout file, so the BELOW rule is
                // added again; without it RelativeLayout would put the grid at its top edge. The
                // height is fixed at 230 dp converted through DensityUtil.dip2px.
                RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        DensityUtil.dip2px(mActivity,230));
                layoutParams.addRule(RelativeLayout.BELOW, pop_select_line.getId());//放于pop_select_line之下
                layoutParams.setMargins(DensityUtil.dip2px(mActivity,25), 0, DensityUtil.dip2px(mActivity, 25), 0);
                hotCityGridView.setLayoutParams(layoutParams); //应用到hotCityGridView
                HourseInfoAdapter mhHourseSinglePriceAdapter = new HourseInfoAdapter(mHouseSinglePriceList,mActivity);
                //GridView控制两列
                hotCityGridView.setNumColumns(2);
                // Unit prices are laid out in exactly two columns, unlike the auto-fit grids in
                // the other modes.
                hotCityGridView.setAdapter(mhHourseSinglePriceAdapter);
                mhHourseSinglePriceAdapter.notifyDataSetChanged();
            }
            wholeCiytGridView.setVisibility(View.GONE);
            pop_select_txt2.setVisibility(View.GONE);
        }else if(TYPE == Constant.SELECTTYPE.TOTALPRICE ) {
            pop_select_txt1.setVisibility(View.GONE);
            pop_select_txt2.setVisibility(View.GONE);
            pop_select_title.setText(mActivity.getResources().getString(R.string.home_upload_data_customer_tatol_price));
            mHouseTotalPriceList = (List<AtmProjectProperty>)object;
            if(mHouseTotalPriceList == null || mHouseTotalPriceList.size() == 0) {
                mHouseTotalPriceList = MainApplication.getApplicationInstance().getHouseTotalPriceList();
            }
            if(mHouseTotalPriceList != null)
            {
                for (int i = 0; i < mHouseTotalPriceList.size(); i++) {
                    // Same opening snapshot as the other modes, written as an explicit branch.
                    if(mHouseTotalPriceList.get(i).isSelect())
                    {
                        mTempList.add(true);
                    }else {
                        mTempList.add(false);
                    }
                }
                // Same fixed 230 dp height and BELOW rule as the unit-price grid, but with no side
                // margins and auto-fit columns.
                RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        DensityUtil.dip2px(mActivity,230));
                layoutParams.addRule(RelativeLayout.BELOW, pop_select_line.getId());//放于pop_select_line之下
                hotCityGridView.setLayoutParams(layoutParams); //应用到hotCityGridView
                hotCityGridView.setNumColumns(-1);
                HourseInfoAdapter mhHourseTotalPriceAdapter = new HourseInfoAdapter(mHouseTotalPriceList,mActivity);
                hotCityGridView.setAdapter(mhHourseTotalPriceAdapter);
                mhHourseTotalPriceAdapter.notifyDataSetChanged();
            }
            wholeCiytGridView.setVisibility(View.GONE);
            pop_select_txt2.setVisibility(View.GONE);
        }


        // 确定、取消按钮
        confirmLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);

        // Back presses are handled in onKey, which dismisses the popup.
        mMenuView.setOnKeyListener(this);
        // Clicks on the root view reach onClick with the root's id, which falls to the default
        // branch and does nothing.
        mMenuView.setOnClickListener(this);

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable window receives key events, including Back, instead of the activity beneath
        // it.
        this.setFocusable(true);
        this.setTouchable(true);
        // 0xb0000000 is ARGB black with alpha 0xb0 (176 of 255), dimming the whole screen behind
        // the full-size content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);

        // 刷新状态
        this.update();
    }

    /**
     * 城市选择回调
     */
    public interface OnSelectCityListener {
        /**
         * Receives the tapped CityInfo with its select flag set and its hot flag set by the grid
         * it came from.
         */
        public void onSelectCity(CityInfo city);
    }

    public void setOnSelectCityListener(OnSelectCityListener listener) {
        this.mListener = listener;

    }

    /**
     * 区域选择回调
     */
    public interface OnSelectAreaListener {
        /**
         * mList carries the current flags, mTempList the flags at opening; isSelected is true from
         * confirm and false from cancel.
         */
        public void OnSelectArea(List<Area> mList, List<Boolean> mTempList, Boolean isSelected);
    }

    public void setOnSelectAreaListener(OnSelectAreaListener areaListener) {
        this.areaListener = areaListener;

    }

    /**
     * 户型、价格选择回调
     */
    public interface OnHourseInfoSelectListener {
        /**
         * Same contract as OnSelectArea, used for the house-type, unit-price and total-price
         * modes.
         */
        public void onHouseInfoSelect(List<AtmProjectProperty> mList, List<Boolean> mTempList, Boolean isSelected);
    }

    /**
     * Registers the listener shared by the HOURSETYPE, SINGLEPRICE and TOTALPRICE modes.
     */
    public void OnHourseInfoSelectListener(OnHourseInfoSelectListener listener) {
        this.houseInfoSelectListener = listener;
    }
    //关闭popupwindow的事件
    @Override
    public void onDismiss() {
    }

    /**
     * 添加Key监听，当按下Back按钮是，关闭PopupWindow
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only Back on key-down is consumed; other keys, and the key-up of Back, return false and
        // pass on.
        boolean isProcessed = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN  && keyCode == KeyEvent.KEYCODE_BACK)
        {
            isProcessed = true;
            dismiss();
        }
        return isProcessed;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.citySelectConfrim:
                if(TYPE == Constant.SELECTTYPE.CITY) {// 点击“确定”按钮
                    // With no city tapped, confirm just dismisses and the activity's city stays as
                    // it was.
                    if(mListener != null && cityData != null){
                        mListener.onSelectCity(cityData);
                        // Later popups and CityInfoAdapter compare against the activity's
                        // cityData, so they see this choice.
                        mActivity.cityData = cityData;
                    }
                }else if(TYPE == Constant.SELECTTYPE.AREA) {
                    if(areaListener != null) {
                        areaListener.OnSelectArea(mHouseAreaList,mTempList,true);
                    }
                }else if(TYPE == Constant.SELECTTYPE.HOURSETYPE)
                {
                    if(houseInfoSelectListener != null) {
                        houseInfoSelectListener.onHouseInfoSelect(mHouseTypeList,mTempList,true);
                    }
                 }else if(TYPE == Constant.SELECTTYPE.SINGLEPRICE)
            {
                if(houseInfoSelectListener != null) {
                    houseInfoSelectListener.onHouseInfoSelect(mHouseSinglePriceList,mTempList,true);
                }
             }else  if(TYPE == Constant.SELECTTYPE.TOTALPRICE)
              {
                if(houseInfoSelectListener != null) {
                    houseInfoSelectListener.onHouseInfoSelect(mHouseTotalPriceList,mTempList,true);
                }
               }
                // Dismisses in every mode, whether or not a listener was called.
                dismiss();
                break;
            // 取消按钮
            case R.id.citySelectCancel:
                // Cancel reports the same list and snapshot with false; in CITY mode nothing is
                // reported and the tapped city is not written to the activity.
                if(TYPE == Constant.SELECTTYPE.HOURSETYPE )
                {
                    if(mTempList != null){
                        houseInfoSelectListener.onHouseInfoSelect(mHouseTypeList,mTempList,false);
                    }
                }else if(TYPE == Constant.SELECTTYPE.SINGLEPRICE )
                {
                    if(mTempList != null){
                        houseInfoSelectListener.onHouseInfoSelect(mHouseSinglePriceList,mTempList,false);
                    }
                }else if(TYPE == Constant.SELECTTYPE.TOTALPRICE )
                {
                    if(mTempList != null){
                        houseInfoSelectListener.onHouseInfoSelect(mHouseTotalPriceList,mTempList,false);
                    }
                }else if(TYPE == Constant.SELECTTYPE.CITY){

                }else if(TYPE == Constant.SELECTTYPE.AREA){
                    if(mTempList != null){
                        areaListener.OnSelectArea(mHouseAreaList,mTempList,false);
                    }
                }

                dismiss();
                break;
            default:
                break;
        }
    }

    private List<AtmProjectProperty> mHouseTypeList;
    private List<AtmProjectProperty> mHouseSinglePriceList;
    private List<AtmProjectProperty> mHouseTotalPriceList;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Single choice: every visible cell is reset first, then only the tapped cell is
        // highlighted.
        if(TYPE == Constant.SELECTTYPE.CITY) {
            // 重置背景
            for (int i = 0; i < wholeCiytGridView.getAdapter().getCount(); i ++) {
                // getChildAt returns null for indices past the grid's child count, because only
                // rows on screen have views.
                TextView v = (TextView)wholeCiytGridView.getChildAt(i);
                // 只有可见的条目才有子视图
                if (v == null) {
                    continue;
                }
                if (Build.VERSION.SDK_INT >= 16) {
                    v.setBackground(null);
                } else {
                    v.setBackgroundDrawable(null);
                }
                v.setTextColor(view.getResources().getColor(R.color.black));
            }
                 TextView v =  (TextView)view;
                 // parent is whichever grid was tapped, so the item comes from that grid's
                 // adapter.
                 cityData = (CityInfo)parent.getAdapter().getItem(position);
                cityData.setSelect(true);
                v.setBackgroundResource(R.drawable.bg_corner_orange);
                v.setTextColor(view.getResources().getColor(R.color.white));
            // The hot flag records which grid the tapped cell belongs to.
            if(view.getParent().equals(hotCityGridView))
            {
                cityData.setHot(true);
            }else {
                cityData.setHot(false);
            }
        }else if(TYPE == Constant.SELECTTYPE.AREA){
            // Toggle: the current flag picks the repaint, then the flag is flipped. For example, a
            // selected area gets its background cleared and black text, and its flag becomes
            // false.
            Area mArea = mHouseAreaList.get(position);
            if(mArea.isSelect()){
                //移除选中状态
                TextView v = (TextView)view;
                if (Build.VERSION.SDK_INT >= 16) {
                    v.setBackground(null);
                } else {
                    v.setBackgroundDrawable(null);
                }
                v.setTextColor(view.getResources().getColor(R.color.black));
            }else {
                //选中
                TextView v = (TextView)view;
                v.setBackgroundResource(R.drawable.bg_corner_orange);
                v.setTextColor(view.getResources().getColor(R.color.white));
            }
            mArea.setIsSelect(!mArea.isSelect());
            mHouseAreaList.set(position,mArea);
        }else if(TYPE == Constant.SELECTTYPE.HOURSETYPE )
        {
            //切换该户型的选择状态
            AtmProjectProperty mHourseType = mHouseTypeList.get(position);
            // Same toggle as the AREA branch, applied to the house-type list.
            if(mHourseType.isSelect()){
                //移除选中状态
                TextView v = (TextView)view;
                if (Build.VERSION.SDK_INT >= 16) {
                    v.setBackground(null);
                } else {
                    v.setBackgroundDrawable(null);
                }
                v.setTextColor(view.getResources().getColor(R.color.black));
            }else {
                //选中
                TextView v = (TextView)view;
                v.setBackgroundResource(R.drawable.bg_corner_orange);
                v.setTextColor(view.getResources().getColor(R.color.white));
            }
            mHourseType.setSelect(!mHourseType.isSelect());
            mHouseTypeList.set(position,mHourseType);
        }else if(TYPE == Constant.SELECTTYPE.SINGLEPRICE )
        {
            // Same toggle, applied to the unit-price list.
            AtmProjectProperty singlePriceInfo = mHouseSinglePriceList.get(position);
            if(singlePriceInfo.isSelect()){
                //移除选中状态
                TextView v = (TextView)view;
                if (Build.VERSION.SDK_INT >= 16) {
                    v.setBackground(null);
                } else {
                    v.setBackgroundDrawable(null);
                }
                v.setTextColor(view.getResources().getColor(R.color.black));
            }else {
                //选中
                TextView v = (TextView)view;
                v.setBackgroundResource(R.drawable.bg_corner_orange);
                v.setTextColor(view.getResources().getColor(R.color.white));
            }
            singlePriceInfo.setSelect(!singlePriceInfo.isSelect());
            mHouseSinglePriceList.set(position,singlePriceInfo);
        }else if(TYPE == Constant.SELECTTYPE.TOTALPRICE )
        {
            // Same toggle, applied to the total-price list.
            AtmProjectProperty atmProjectProperty = mHouseTotalPriceList.get(position);
            if(atmProjectProperty.isSelect()){
                //移除选中状态
                TextView v = (TextView)view;
                if (Build.VERSION.SDK_INT >= 16) {
                    v.setBackground(null);
                } else {
                    v.setBackgroundDrawable(null);
                }
                v.setTextColor(view.getResources().getColor(R.color.black));
            }else {
                //选中
                TextView v = (TextView)view;
                v.setBackgroundResource(R.drawable.bg_corner_orange);
                v.setTextColor(view.getResources().getColor(R.color.white));
            }
            atmProjectProperty.setSelect(!atmProjectProperty.isSelect());
            mHouseTotalPriceList.set(position,atmProjectProperty);
        }
    }

    @Override
    public void onPreExecute() {}

    @Override
    public void onPostExecute(String content, int aid) {
        // A null reply leaves both grids as they are.
        if(content != null){
            Gson gson = new Gson();
            switch (aid) {
                case 132 :
                    if(content != null){
                        Result<CityInfoData> result = gson.fromJson(content, new TypeToken<Result<CityInfoData>>() {}.getType());
                        // The lists are cached and shown only when the status code matches this
                        // value; any other status changes nothing.
                        if (result.getStatusCode().equals("ATM1000")) {//加载成功
                            List<CityInfo> cityInfos = result.getContent().getHotCities();
                            List<CityInfo> wholeCityInfos = result.getContent().getAllCities();
                            // Cached on the activity so the next CITY popup finds wholeCityInfos
                            // non-empty, fills its grid directly and sends no request.
                            mActivity.cityInfos = cityInfos;
                            mActivity.wholeCityInfos = wholeCityInfos;
                            // The hot-city adapter passes isHot true, so it highlights only the
                            // city passed in as object, never the activity's current city.
                            CityInfoAdapter  cityInfoAdapter = new CityInfoAdapter(cityInfos, mActivity,true);
                            hotCityGridView.setNumColumns(-1);
                            hotCityGridView.setAdapter(cityInfoAdapter);
                            cityInfoAdapter.notifyDataSetChanged();

                            CityInfoAdapter wholeCityInfoAdapter = new CityInfoAdapter(wholeCityInfos, mActivity,false);
                            wholeCiytGridView.setNumColumns(-1);
                            wholeCiytGridView.setAdapter(wholeCityInfoAdapter);
                            wholeCityInfoAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 城市列表的数据
     */
    public class CityInfoAdapter extends BaseAdapter {
        /**
         * The list is shared, not copied; getItem returns the same CityInfo objects onItemClick
         * marks.
         */
        List<CityInfo> mCityInfos;
        private MainActivity mActivity;
        private boolean isHot;
        public CityInfoAdapter(List<CityInfo> cityInfos, MainActivity mActivity,boolean isHot) {
            super();
            this.mCityInfos = cityInfos;
            this.mActivity = mActivity;
            this.isHot = isHot;
        }

        @Override
        public int getCount() {
            return mCityInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return mCityInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The city code must parse as an int, or Integer.parseInt throws
            // NumberFormatException.
            return Integer.parseInt(mCityInfos.get(position).getCityCode());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityInfoHolder customerInfoHolder;
            // The item layout's root is itself the TextView, so it is cast directly and cached in
            // the holder for recycled views.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.layout_cityl_item, null);
                customerInfoHolder = new CityInfoHolder();
                customerInfoHolder.cityName = (TextView) convertView;
                convertView.setTag(customerInfoHolder);
            } else {
                customerInfoHolder = (CityInfoHolder) convertView.getTag();
            }
            CityInfo mCityInfo = (CityInfo)getItem(position);
            // A recycled view may still carry an old highlight, so background and text color are
            // reset before the rule below is applied.
            if (Build.VERSION.SDK_INT >= 16) {
                customerInfoHolder.cityName.setBackground(null);
            } else {
                customerInfoHolder.cityName.setBackgroundDrawable(null);
            }
            customerInfoHolder.cityName.setTextColor(mActivity.getResources().getColor(R.color.black));
            // With a city passed in, that city is highlighted in both grids; otherwise only the
            // non-hot grid highlights the city whose code matches the activity's cityData.
            if(object != null){
                if(mCityInfo.equals((CityInfo)object))
                {
                    customerInfoHolder.cityName.setBackgroundResource(R.drawable.bg_corner_orange);
                    customerInfoHolder.cityName.setTextColor(mActivity.getResources().getColor(R.color.white));
                }
            }else {
                if(!isHot)
                {
                    if(mActivity.cityData.getCityCode().equals(mCityInfo.getCityCode()))
                    {
                        customerInfoHolder.cityName.setBackgroundResource(R.drawable.bg_corner_orange);
                        customerInfoHolder.cityName.setTextColor(mActivity.getResources().getColor(R.color.white));
                    }
                }
            }

            customerInfoHolder.cityName.setText(mCityInfo.getCityName().toString());
            return convertView;
        }

        public class CityInfoHolder {
            public TextView cityName;
        }
    }

    /**
     * 区域列表的数据
     */
    public class AreaAdapter extends com.dalnetra.adpter.base.BaseAdapter<Area,MainActivity> {

        List<Area> areaList;
        public AreaAdapter(List<Area> mData,MainActivity mCtx) {
            super(mData, mCtx);
            areaList = mData;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = LayoutInflater.from(mCtx).inflate(R.layout.layout_cityl_item,null);
                // The text view is found by id inside the item layout and cached in the holder.
                holder.mJLName = (TextView) convertView.findViewById(R.id.text_city_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Area mArea = mData.get(position);
            // Both branches set the background and color from the item's flag, so a recycled view
            // never keeps another item's look.
            if(mArea.isSelect()){
                holder.mJLName.setBackgroundResource(R.drawable.bg_corner_orange);
                holder.mJLName.setTextColor(mActivity.getResources().getColor(R.color.white));
            }else {
                if (Build.VERSION.SDK_INT >= 16) {
                    holder.mJLName.setBackground(null);
                } else {
                    holder.mJLName.setBackgroundDrawable(null);
                }
                holder.mJLName.setTextColor(mActivity.getResources().getColor(R.color.black));
            }
            holder.mJLName.setText(mArea.getArea());
            return convertView;
        }
    }
    /**
     * 户型、价格的适配器
     */
    public class HourseInfoAdapter extends com.dalnetra.adpter.base.BaseAdapter<AtmProjectProperty,MainActivity> {
        List<AtmProjectProperty> mData;
        public HourseInfoAdapter(List<AtmProjectProperty> mData,MainActivity mCtx) {
            super(mData, mCtx);
            this.mData = mData;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = LayoutInflater.from(mCtx).inflate(R.layout.layout_cityl_item, null);
                holder.mJLName = (TextView) convertView.findViewById(R.id.text_city_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AtmProjectProperty mAtmProjectProperty = mData.get(position);
            if(mAtmProjectProperty.isSelect()){
                holder.mJLName.setBackgroundResource(R.drawable.bg_corner_orange);
                holder.mJLName.setTextColor(mActivity.getResources().getColor(R.color.white));
            }else {
                if (Build.VERSION.SDK_INT >= 16) {
                    holder.mJLName.setBackground(null);
                } else {
                    holder.mJLName.setBackgroundDrawable(null);
                }
                holder.mJLName.setTextColor(mActivity.getResources().getColor(R.color.black));
            }
            // The cell label is the property's getpValue text; selection colors follow the same
            // rule as AreaAdapter.
            holder.mJLName.setText(mAtmProjectProperty.getpValue());
            return convertView;
        }
    }

    /**
     * Holder shared by AreaAdapter and HourseInfoAdapter; only mJLName is filled in by their
     * getView.
     */
    static class ViewHolder {
        TextView mJLName;
        ImageView mRightArrow;
    }

    /**
     * Returns true and stores the new code when it differs from the stored one. Called twice with
     * the same new code, it returns true and then false.
     */
    public boolean isChangeCity(String nowCityCode)
    {
        boolean result = false;
        if(!(this.nowCityCode.equals(nowCityCode)))
        {
            result = true;
            this.nowCityCode = nowCityCode;
        }
        return  result;
    }
}
