/*
 * Binds a list of ClientInfoVO to rows showing name, mobile number and update-time text in the
 * layout_customer_item1 layout. Each inflated row keeps a holder in its tag, and each item id is
 * the client's own id.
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
import com.dalnetra.data.ClientInfoVO;

import java.util.List;

public class CustomerInfoAdapter extends BaseAdapter {

    List<ClientInfoVO> mClientInfoVOs;
    private MainActivity mActivity;

    public CustomerInfoAdapter(List<ClientInfoVO> mCustomerInfos, Activity mActivity) {
        this.mClientInfoVOs = mCustomerInfos;
        // The cast means the Activity passed in must be a MainActivity, or construction throws
        // ClassCastException.
        this.mActivity = (MainActivity) mActivity;
    }

    @Override
    public int getCount() {
        return mClientInfoVOs.size();
    }

    @Override
    public Object getItem(int position) {
        return mClientInfoVOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the record rather than the position, so a row's id identifies the
        // client it shows.
        return mClientInfoVOs.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CustomerInfoHolder customerInfoHolder;
        // Views are looked up only when a row is first inflated. Recycled rows reuse the holder
        // stored in the tag, which skips repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_customer_item1, null);
            customerInfoHolder = new CustomerInfoHolder();
            //Find Resid
            customerInfoHolder.name = (TextView) convertView.findViewById(R.id.customer_item_name1);
            customerInfoHolder.telphone = (TextView) convertView.findViewById(R.id.customer_item_telephone1);
            customerInfoHolder.updateTime = (TextView) convertView.findViewById(R.id.customer_item_time);
            convertView.setTag(customerInfoHolder);
        } else {
            customerInfoHolder = (CustomerInfoHolder) convertView.getTag();
        }

        ClientInfoVO mClientInfoVO = (ClientInfoVO) getItem(position);
        // Name, mobile number and update-time string must all be non-null, since toString() is
        // called on each before it is shown.
        customerInfoHolder.name.setText(mClientInfoVO.getName().toString());
        customerInfoHolder.telphone.setText(mClientInfoVO.getMobilePhoneNumber().toString());
        customerInfoHolder.updateTime.setText(mClientInfoVO.getUpdateTimestampStr().toString());


        return convertView;
    }

    /**
     * Caches the three text views found once per inflated row, so each bind only sets text.
     */
    public class CustomerInfoHolder {
        /**
         * 客户名称
         */
        public TextView name;
        /**
         * 手机号码
         */
        public TextView telphone;


        /**
         * 最新跟进日期
         */
        public TextView updateTime;


    }

}
