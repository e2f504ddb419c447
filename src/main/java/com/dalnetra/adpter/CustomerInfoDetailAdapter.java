/*
 * Shows StatusDetailVO entries as rows of title, memo and a formatted update time in the
 * state_detail_item layout. A tag-held holder lets recycled rows skip view lookups. getItemId
 * gives 0 for every row.
 */
package com.dalnetra.adpter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.data.StatusDetailVO;
import com.dalnetra.utils.AMapUtil;

import java.util.List;

public class CustomerInfoDetailAdapter extends BaseAdapter {

    List<StatusDetailVO> mAtmClientInfos;
    private MainActivity mActivity;

    public CustomerInfoDetailAdapter(List<StatusDetailVO> mCustomerInfos, Activity mActivity) {
        this.mAtmClientInfos = mCustomerInfos;
        // The Activity passed in must be a MainActivity, or this cast throws ClassCastException.
        this.mActivity = (MainActivity) mActivity;
    }

    @Override
    public int getCount() {
        return mAtmClientInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mAtmClientInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CustomerDetailInfoHolder customerDetailInfoHolder;
        if (convertView == null) {
            // A new row is inflated and searched only when no recycled view is offered. Otherwise
            // the holder comes back from the tag.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.state_detail_item, null);
            customerDetailInfoHolder = new CustomerDetailInfoHolder();

            // The title goes into the view with id state_detail_name and the memo into
            // state_detail_telNum, so layout ids and holder fields do not match by name.
            customerDetailInfoHolder.Status = (TextView) convertView.findViewById(R.id.state_detail_name);
            customerDetailInfoHolder.memo = (TextView) convertView.findViewById(R.id.state_detail_telNum);
            customerDetailInfoHolder.updateTime = (TextView) convertView.findViewById(R.id.state_detail_time);

            convertView.setTag(customerDetailInfoHolder);
        } else {
            customerDetailInfoHolder = (CustomerDetailInfoHolder) convertView.getTag();
        }
        StatusDetailVO statusDetailVO = (StatusDetailVO) getItem(position);
        // Title and memo are shown as they are and must be non-null for toString(). Only the
        // timestamp is formatted, by AMapUtil.convertToTime.
        customerDetailInfoHolder.Status.setText(statusDetailVO.getShowTitle().toString());
        customerDetailInfoHolder.memo.setText(statusDetailVO.getMemo().toString());
        customerDetailInfoHolder.updateTime.setText(AMapUtil.convertToTime(statusDetailVO.getUpdateTimestamp(), ""));

        return convertView;
    }

    public class CustomerDetailInfoHolder {
        /**
         * 状态标题
         */
        public TextView Status;
        /**
         * 备注
         */
        public TextView memo;

        /**
         * 更新时间
         */
        public TextView updateTime;
    }

}
