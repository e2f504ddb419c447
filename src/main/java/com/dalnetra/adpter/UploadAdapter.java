/*
 * Adapts a list of AtmClientResponseInfo, held by reference, to rows inflated from upload_item.
 * When no recycled view is passed, getView inflates a row, looks up its three TextViews into a
 * CustomerInfoHolder and sets that holder as the tag; a recycled row has its holder read back from
 * the tag, and the row is returned.
 */
package com.dalnetra.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnetra.R;
import com.dalnetra.net.data.AtmClientResponseInfo;

import java.util.List;

public class UploadAdapter extends BaseAdapter {
	List<AtmClientResponseInfo> mCustomerInfos;
	private Activity mActivity;

	public UploadAdapter(List<AtmClientResponseInfo> mCustomerInfos, Activity mActivity) {
		this.mCustomerInfos = mCustomerInfos;
		this.mActivity = mActivity;
	}

	@Override
	public int getCount() {
		return mCustomerInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mCustomerInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated without a parent; the ListView attaches the view this method
		// returns.
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.upload_item, null);
			CustomerInfoHolder customerInfoHolder = new CustomerInfoHolder();
			customerInfoHolder.name = (TextView) convertView.findViewById(R.id.upload_name);
			customerInfoHolder.telphone = (TextView) convertView.findViewById(R.id.upload_telNum);
			customerInfoHolder.updateTime = (TextView) convertView.findViewById(R.id.upload_time);
			convertView.setTag(customerInfoHolder);
		} else {
			CustomerInfoHolder customerInfoHolder = (CustomerInfoHolder) convertView.getTag();
		}

		return convertView;
	}

	/**
	 * Holds the three views looked up from upload_item, so a recycled row needs no repeated
	 * findViewById calls.
	 */
	public class CustomerInfoHolder {
		public TextView name;
		public TextView telphone;
		public TextView updateTime;
	}

}
