/*
 * Backs a list of client records with rows that show the name with a gender icon, the mobile
 * number, and either the remaining days or, when days are negative, a tappable block. Tapping that
 * block builds a Request from the current user id, the row's client id and its mobile number. It
 * runs that request through HttpGetAsyncClient with this adapter as listener, whose callbacks do
 * nothing. The list, activity and fragment all come from the caller and are read on each call.
 */
package com.dalnetra.adpter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.data.ClientInfoVO;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.WebServiceListener;

import java.io.File;
import java.util.List;

public class DataInvalidAdapter extends BaseAdapter implements WebServiceListener {
	/**
	 * Read live by getCount, getItem and getView, so the caller's list decides which rows exist
	 * and what they show.
	 */
	List<ClientInfoVO> mAtmClientInfos = null;
	private Activity mActivity = null;
	private Fragment mFragment = null;

	public DataInvalidAdapter(List<ClientInfoVO> atmClientInfos,
			Activity mActivity, Fragment fragment) {
		this.mAtmClientInfos = atmClientInfos;
		this.mActivity = mActivity;
		this.mFragment = fragment;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		DataInvalidHolder holder = null;
		// Each new row looks up its five views once and keeps them in a holder on its tag; a
		// recycled row reuses that holder, so every branch below must reset what an earlier row
		// may have changed.
		if (convertView == null) {
			convertView = this.mActivity.getLayoutInflater().inflate(
					R.layout.news_list_item, null);
			holder = new DataInvalidHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.news_list_item_name);
			holder.telphone = (TextView) convertView
					.findViewById(R.id.news_list_item_tel);
			holder.remaintText = (TextView) convertView
					.findViewById(R.id.news_list_item2_info);
			holder.remaining = (TextView) convertView
					.findViewById(R.id.news_list_item_remaint_time);
			holder.info = (LinearLayout) convertView
					.findViewById(R.id.news_list_item_get_customer);
			convertView.setTag(holder);
		} else {
			holder = (DataInvalidHolder) convertView.getTag();
		}
		holder.name.setText(this.mAtmClientInfos.get(position).getName());
		// The sex value is compared case-insensitively with a fixed literal; a match shows the
		// male icon and any other value the female icon.
		if (this.mAtmClientInfos.get(position).getSex()
				.equalsIgnoreCase("\u7537")) {
			Drawable drawable = mActivity.getResources().getDrawable(
					R.drawable.icon_male);
			// 必须设置边界，否则不会显示图片
			drawable.setBounds( 0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight() );
			holder.name.setCompoundDrawables(drawable,null,null,null);
		} else {
			Drawable drawable = mActivity.getResources().getDrawable(
					R.drawable.icon_female);
			// 必须设置边界，否则不会显示图片
			drawable.setBounds( 0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight() );
			holder.name.setCompoundDrawables(drawable,null,null,null);
		}

		holder.telphone.setText(this.mAtmClientInfos.get(position)
				.getMobilePhoneNumber());
		// A negative day count shows the action block and hides both day views; null, zero or
		// positive shows the count instead. For example, -2 shows the block, 5 shows 5 followed by
		// the unit, and null shows blank text.
		if (this.mAtmClientInfos.get(position).getRemainingDays() != null
				&& this.mAtmClientInfos.get(position).getRemainingDays() < 0) {

			holder.remaintText.setVisibility(View.GONE);
			holder.remaining.setVisibility(View.GONE);
			holder.info.setVisibility(View.VISIBLE);
			holder.info.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The request is tagged with aid 117, and its URL gets three appended parts
					// separated by File.separator: current user id, this row's client id, then its
					// mobile number. position is captured, so the values are read from the list at
					// click time.
					HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(
							DataInvalidAdapter.this.mActivity,
							DataInvalidAdapter.this, DataInvalidAdapter.this.mFragment);
					httpGetAsyncClient.setRequestAid(117);
					Request request = new Request();
					request.setInterface("atmclientinfo/getDuplicatedClient/%s/%s/%s");
					request.appendUrl(String.valueOf(MainApplication
							.getApplicationInstance().getUid()));
					request.appendUrl(File.separator);
					request.appendUrl(String
							.valueOf(DataInvalidAdapter.this.mAtmClientInfos
									.get(position).getId()));
					request.appendUrl(File.separator);
					request.appendUrl(String
							.valueOf(DataInvalidAdapter.this.mAtmClientInfos
									.get(position).getMobilePhoneNumber()));
					httpGetAsyncClient.execute(request);
				}
			});
		} else {
			holder.remaintText.setVisibility(View.VISIBLE);
			holder.info.setVisibility(View.GONE);
			// The day count is shown followed by the unit literal, or blank when absent.
			holder.remaining.setText(this.mAtmClientInfos.get(position)
					.getRemainingDays() == null ? "" : this.mAtmClientInfos.get(position)
					.getRemainingDays() + " \u5929");
			holder.remaining.setVisibility(View.VISIBLE);
			holder.remaining.setTextColor(mActivity.getResources().getColor(
					R.color.color_main));
		}
		return convertView;
	}

	
	private class DataInvalidHolder {
		TextView name, telphone, remaining,remaintText;
		LinearLayout info;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onPostExecute(String content, int AID) {

	}
}
