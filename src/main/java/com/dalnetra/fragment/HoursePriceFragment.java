/*
 * Lists price options from the application's house unit price list and hands the tapped one back
 * to a registered callback before popping itself off the back stack. The list is filled once in
 * onCreateView. A response with aid 116 can replace it with the third group of the parsed content,
 * which is also stored in the static UploadDataFragment.list. Back stack changes reset the
 * activity title while this page is on top.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.base.BaseAdapter;
import com.dalnetra.data.AtmProjectProperty;
import com.dalnetra.data.ProjectPropertyVO;
import com.dalnetra.net.base.Data;
import com.dalnetra.net.base.WebServiceListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HoursePriceFragment extends BaseFragment implements FragmentManager.OnBackStackChangedListener, AdapterView.OnItemClickListener, View.OnClickListener, WebServiceListener,MainActivity.OnRightClickListener {

    private MainActivity mActivity;
    private ListView mListView;
    private String areaInfo;

    /**
     * Must be set before the user taps an item. With no listener, a tap still closes the page but
     * reports nothing.
     */
    public void setOnSelectHousePriceListener(
            HoursePriceFragment.onSelectHousePrice onSelectHousePrice) {
        this.onSelectHousePrice = onSelectHousePrice;
    }

    private onSelectHousePrice onSelectHousePrice;

    public interface onSelectHousePrice {
        void onSelectHousePrice(AtmProjectProperty housePriceData);
    }

    public HoursePriceFragment() {
        super(HoursePriceFragment.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getFragmentManager().addOnBackStackChangedListener(this);
        View hourseTypeView = inflater.inflate(R.layout.layout_resume_jl_list, container, false);
        mListView = (ListView) hourseTypeView.findViewById(R.id.area_list);

        // When the application has no list, no adapter is set, and the list stays empty until a
        // 116 response arrives.
        List<AtmProjectProperty> housePriceProperty = MainApplication.getApplicationInstance().getHouseUnitPriceList();
        if (housePriceProperty != null) {
            AreaAdapter areaAdapter = new AreaAdapter(housePriceProperty, mActivity);
            mListView.setAdapter(areaAdapter);
        }
        mListView.setOnItemClickListener(this);
        return hourseTypeView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        getFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MainActivity) activity;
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
    public void onRightClick() {

    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(String content, int aid) {
        switch (aid) {
            case 116:
                if (content != null) {
                    Gson gson = new Gson();
                    Data<ProjectPropertyVO> data = gson.fromJson(content, new TypeToken<Data<ProjectPropertyVO>>() {
                    }.getType());
                    if (data.getStatusCode().equals("ATM1000")) {
                        // Overwrites the static list shared with UploadDataFragment. The content
                        // must hold at least three groups, since index 2 is read next.
                        UploadDataFragment.list = data.getContent();
                        AreaAdapter areaAdapter = new AreaAdapter(UploadDataFragment.list.get(2).getList(), mActivity);
                        mListView.setAdapter(areaAdapter);
                        areaAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackStackChanged() {
        if (isAdded() && mActivity.isOnBackStackTop(TAG)) {
            // The header gets only a title here, with no icon or right-click callback.
            mActivity.onShowChildFragment(getResources().getString(R.string.single_price_choice));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (onSelectHousePrice != null) {
            // The item comes from whichever adapter is currently set, so it reflects the 116
            // content if that replaced the initial list.
            onSelectHousePrice.onSelectHousePrice((AtmProjectProperty) parent.getAdapter().getItem(position));
        }
        getFragmentManager().popBackStack();
    }

    public class AreaAdapter extends BaseAdapter<AtmProjectProperty, MainActivity> {

        List<AtmProjectProperty> entities;

        public AreaAdapter(List<AtmProjectProperty> infos,
                           MainActivity mCtx) {
            super(infos, mCtx);
            entities = infos;
        }

        /**
         * Reuses convertView through the ViewHolder tag, so findViewById runs only for newly
         * inflated rows. Each row shows getpValue and hides the arrow.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mCtx).inflate(
                        R.layout.jl_item, null);

                holder.mJLName = (TextView) convertView.findViewById(R.id.jl_name);
                holder.mRightArrow = (ImageView) convertView.findViewById(R.id.jl_rightarrow);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AtmProjectProperty areaInfoDao = entities.get(position);
            holder.mJLName.setText(areaInfoDao.getpValue());
            holder.mRightArrow.setVisibility(View.GONE);

            return convertView;
        }

    }

    static class ViewHolder {
        TextView mJLName;

        ImageView mRightArrow;

    }


}
