/*
 * Binds a list of StatusDetailAllVO follow-up records to rows inflated from
 * list_client_record_item. getView inflates a row only when no recycled view is offered, caches
 * its children in a RecordsListHolder stored as the row's tag, and then fills the row by the
 * marker text its title contains. Each branch sets the visibility of all four message rows and the
 * remark, because a recycled row still shows whatever the previous record left there. The caller's
 * list is held by reference, so getCount and getItem read its current contents.
 */
package com.dalnetra.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnetra.R;
import com.dalnetra.data.StatusDetailAllVO;
import com.dalnetra.utils.TimeUtils;

import java.util.Date;
import java.util.List;

/**
 * 客户跟进记录列表
 */
public class RecordsListAdapter extends BaseAdapter {

	private Activity mActivity;
	/**
	 * The caller's list, not a copy; getCount and getItem read it directly on each call.
	 */
	private List<StatusDetailAllVO> mDatas;

	public RecordsListAdapter(Activity acti, List<StatusDetailAllVO> datas) {
		mActivity = acti;
		mDatas = datas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordsListHolder holder;
		// Inflate and look up the children only for a new row; a recycled row already carries its
		// holder as the tag.
		if (convertView == null) {
			// Inflated without a parent, so the row is not attached here; the ListView attaches
			// the view this method returns.
			convertView = mActivity.getLayoutInflater().inflate(R.layout.list_client_record_item, null);
			holder = new RecordsListHolder();
			holder.mTitle = (TextView) convertView.findViewById(R.id.client_record_item_title);
			holder.mTime = (TextView) convertView.findViewById(R.id.client_record_item_time);
			holder.mLayout1 = (LinearLayout) convertView.findViewById(R.id.client_record_item_layout1);
			holder.mLayout2 = (LinearLayout) convertView.findViewById(R.id.client_record_item_layout2);
			holder.mLayout3 = (LinearLayout) convertView.findViewById(R.id.client_record_item_layout3);
			holder.mLayout4 = (LinearLayout) convertView.findViewById(R.id.client_record_item_layout4);
			holder.mMsg1Left = (TextView) convertView.findViewById(R.id.client_record_item_msg1_left);
			holder.mMsg1Right = (TextView) convertView.findViewById(R.id.client_record_item_msg1_right);
			holder.mMsg2Left = (TextView) convertView.findViewById(R.id.client_record_item_msg2_left);
			holder.mMsg2Right = (TextView) convertView.findViewById(R.id.client_record_item_msg2_right);
			holder.mMsg3Left = (TextView) convertView.findViewById(R.id.client_record_item_msg3_left);
			holder.mMsg3Right = (TextView) convertView.findViewById(R.id.client_record_item_msg3_right);
			holder.mMsg4Left = (TextView) convertView.findViewById(R.id.client_record_item_msg4_left);
			holder.mMsg4Right = (TextView) convertView.findViewById(R.id.client_record_item_msg4_right);
			holder.mRemark = (TextView) convertView.findViewById(R.id.client_record_item_remark);
			// The else branch reads this tag back when the row is recycled, so it must be set
			// before the view is returned.
			convertView.setTag(holder);
		} else {
			holder = (RecordsListHolder) convertView.getTag();
		}

		// update view
		StatusDetailAllVO detail = (StatusDetailAllVO) getItem(position);
		// Branches are tested in this order and the first match wins; a title containing both
		// "已成交" and "备注" is drawn by this branch. Only this branch shows all four message rows.
		if (detail.getTitle().contains("已成交")) {// 成交
			holder.mTitle.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_record_green));
			holder.mTitle.setText("成交");
			holder.mTime.setText(TimeUtils.format(new Date(detail.getCreateTime())));
			holder.mMsg1Left.setText(detail.getDealClientName());
			holder.mMsg1Right.setText(detail.getDealPhone());
			holder.mMsg2Left.setText(detail.getProjectName());
			holder.mMsg2Right.setText(detail.getDealCityArea());
			holder.mMsg3Left.setText(detail.getDealAddress());
			holder.mMsg3Right.setText(detail.getDealArea());
			holder.mMsg4Left.setText(detail.getDealUnitPrice());
			holder.mMsg4Right.setText(detail.getDealTotalAmount());
			holder.mMsg1Right.setVisibility(View.VISIBLE);
			holder.mLayout1.setVisibility(View.VISIBLE);
			holder.mLayout2.setVisibility(View.VISIBLE);
			holder.mLayout3.setVisibility(View.VISIBLE);
			holder.mLayout4.setVisibility(View.VISIBLE);
			if (detail.getMemo().length() > 0) {
				holder.mRemark.setText(detail.getMemo());
				holder.mRemark.setVisibility(View.VISIBLE);
			} else {
				holder.mRemark.setVisibility(View.GONE);
			}
		} else if (detail.getTitle().contains("无效客户")) {// 无效
			// Unlike the other branches, the remark view stays hidden here and the memo, if any,
			// goes into the first message row.
			holder.mTitle.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_record_grey));
			holder.mTitle.setText("无效");
            // java.sql.Date extends java.util.Date, so the same format call accepts it with the
            // same millisecond value.
            holder.mTime.setText(TimeUtils.format(new java.sql.Date(detail.getCreateTime())));
			holder.mLayout1.setVisibility(View.VISIBLE);
			holder.mLayout2.setVisibility(View.GONE);
			holder.mLayout3.setVisibility(View.GONE);
			holder.mLayout4.setVisibility(View.GONE);
			holder.mRemark.setVisibility(View.GONE);
			if (detail.getMemo().length() > 0) {
				holder.mMsg1Left.setText(detail.getMemo());
				holder.mMsg1Left.setVisibility(View.VISIBLE);
				holder.mMsg1Right.setVisibility(View.GONE);
			} else {
				// With an empty memo the text is cleared so a recycled row does not keep the
				// previous record's text.
				holder.mMsg1Left.setText("");
				holder.mMsg1Right.setVisibility(View.GONE);
			}
		} else if (detail.getTitle().contains("已到访")) {// 到访
			holder.mTitle.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_record_black));
			holder.mTitle.setText("到访");
			holder.mTime.setText(TimeUtils.format(new Date(detail.getCreateTime())));
			holder.mMsg1Left.setText(detail.getIntentClass());
			holder.mMsg1Right.setText(detail.getIntentArea());
			holder.mMsg2Left.setText(detail.getProjectName());
			holder.mMsg2Right.setText(detail.getIntentDoorModel());
			holder.mMsg1Right.setVisibility(View.VISIBLE);
			holder.mLayout1.setVisibility(View.VISIBLE);
			holder.mLayout2.setVisibility(View.VISIBLE);
			holder.mLayout3.setVisibility(View.GONE);
			holder.mLayout4.setVisibility(View.GONE);
			if (detail.getMemo().length() > 0) {
				holder.mRemark.setText(detail.getMemo());
				holder.mRemark.setVisibility(View.VISIBLE);
			} else {
				holder.mRemark.setVisibility(View.GONE);
			}
		} else if (detail.getTitle().contains("备注")) {// 备注
			holder.mTitle.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_record_yellow));
			holder.mTitle.setText("备注");
			holder.mTime.setText(TimeUtils.format(new Date(detail.getCreateTime())));
			// The memo goes into the first message row while the separate remark view stays
			// hidden; mMsg1Right is blanked rather than hidden.
			holder.mMsg1Left.setText(detail.getMemo());
			holder.mMsg1Right.setText("");
			holder.mLayout1.setVisibility(View.VISIBLE);
			holder.mLayout2.setVisibility(View.GONE);
			holder.mLayout3.setVisibility(View.GONE);
			holder.mLayout4.setVisibility(View.GONE);
			holder.mRemark.setVisibility(View.GONE);
		} else {
			// other statuses: show the last two characters of the title
			holder.mTitle.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_record_orange));
			// The badge text is the title's last two characters: for a five-character title,
			// substring(3) keeps the characters at indexes 3 and 4.
			holder.mTitle.setText(detail.getTitle().substring(detail.getTitle().length() - 2));
			holder.mTime.setText(TimeUtils.format(new Date(detail.getCreateTime())));
			// Only this branch checks for a null memo; with no memo the first row repeats the
			// two-character badge text set just above.
			if (detail.getMemo() == null || detail.getMemo().length() == 0) {
				holder.mMsg1Left.setText(holder.mTitle.getText());
			} else {
				holder.mMsg1Left.setText(detail.getMemo());
			}
			holder.mMsg1Right.setText("");
			holder.mLayout1.setVisibility(View.VISIBLE);
			holder.mLayout2.setVisibility(View.GONE);
			holder.mLayout3.setVisibility(View.GONE);
			holder.mLayout4.setVisibility(View.GONE);
			holder.mRemark.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Per-row cache of child views, created once for each inflated row and attached with setTag so
	 * rebinding skips the findViewById lookups.
	 */
	private class RecordsListHolder {
		TextView mTitle;
		TextView mTime;
		/**
		 * Message-row containers; every branch of getView sets each of the four to VISIBLE or
		 * GONE.
		 */
		LinearLayout mLayout1;
		LinearLayout mLayout2;
		LinearLayout mLayout3;
		LinearLayout mLayout4;
		TextView mMsg1Left;
		TextView mMsg1Right;
		TextView mMsg2Left;
		TextView mMsg2Right;
		TextView mMsg3Left;
		TextView mMsg3Right;
		TextView mMsg4Left;
		TextView mMsg4Right;
		TextView mRemark;
	}

}
