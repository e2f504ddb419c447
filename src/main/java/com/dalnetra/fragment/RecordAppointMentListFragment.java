/*
 * Lists a client's appointment records and opens a detail screen when a row is tapped. The list is
 * not fetched here: newInstance places it in a static field that every instance shares, and
 * onViewCreated binds it to RecordDetailAdapter. A tapped row pushes an AppointmentDetailFragment
 * onto R.id.container together with its 1-based row number. Between onCreateView and onDestroyView
 * the fragment listens to the back stack, and it shows TITLE when its own entry is back on top.
 * The network callbacks and the click handlers perform no action.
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
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.base.BaseAdapter;
import com.dalnetra.data.ClientDetailAppointmentVO;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.AMapUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 约访记录的列表
 */
public class RecordAppointMentListFragment extends BaseFragment
		implements  View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener, FragmentManager.OnBackStackChangedListener, WebServiceListener, MainActivity.OnRightClickListener {

	public static final String TITLE = "约访记录";
	private MainActivity mActivity;
	private ListView mListView;

	/**
	 * Static, so the list handed to the latest newInstance call replaces the list for every
	 * instance, including ones already on screen.
	 */
	public static List<ClientDetailAppointmentVO> appointmentList = null;

	public static RecordAppointMentListFragment newInstance( List<ClientDetailAppointmentVO> appointmentList  ) {
		RecordAppointMentListFragment fragment = new RecordAppointMentListFragment();
		// Writes the shared static field through the instance reference; no fragment arguments are
		// stored.
		fragment.appointmentList = appointmentList;
		return fragment;
	}

	public RecordAppointMentListFragment() {
		super(RecordAppointMentListFragment.class);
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
		// Returning true from onTouch swallows every touch on the root, which stops taps from
		// reaching screens stacked below.
		view.setOnTouchListener(this);
		super.onViewCreated(view, savedInstanceState);

		Bundle bundle = getArguments();
		Gson gson = new Gson();

		// Binds the shared static list, so what is shown depends on the most recent newInstance
		// call.
		RecordDetailAdapter areaAdapter = new RecordDetailAdapter(appointmentList, mActivity);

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
		// Checked because the fragment may already be detached from its manager when its view is
		// destroyed.
		if (getFragmentManager() != null) {
			getFragmentManager().removeOnBackStackChangedListener(this);
		}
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

		// The detail screen receives the row's record and its 1-based number, so tapping the first
		// row (position 0) passes 1, the same number the row displays.
		tx.add(R.id.container, AppointmentDetailFragment.newInstance((ClientDetailAppointmentVO) parent.getAdapter().getItem(position),position+1));
		// Named after the detail fragment's TAG, so this fragment's back-stack title check will
		// not match while the detail screen is on top.
		tx.addToBackStack(AppointmentDetailFragment.TAG);
		// Lets the transaction go through even after the activity has saved its state, at the cost
		// of the transaction being lost if that state is later restored.
		tx.commitAllowingStateLoss();
	}

	@Override
	public void onBackStackChanged() {
		// Shows TITLE only when the topmost back-stack entry carries this fragment's TAG name.
		if(getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0 && getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 1).getName() == TAG) {
			mActivity.onShowChildFragment(TITLE);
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


	public class RecordDetailAdapter extends BaseAdapter<ClientDetailAppointmentVO, MainActivity> {

		public RecordDetailAdapter(List<ClientDetailAppointmentVO> mData, MainActivity mCtx) {
			super(mData, mCtx);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Uses the holder pattern: a new row caches its six TextViews in its tag, and a
			// recycled row reads them back out of the tag.
			ViewHolder viewHolder = null;

			if (convertView == null) {
				convertView = LayoutInflater.from(mCtx).inflate(R.layout.list_appointment_item, null);
				viewHolder = new ViewHolder();
				viewHolder.txtStatusType = (TextView)convertView.findViewById(R.id.txt_statusType);
				viewHolder.textType = (TextView)convertView.findViewById(R.id.appointment_item_index_text);
				viewHolder.index = (TextView) convertView.findViewById(R.id.appointment_item_index);
				viewHolder.title = (TextView) convertView.findViewById(R.id.appointment_item_manager_name);
				viewHolder.memo = (TextView) convertView.findViewById(R.id.appointment_item_remark);
				viewHolder.updateTime = (TextView) convertView.findViewById(R.id.appointment_item_date);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			ClientDetailAppointmentVO mClientDetailAppointmentVO = mData.get(position);
			// Rows are numbered from 1, so position 2 shows "3".
			viewHolder.index.setText(String.valueOf(position+1));
			viewHolder.textType.setText("次约访");
			viewHolder.txtStatusType.setText("约访于");
			viewHolder.title.setText("案场经理：" + mClientDetailAppointmentVO.getSysUserName());
			// getMemo's result is converted with toString before display.
			viewHolder.memo.setText(mClientDetailAppointmentVO.getMemo().toString());
			// The date is set only when a creation time exists. Otherwise the date is cleared.
			if (mClientDetailAppointmentVO.getCreateTime() != null)
				viewHolder.updateTime.setText(AMapUtil.convertToTime(mClientDetailAppointmentVO.getCreateTime(), ""));
			else
				viewHolder.updateTime.setText("");

			return convertView;
		}

	}

	/**
	 * Caches one row's views so that recycling a row does not repeat the findViewById lookups.
	 */
	static class ViewHolder{
		public TextView updateTime;
		public TextView index;
		public TextView textType;
		public TextView title;
		public TextView memo;
		public TextView txtStatusType;
	}

}
