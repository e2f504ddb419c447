/*
 * Shows one customer visit record as read-only text. newInstance packs a ClientDetailVisitVO and
 * its visit number into the arguments. onViewCreated turns the intent-class code into a readable
 * label, fills the text views and builds the page title from the visit number. onBackStackChanged
 * shows that title when this entry is on top of the back stack. Touches on the root are consumed,
 * and the web-service callbacks do nothing.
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
import com.dalnetra.data.ClientDetailVisitVO;
import com.dalnetra.net.base.WebServiceListener;
import com.umeng.analytics.MobclickAgent;

public class VistorDetailFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, FragmentManager.OnBackStackChangedListener,WebServiceListener{
	public static final String TAG = VistorDetailFragment.class.getName();
	private MainActivity mActivity;
	public static final String PARAMS_INDEX = "index";
	private TextView Intention;
	private TextView customer_vistor_houses;
	private TextView customer_require_acreage;
	private TextView customer_requirement_housetype;
	private TextView customer_vistor_history_memo;
	private String title;

	/**
	 * The record is stored under TAG and the visit number under PARAMS_INDEX, and both are read
	 * back in onViewCreated.
	 */
	public static VistorDetailFragment newInstance(ClientDetailVisitVO mClientDetailVisitVO, int index){
		VistorDetailFragment fragment = new VistorDetailFragment();
		Bundle args = new Bundle();
		args.putSerializable(TAG, mClientDetailVisitVO);
		args.putInt(PARAMS_INDEX, index);
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The listener is added here and removed in onDestroyView, so callbacks only arrive while
		// the view exists.
		getFragmentManager().addOnBackStackChangedListener(this);
		View newsLayout = inflater.inflate(R.layout.vistor_history_layout, container, false);
		Intention = (TextView) newsLayout.findViewById(R.id.Intention);
		customer_vistor_houses = (TextView) newsLayout.findViewById(R.id.customer_vistor_houses);
		customer_require_acreage = (TextView) newsLayout.findViewById(R.id.customer_require_acreage);
		customer_requirement_housetype = (TextView) newsLayout.findViewById(R.id.customer_requirement_housetype);
		customer_vistor_history_memo = (TextView) newsLayout.findViewById(R.id.customer_vistor_history_memo);
		return newsLayout;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.setOnTouchListener(this);
		super.onViewCreated(view, savedInstanceState);
		
		// The arguments must come from newInstance, or bundle is null.
		Bundle bundle = getArguments();
		ClientDetailVisitVO mClientDetailVisitVO = (ClientDetailVisitVO) bundle.getSerializable(TAG);
		int index = bundle.getInt(PARAMS_INDEX);
		//  将意向等级代码转换为描述
		if(mClientDetailVisitVO.getIntentClass().equals("A")){
			// Codes A to D are replaced by their labels on the record object itself; any other
			// code is shown unchanged.
			mClientDetailVisitVO.setIntentClass("无意向");
		}else if(mClientDetailVisitVO.getIntentClass().equals("B")){
			mClientDetailVisitVO.setIntentClass("待确定");
		}else if(mClientDetailVisitVO.getIntentClass().equals("C")){
			mClientDetailVisitVO.setIntentClass("有意向");
		}else if(mClientDetailVisitVO.getIntentClass().equals("D")){
			mClientDetailVisitVO.setIntentClass("定金");
		}
		Intention.setText(mClientDetailVisitVO.getIntentClass());
		customer_vistor_houses.setText(mClientDetailVisitVO.getProjectName());
		customer_require_acreage.setText(mClientDetailVisitVO.getIntentArea());
		customer_requirement_housetype.setText(mClientDetailVisitVO.getIntentArea());
		customer_vistor_history_memo.setText(mClientDetailVisitVO.getMemo());
		// The number is used as given, e.g. index 3 yields 第3次到访记录. Until this runs, title is
		// null, and that is what onBackStackChanged would show.
		title = "第"+index+"次到访记录";
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes every touch so taps do not reach views beneath this screen.
		return true;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires a MainActivity host, which onBackStackChanged relies on.
		this.mActivity = (MainActivity)activity;
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // The page start here and the page end in onPause share the same TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
           super.onPause();
           MobclickAgent.onPageEnd(TAG);
    }

	@Override
	public void onDestroyView() {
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
		v.getId();
	}

	@Override
	public void onBackStackChanged() {
		// The count is checked first, so getBackStackEntryAt never receives index -1 on an empty
		// stack.
		if(getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0 
				&& (getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount()-1).getName() == TAG)){
			mActivity.onShowChildFragment(title);
		}
	}

	@Override
	public void onPreExecute() {
		
	}

	@Override
	public void onPostExecute(String content, int aid) {
		// Every request id falls to the default branch, so replies are ignored.
		switch (aid) {
		default:
			break;
		}
		
	}
}
