/*
 * Lists a client's deal records and opens a deal detail screen when a row is tapped. As with the
 * appointment list, newInstance stores the records in a static field that every instance shares,
 * and onViewCreated binds them to DealDetailAdapter. Rows reuse the appointment row layout but
 * change its wording and hide the memo section. Between onCreateView and onDestroyView the
 * fragment is a back-stack listener and restores the deal-history title when its own entry is on
 * top. The network callbacks and the click handlers perform no action.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.base.BaseAdapter;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.net.data.ClientDetailDealVO;
import com.dalnetra.utils.AMapUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 成交记录的列表
 */
public class RecordDealListFragment extends BaseFragment
		implements  View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener, FragmentManager.OnBackStackChangedListener, WebServiceListener, MainActivity.OnRightClickListener {

	public static final String TITLE = "成交记录";
	private MainActivity mActivity;
	private ListView mListView;

	/**
	 * Static, so every instance displays whichever list was passed to the most recent newInstance
	 * call.
	 */
	public static List<ClientDetailDealVO> dealList;

	public static RecordDealListFragment newInstance(List<ClientDetailDealVO> dealList) {
		RecordDealListFragment fragment = new RecordDealListFragment();
		// Assigns the shared static field; no fragment arguments carry the list.
		fragment.dealList = dealList;

		return fragment;
	}

	public RecordDealListFragment() {
		super(RecordDealListFragment.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getFragmentManager().addOnBackStackChangedListener(this);
		View newsLayout = inflater.inflate(R.layout.upload_list_layout, container, false);

		mListView = (ListView)newsLayout.findViewById(R.id.list_contacts);
		mListView.setOnItemClickListener(this);

		return newsLayout;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Returning true from onTouch swallows every touch on the root, so taps do not reach
		// screens underneath.
		view.setOnTouchListener(this);
		super.onViewCreated(view, savedInstanceState);

		Bundle bundle = getArguments();
		Gson gson = new Gson();

		// Binds the shared static deal list.
		DealDetailAdapter areaAdapter = new DealDetailAdapter(dealList, mActivity);

		mListView.setAdapter(areaAdapter);
		areaAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = (MainActivity) activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); //统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onDestroyView() {
		// Unlike the appointment list, this has no null check on the fragment manager before
		// removing the listener.
		getFragmentManager().removeOnBackStackChangedListener(this);
		super.onDestroyView();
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction tx = fragmentManager.beginTransaction();

		// This instance is only read for its TAG below; the fragment actually added is the one
		// made by newInstance.
		DealDetailFragment detailFragment = new DealDetailFragment();

		// Passes the record together with its 1-based row number, so the first row (position 0)
		// sends 1.
		tx.add(R.id.container, DealDetailFragment.newInstance((ClientDetailDealVO) parent.getAdapter().getItem(position),position+1));
		tx.addToBackStack(detailFragment.TAG);
		// Allows the commit after the activity's state has been saved, which means the transaction
		// can be lost when that state is restored.
		tx.commitAllowingStateLoss();
	}

	@Override
	public void onBackStackChanged() {
		// The title comes from a string resource rather than TITLE, and it is shown only when this
		// fragment's TAG names the top back-stack entry.
		if(getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0 && getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 1).getName() == TAG) {
			mActivity.onShowChildFragment(getResources().getString(R.string.customer_deal_history));
		}
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onPostExecute(String content, int aid) {
		switch(aid) {

			default:
				break;
		}
	}

	@Override
	public void onRightClick() {

	}


	public class DealDetailAdapter extends BaseAdapter<ClientDetailDealVO, MainActivity> {

		public DealDetailAdapter(List<ClientDetailDealVO> mData, MainActivity mCtx) {
			super(mData, mCtx);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Holder pattern: a new row caches its views in its tag, and a recycled row reads them
			// back.
			ViewHolder viewHolder = null;

			if (convertView == null) {
				// Shares the appointment row layout; the labels set below and the hidden memo turn
				// it into a deal row.
				convertView = LayoutInflater.from(mCtx).inflate(R.layout.list_appointment_item, null);
				viewHolder = new ViewHolder();
				viewHolder.txtStatusType = (TextView)convertView.findViewById(R.id.txt_statusType);
				viewHolder.textType = (TextView)convertView.findViewById(R.id.appointment_item_index_text);
				viewHolder.index = (TextView) convertView.findViewById(R.id.appointment_item_index);
				viewHolder.title = (TextView) convertView.findViewById(R.id.appointment_item_manager_name);
				// The memo container is a LinearLayout here, unlike the appointment list, where
				// memo is a TextView.
				viewHolder.memo = (LinearLayout) convertView.findViewById(R.id.list_appointment_item_memo);
				viewHolder.updateTime = (TextView) convertView.findViewById(R.id.appointment_item_date);


				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			ClientDetailDealVO mClientDetailDealVO = mData.get(position);
			viewHolder.index.setText(String.valueOf(position+1));
			viewHolder.textType.setText("次成交");
			viewHolder.txtStatusType.setText("成交于");
			viewHolder.title.setText("案场经理：" + mClientDetailDealVO.getSysUserName());
			// Hidden on every bind because deal rows carry no memo, and recycled rows must not
			// show one either.
			viewHolder.memo.setVisibility(View.GONE);
			// Unlike the appointment list, there is no null check on the time before it is
			// formatted.
			viewHolder.updateTime.setText(AMapUtil.convertToTime(mClientDetailDealVO.getDealTime(), ""));
			return convertView;
		}

	}

	/**
	 * Caches one deal row's views, including the memo container as a LinearLayout.
	 */
	static class ViewHolder{
		public TextView updateTime;
		public TextView index;
		public TextView textType;
		public TextView title;
		public LinearLayout memo;
		public TextView txtStatusType;
	}

}
