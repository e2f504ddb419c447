/*
 * Two-choice page that relays the tap to the upload page by clicking that page's own gender
 * toggle, then pops itself. It sets its title when it is on top of the back stack. The listener
 * lives from onCreateView to onDestroyView.
 */
package com.dalnetra.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnetra.R;

/**
 * 客户性别选择（上传客户页的“性别”一栏）：先生/女士。
 * 上传页没有回调，选中后点它的男/女切换（upload_sex_male/upload_sex_female），再弹出自己。
 */
public class SexSelectFragment extends BaseFragment {

	public SexSelectFragment() {
		super(SexSelectFragment.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getFragmentManager().addOnBackStackChangedListener(this);
		View view = inflater.inflate(R.layout.fragment_sex_select, container, false);
		view.findViewById(R.id.sex_select_male).setOnClickListener(this);
		view.findViewById(R.id.sex_select_female).setOnClickListener(this);
		return view;
	}

	@Override
	public void onDestroyView() {
		getFragmentManager().removeOnBackStackChangedListener(this);
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sex_select_male:
			// Maps this page's choice to the matching toggle id on the upload page.
			onSelectSex(R.id.upload_sex_male);
			break;
		case R.id.sex_select_female:
			onSelectSex(R.id.upload_sex_female);
			break;
		default:
			break;
		}
	}

	/**
	 * Simulates a click on the toggle in every UploadDataFragment whose view exists, so the upload
	 * page runs its own handling. If no such fragment is found, the page still closes.
	 */
	private void onSelectSex(int sexId) {
		// getFragments() is null-checked before it is iterated.
		if (getFragmentManager().getFragments() != null) {
			for (Fragment fragment : getFragmentManager().getFragments()) {
				if (fragment instanceof UploadDataFragment && fragment.getView() != null) {
					fragment.getView().findViewById(sexId).performClick();
				}
			}
		}
		getFragmentManager().popBackStack();
	}

	@Override
	public void onBackStackChanged() {
		if (isAdded() && mActivity.isOnBackStackTop(TAG)) {
			mActivity.onShowChildFragment("性别");
		}
	}
}
