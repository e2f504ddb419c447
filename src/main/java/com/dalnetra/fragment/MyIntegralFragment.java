/*
 * Shows the signed-in user's point balance and a server-fetched list of point entries beneath it.
 * The balance comes straight from the application's current user when the view is built.
 * onViewCreated then sends a GET request tagged with aid 0, and onPostExecute fills the ListView
 * through IntegralAdapter when the reply's status is "ATM1000". The fragment listens to the back
 * stack between onCreateView and onDestroyView, and restores the activity title whenever its own
 * entry becomes the top one. mActivity is set in onAttach, so it is already available when the
 * request client and adapter are built.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.base.BaseAdapter;
import com.dalnetra.data.AtmClientInfo;
import com.dalnetra.data.AtmPointInfo;
import com.dalnetra.net.base.Data;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.AMapUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyIntegralFragment extends BaseFragment implements View.OnClickListener, FragmentManager.OnBackStackChangedListener, WebServiceListener, View.OnTouchListener{
	
	
	/**
	 * Holds the point balance read from the current user; it is set once in onCreateView and is
	 * not refreshed by the network reply.
	 */
	private  TextView mIntegralValue;//积分值
	private  MainActivity mActivity;
	public static final String TAG = MyIntegralFragment.class.getName();
	private  ListView integralList;
	/**
	 * The entries from the last successful reply; it is the same list object that backs the
	 * adapter.
	 */
	private  List<AtmPointInfo> mList;

	// newInstance constructor for creating fragment with arguments
	public static MyIntegralFragment newInstance(AtmClientInfo user) {
		MyIntegralFragment fragment = new MyIntegralFragment();
		Bundle args = new Bundle();
		args.putSerializable(TAG, user);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registered here and removed in onDestroyView, so the listener only fires while this
		// fragment has a view.
		getFragmentManager().addOnBackStackChangedListener(this);
		View settingLayout = inflater.inflate(R.layout.layout_integral, container, false);
		// Consumes every touch on the root through onTouch, so taps do not fall through to views
		// underneath this layout.
		settingLayout.setOnTouchListener(this);
		integralList = (ListView) settingLayout.findViewById(R.id.list_integral);
		// setPadding takes raw pixels, so the 40-pixel side margins look narrower on denser
		// screens.
		integralList.setPadding(40, 0, 40, 0);
		mIntegralValue = (TextView)settingLayout.findViewById(R.id.txt_integral_02);
		mIntegralValue.setText(""+MainApplication.getApplicationInstance().getCurrentUser().getPoint());
	    return settingLayout;
	}

	@Override
	public void onDestroyView() {
		getFragmentManager().removeOnBackStackChangedListener(this);
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Passes this fragment in as the listener, so the reply arrives in onPostExecute with the
		// aid set below.
		HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity, this, this);
		// aid 0 is the only case that onPostExecute handles; a different id would drop the reply.
		httpGetAsyncClient.setRequestAid(0);
		Request request = new Request();
		request.setInterface("myInfo/getPointInfoByExtUserId/");
		// The numeric user id is added to the URL after the interface path, so each user gets
		// their own point list.
		request.appendUrl(String.valueOf(MainApplication.getApplicationInstance().getUid()));
		httpGetAsyncClient.execute(request);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (MainActivity) activity;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyIntegralPage"); //统计页面
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyIntegralPage"); 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}

	}
	@Override
	public void onBackStackChanged() {
		// Updates the title only when the topmost back-stack entry carries this fragment's TAG as
		// its name, for example after a child pushed above it is popped.
		if (getFragmentManager() != null
				&& getFragmentManager().getBackStackEntryCount() > 0
				&& getFragmentManager()
						.getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 1).getName() == TAG) {
			// update the Title
			mActivity.onShowChildFragment(getResources().getString(R.string.setting_my_score_title));
		}
	}
	@Override
	public void onPreExecute() {
	}
	
	
	@Override
	public void onPostExecute(String content, int aid) {
		// A null body is ignored, and the list keeps whatever it showed before.
		if (content != null) {
			Gson gson = new Gson();
			Data<AtmPointInfo> result = null;
			switch (aid) {
			case 0:
				result = gson.fromJson(content, new TypeToken<Data<AtmPointInfo>>() {}.getType());
				// Any status other than "ATM1000" leaves the list as it was, with no message to
				// the user.
				if (result.getStatusCode().equals("ATM1000")) {
					mList = result.getContent();
					// A new adapter is built for each successful reply, which replaces the
					// previous rows completely.
					IntegralAdapter integralAdapter = new IntegralAdapter(mList,mActivity);
					integralList.setAdapter(integralAdapter);
				}
				break;
			}

		}

	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	
	/**
	 * Wraps the entry list for the ListView. The overridden accessors pass straight through to
	 * BaseAdapter.
	 */
	class IntegralAdapter extends BaseAdapter<AtmPointInfo,MainActivity>{
		public IntegralAdapter(List<AtmPointInfo> mData, MainActivity mCtx) {
			super(mData, mCtx);
		}
		@Override
		public AtmPointInfo getItem(int position) {
			return super.getItem(position);
		}
		@Override
		public int getCount() {
			return super.getCount();
		}
		@Override
		public List<AtmPointInfo> getData() {
			return super.getData();
		}
		public class IntegralHolder{
			public TextView optInfo;
			public TextView point;
			public TextView valueName;	
			public TextView time;
			
		}
		/**
		 * Recycles rows with the holder pattern. A new row is inflated and its TextViews are
		 * cached in the tag; a recycled row reuses the cached views and only has its text rebound.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			IntegralHolder integralHolder = null;
			if(convertView==null){
				convertView = LayoutInflater.from(mCtx).inflate(R.layout.layout_integral_item, null);
				integralHolder = new IntegralHolder();
				integralHolder.optInfo = (TextView) convertView.findViewById(R.id.txt_point_title);
				integralHolder.point = (TextView) convertView.findViewById(R.id.txt_point);
				// The colour is applied only when a row is inflated, because recycled rows keep
				// the colour they already have.
				integralHolder.point.setTextColor(MyIntegralFragment.this.getResources().getColor(R.color.integra_blue));
				integralHolder.time = (TextView) convertView.findViewById(R.id.txt_point_time);
				integralHolder.valueName = (TextView) convertView.findViewById(R.id.point_value_name);
				convertView.setTag(integralHolder);
			}else{
				integralHolder=(IntegralHolder) convertView.getTag();
			}
			
			AtmPointInfo atmPointInfo = (AtmPointInfo) getItem(position);
			integralHolder.optInfo.setText(atmPointInfo.getOptInfo());
			// getPoint returns an object, so toString turns it into the displayed amount.
			integralHolder.point.setText(atmPointInfo.getPoint().toString());
			integralHolder.time.setText(AMapUtil.convertToTime(atmPointInfo.getUpdateTimestamp()));
			// The unit label is the same fixed text on every row.
			integralHolder.valueName.setText("积分");
			return convertView;
		}
	}

}
