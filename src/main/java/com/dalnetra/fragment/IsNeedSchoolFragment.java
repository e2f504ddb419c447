/*
 * Shows the two choices "是" and "否" in a ListView and passes the tapped text to an
 * onSelectSchoolListener, then pops itself off the back stack. The listener is optional and is set
 * through setOnSelectSchoolListener before the user taps. While this fragment's TAG is the top
 * back-stack entry, the activity shows the is_need_school title. The network, click and
 * right-click callbacks have empty bodies.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.base.BaseAdapter;
import com.dalnetra.net.base.WebServiceListener;

import java.util.ArrayList;
import java.util.List;

public class IsNeedSchoolFragment extends Fragment
		implements FragmentManager.OnBackStackChangedListener, AdapterView.OnItemClickListener, View.OnClickListener,
		WebServiceListener, MainActivity.OnRightClickListener {

	public static final String TAG = IsNeedSchoolFragment.class.getName();
	private MainActivity mActivity;
	private ListView mListView;
	private String areaInfo;
	private onSelectSchoolListener onSchoolListener;
	private List<String> mNeedSchooList = new ArrayList<String>();

	public void setOnSelectSchoolListener(onSelectSchoolListener listener) {
		onSchoolListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// This is added here and removed in onDestroyView, so each view lifetime registers exactly
		// once.
		getFragmentManager().addOnBackStackChangedListener(this);

		View hourseTypeView = inflater.inflate(R.layout.layout_resume_jl_list, container, false);
		mListView = (ListView) hourseTypeView.findViewById(R.id.area_list);
		mListView.setOnItemClickListener(this);
		return hourseTypeView;
	}

	@Override
	public void onDestroyView() {
		getFragmentManager().removeOnBackStackChangedListener(this);
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// These two strings fill mNeedSchooList. The adapter reads that same list object.
		String[] needSchool = { "是", "否" };
		for (int i = 0; i < needSchool.length; i++) {
			mNeedSchooList.add(needSchool[i]);
		}
		SelectIsNeedSchoolAdapter areaAdapter = new SelectIsNeedSchoolAdapter(mNeedSchooList, mActivity);
		mListView.setAdapter(areaAdapter);
		areaAdapter.notifyDataSetChanged();

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (MainActivity) activity;
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onPostExecute(String content, int aid) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onBackStackChanged() {
		if (getFragmentManager() != null) {
			if (getFragmentManager().getBackStackEntryCount() > 0 && (getFragmentManager()
					.getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 1).getName() == TAG)) {
				// This keeps the activity title in step when this fragment becomes the top entry
				// again.
				mActivity.onShowChildFragment(getResources().getString(R.string.is_need_school));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (onSchoolListener != null) {
			// The selected value is read from the adapter, so it is either "是" or "否". The back
			// stack is popped whether or not a listener is set.
			onSchoolListener.onSelectSchool((String) parent.getAdapter().getItem(position));
		}
		getFragmentManager().popBackStack();
	}

	/**
	 * This is the callback the caller implements to receive the chosen string.
	 */
	public interface onSelectSchoolListener {
		public void onSelectSchool(String school);
	}

	/**
	 * This caches a row's text and arrow views in the row's tag, so recycled rows skip
	 * findViewById.
	 */
	static class ViewHolder {
		TextView mJLName;
		ImageView mRightArrow;
	}

	public class SelectIsNeedSchoolAdapter extends BaseAdapter<String, MainActivity> {

		public SelectIsNeedSchoolAdapter(List<String> mData, MainActivity mCtx) {
			super(mData, mCtx);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated only when there is no recycled view. Otherwise the holder
			// stored in the tag is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mCtx).inflate(R.layout.jl_item, null);
				holder.mJLName = (TextView) convertView.findViewById(R.id.jl_name);
				holder.mRightArrow = (ImageView) convertView.findViewById(R.id.jl_rightarrow);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The text comes from the outer mNeedSchooList by position. The arrow is hidden on
			// every row.
			holder.mJLName.setText(mNeedSchooList.get(position));
			holder.mRightArrow.setVisibility(View.GONE);
			return convertView;
		}
	}
}
