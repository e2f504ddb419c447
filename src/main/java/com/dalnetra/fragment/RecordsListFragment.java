/*
 * Shows a client's combined status records as rows stacked in a LinearLayout rather than a
 * ListView. onCreateView binds the two annotated views through ButterKnife, and onViewCreated
 * pushes a LoadingFragment onto R.id.container's back stack. When a reply with status "ATM1000"
 * arrives, onPostExecute parses a list of StatusDetailAllVO, builds a RecordsListAdapter over it,
 * and rebuilds the layout by asking the adapter for each row in turn. The client id to show is
 * supplied beforehand through initFragment.
 */
package com.dalnetra.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalnetra.R;
import com.dalnetra.adpter.RecordsListAdapter;
import com.dalnetra.data.StatusDetailAllVO;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.Result;
import com.dalnetra.net.base.WebServiceListener;

import java.util.List;

public class RecordsListFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, WebServiceListener {
	public static final String TAG = RecordsListFragment.class.getName();

	/**
	 * The four record-type codes, numbered 0 to 3.
	 */
	public static final int RECORD_TYPE_APPOINTMENT = 0;
	public static final int RECORD_TYPE_VISIT = 1;
	public static final int RECORD_TYPE_DEAL = 2;
	public static final int RECORD_TYPE_HISTORY = 3;

	@InjectView(R.id.records_list_layout) LinearLayout mListLayout;
	@InjectView(R.id.records_list_left_text) TextView mLeftText;

	private Long mClientId;

	private RecordsListAdapter mAdapter;

	/**
	 * Must be called before the fragment is used, because nothing else sets the client id.
	 */
	public void initFragment(Long clientId){
		mClientId = clientId;
	}

	public RecordsListFragment(){
		super(RecordsListFragment.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_records_list, container, false);
		// Has to run before mLeftText is used on the next line; until then the annotated fields
		// are null.
		ButterKnife.inject(this, view);
		mLeftText.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_record_yellow));

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LoadingFragment fragment = new LoadingFragment();
		Request request = new Request();

		// A plain commit throws if it runs after the activity has saved its state.
		getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(LoadingFragment.TAG).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {

	}


	@Override
	public void onPreExecute() {

	}

	@Override
	public void onPostExecute(String content, int aid) {
		if (content != null) {
			Gson gson = new Gson();
			Result<List<StatusDetailAllVO>> resultData = null;
			resultData = gson.fromJson(content, new TypeToken<Result<List<StatusDetailAllVO>>>() {
			}.getType());
			// The null check and the constant-first equals keep a missing reply or a missing
			// status from throwing.
			if (resultData != null && "ATM1000".equals(resultData.getStatusCode())) {
				List<StatusDetailAllVO> data = resultData.getContent();
				mAdapter = new RecordsListAdapter(mActivity, data);
				// Clears the old rows first so that a repeated reply replaces the rows instead of
				// adding to them.
				mListLayout.removeAllViews();
				for(int i = 0; i < data.size(); i++){
					// Passes null as convertView so the adapter inflates a fresh row for each
					// index; no rows are recycled in this layout.
					View child = mAdapter.getView(i, null, mListLayout);
					mListLayout.addView(child);
				}
			}
		}

	}

}
