/*
 * Read-only detail screen for one appointment record, with a title that counts which record it is.
 * newInstance stores the ClientDetailAppointmentVO under the TAG key and the index under "index".
 * onViewCreated reads both back and fills five text views. The title is built in onViewCreated but
 * reaches the activity only through onBackStackChanged, and only while this fragment is on top of
 * the back stack. The root view consumes all touches.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.data.ClientDetailAppointmentVO;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.AMapUtil;

public class AppointmentDetailFragment extends Fragment implements
		View.OnClickListener, View.OnTouchListener, FragmentManager.OnBackStackChangedListener, WebServiceListener {
	
	private MainActivity mActivity;
	public static final String TAG = AppointmentDetailFragment.class.getName();
	private TextView customer_history_manager;
	private TextView customer_information_phone;
	private TextView customer_appointment_house;
	private TextView customer_appointment_time;
	private TextView customer_record_history_memo;
	private String title;



	public static final String PARAMS_INDEX = "index";

	/**
	 * The record is stored with putSerializable, so the argument bundle holds it across
	 * recreation. The index supplies the ordinal in the title.
	 */
	public static AppointmentDetailFragment newInstance(ClientDetailAppointmentVO mClientDetailAppointmentVO ,int index) {
		final AppointmentDetailFragment fragment = new AppointmentDetailFragment();
		final Bundle args = new Bundle();
		args.putSerializable(TAG, mClientDetailAppointmentVO);
		args.putInt(PARAMS_INDEX, index);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getFragmentManager().addOnBackStackChangedListener(this);
		View newsLayout = inflater.inflate(R.layout.appointment_history_layout, container, false);
		customer_history_manager = (TextView)newsLayout.findViewById(R.id.customer_history_manager);
		customer_information_phone = (TextView)newsLayout.findViewById(R.id.customer_information_phone);
		customer_appointment_house = (TextView)newsLayout.findViewById(R.id.customer_appointment_house);
		customer_appointment_time = (TextView)newsLayout.findViewById(R.id.customer_appointment_time);
		customer_record_history_memo = (TextView)newsLayout.findViewById(R.id.customer_record_history_memo);
		return newsLayout;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.setOnTouchListener(this);
		super.onViewCreated(view, savedInstanceState);
		Bundle bundle = getArguments();
		// Arguments exist only when the fragment was made by newInstance; with the default
		// constructor, bundle is null and this line throws.
		ClientDetailAppointmentVO clientDetailAppointmentVO = (ClientDetailAppointmentVO) bundle.getSerializable(TAG);
		int index = bundle.getInt(PARAMS_INDEX);
		customer_history_manager.setText(clientDetailAppointmentVO.getSysUserName());
		customer_information_phone.setText(clientDetailAppointmentVO.getSysUserPhoneNumber());
		customer_appointment_house.setText(clientDetailAppointmentVO.getProjectName());
		// When createTime is null, the time view keeps whatever text the layout gives it.
		if (clientDetailAppointmentVO.getCreateTime() != null){
			customer_appointment_time.setText(AMapUtil.convertToTime(clientDetailAppointmentVO.getCreateTime(), ""));
		}
		// The index goes into the title text; for example, 3 gives "第3次约访记录". Until this line
		// runs, title is null.
		title = "第"+index+"次约访记录";
		customer_record_history_memo.setText(clientDetailAppointmentVO.getMemo());
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes touches on the root so they do not reach views underneath.
		return true;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = (MainActivity) activity;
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
	public void onDestroyView() {
		getFragmentManager().removeOnBackStackChangedListener(this);
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	
	@Override
	public void onBackStackChanged() {
		// isAdded() guards against the callback arriving after the fragment is detached.
		if (isAdded() && mActivity.isOnBackStackTop(TAG)) {
		mActivity.onShowChildFragment(title);
		}
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onPostExecute(String content, int aid) {
		switch(aid){

		}
	}

}
