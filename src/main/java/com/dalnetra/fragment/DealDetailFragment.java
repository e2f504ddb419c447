/*
 * Shows one deal record on a screen that blocks touches from reaching views beneath it.
 * newInstance stores the deal object and a record index in the arguments, and onViewCreated reads
 * them back to fill ten text views and build the title. While the view exists, the fragment
 * listens for back stack changes. Whenever its own entry is on top, it passes that title to
 * MainActivity.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.net.data.ClientDetailDealVO;
import com.dalnetra.utils.AMapUtil;
import com.umeng.analytics.MobclickAgent;

public class DealDetailFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener,
        FragmentManager.OnBackStackChangedListener,WebServiceListener{

    private TextView customer_deal_customer;

    private TextView customer_deal_mobile;

    private TextView customer_deal_time;

    private TextView customer_deal_area;

    private TextView customer_deal_building;

    private TextView customer_deal_room_num;

    private TextView customer_deal_acreage;

    private TextView customer_deal_price;

    private TextView customer_deal_total_price;

    private TextView customer_deal_memo;

    /**
     * Set in onAttach by casting the host activity, so any host other than MainActivity fails
     * there with a ClassCastException; onBackStackChanged uses it to update the title bar.
     */
    private MainActivity mActivity;

    /**
     * 运输参数的key名称 INT
     */
    public static final String PARAMS_INDEX = "index";

    /**
     * Stays null until onViewCreated runs, so a back stack change seen before then hands a null
     * title to the activity.
     */
    private String title;

    public DealDetailFragment() {
        super(DealDetailFragment.class);
    }
    /**
     * Use this factory rather than the bare constructor, because onViewCreated calls
     * getSerializable on getArguments() with no null check. The deal is stored under the
     * instance's TAG and the index under PARAMS_INDEX, the same keys onViewCreated reads back.
     */
    public static DealDetailFragment newInstance(ClientDetailDealVO mClientDetailDealVO, int index) {
        final DealDetailFragment f = new DealDetailFragment();
        final Bundle args = new Bundle();
        // 传参
        args.putSerializable(f.TAG, mClientDetailDealVO);
        args.putInt(PARAMS_INDEX, index);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Paired with the removal in onDestroyView, so each time the view is recreated the
        // listener is added once and removed once.
        getFragmentManager().addOnBackStackChangedListener(this);
        View newsLayout = inflater.inflate(R.layout.deal_history_layout, container, false);
        customer_deal_customer = (TextView) newsLayout.findViewById(R.id.customer_deal_customer);// 姓名
        customer_deal_mobile = (TextView) newsLayout.findViewById(R.id.customer_deal_mobile);// 移动电话
        customer_deal_time = (TextView) newsLayout.findViewById(R.id.customer_deal_time);// 成交时间

        customer_deal_area = (TextView) newsLayout.findViewById(R.id.customer_deal_area);// 区域
        customer_deal_building = (TextView) newsLayout.findViewById(R.id.customer_deal_building);// 楼盘名称

        customer_deal_room_num = (TextView) newsLayout.findViewById(R.id.customer_deal_room_num);// 房间号
        customer_deal_acreage = (TextView) newsLayout.findViewById(R.id.customer_deal_acreage);// 面积
        customer_deal_price = (TextView) newsLayout.findViewById(R.id.customer_deal_price);// 成交单价
        customer_deal_total_price = (TextView) newsLayout.findViewById(R.id.customer_deal_total_price);// 成交总价
        customer_deal_memo = (TextView) newsLayout.findViewById(R.id.customer_deal_memo);// 备注
        return newsLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.setOnTouchListener(this);// 阻断触摸时间往下层传递
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        ClientDetailDealVO mClientDetailDealVO = (ClientDetailDealVO) bundle.getSerializable(TAG);
        // The literal key "index" matches PARAMS_INDEX, which newInstance used to store the value.
        int index =  bundle.getInt("index");

        customer_deal_customer.setText(mClientDetailDealVO.getDealClientName());// 姓名
        customer_deal_mobile.setText(mClientDetailDealVO.getSysUserPhoneNumber());// 移动电话

        // Optional fields are null-checked and skipped, so a missing value leaves the view with
        // its layout text rather than showing "null".
        if (mClientDetailDealVO.getDealTime() != null) {
            customer_deal_time.setText(AMapUtil.convertToTime(mClientDetailDealVO.getDealTime(), ""));
        }
        // 成交时间
        customer_deal_area.setText(MainApplication.getApplicationInstance().getAreaById(mClientDetailDealVO.getDealCityArea()));// 区域
        if (mClientDetailDealVO.getProjectName() != null) {
            customer_deal_building.setText(mClientDetailDealVO.getProjectName().toString());// 楼盘名称
        }
        if (mClientDetailDealVO.getDealAddress() != null) {
            customer_deal_room_num.setText(mClientDetailDealVO.getDealAddress().toString());// 房间号
        }
        // Appending "" makes the String overload of setText handle the value, whatever the
        // getter's type.
        customer_deal_acreage.setText(mClientDetailDealVO.getDealArea() + "");// 面积
        if (mClientDetailDealVO.getDealUnitPrice() != null) {
            customer_deal_price.setText(mClientDetailDealVO.getDealUnitPrice().toString());// 成交单价
        }
        if (mClientDetailDealVO.getDealTotalAmount() != null) {
            customer_deal_total_price.setText(mClientDetailDealVO.getDealTotalAmount().toString());// 成交总价
        }
        customer_deal_memo.setText(mClientDetailDealVO.getMemo());// 备注
        // With index 3 this yields "第3次成交记录"; onBackStackChanged shows it whenever this fragment's
        // entry is on top.
        title = "第"+index+"次成交记录";
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;// 阻断触摸
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = (MainActivity)activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getFragmentManager().removeOnBackStackChangedListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        }
    }

    @Override
    public void onBackStackChanged() {
        // getFragmentManager() is null once the fragment is detached, so it is checked first. Only
        // the name of the newest back stack entry is compared with TAG, so a change that leaves
        // another fragment on top does nothing.
        if (getFragmentManager() != null
                && getFragmentManager().getBackStackEntryCount() > 0
                && getFragmentManager()
                        .getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 1)
                        .getName() == TAG) {
            mActivity.onShowChildFragment(title);
        }
    }

    @Override
    public void onPreExecute() {
        
    }

    /**
     * No request is sent from this fragment, so no aid has a handler and every result is ignored.
     */
    @Override
    public void onPostExecute(String content, int aid) {
        switch (aid) {
        default:
            break;
        }
    }
}
