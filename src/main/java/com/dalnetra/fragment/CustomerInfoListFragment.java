/*
 * Lists the ClientInfoVO entries from the ClientInfoResData passed in the fragment arguments under
 * TAG, and opens a CustomerInformationFragment for a tapped row. The detail fragment is added over
 * the container and pushed on the back stack. When the back stack changes and this fragment is on
 * top again, it asks MainActivity to show the list's title once more. Page start and end are
 * reported to MobclickAgent in onResume and onPause.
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

import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.CustomerInfoAdapter;
import com.dalnetra.data.ClientInfoVO;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.net.data.ClientInfoResData;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CustomerInfoListFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener,
        FragmentManager.OnBackStackChangedListener, WebServiceListener,
        MainActivity.OnRightClickListener {

    private ListView mListView;
    private MainActivity mActivity;
    private CustomerInfoAdapter mCustomerInfoAdapter;
    private ClientInfoResData clientInfoResData;
    private List<ClientInfoVO> mClientInfoVOs;

    public CustomerInfoListFragment() {
        super(CustomerInfoListFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the removal in onDestroyView so the back stack listener lives only as long
        // as the view.
        getFragmentManager().addOnBackStackChangedListener(this);
        View newsLayout = inflater.inflate(R.layout.upload_list_layout, container, false);
        mListView = newsLayout.findViewById(R.id.list_contacts);
        mListView.setOnItemClickListener(this);
        return newsLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Returning true from onTouch on the root consumes touches that reach it.
        view.setOnTouchListener(this);
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Requires arguments holding a ClientInfoResData under TAG; null arguments or a missing
        // entry throw here.
        clientInfoResData = (ClientInfoResData) bundle.getSerializable(TAG);
        mClientInfoVOs = clientInfoResData.getContent();
        // The adapter and onItemClick share the same list, so a row position indexes straight into
        // mClientInfoVOs.
        mCustomerInfoAdapter = new CustomerInfoAdapter(mClientInfoVOs, mActivity);
        mListView.setAdapter(mCustomerInfoAdapter);
        mCustomerInfoAdapter.notifyDataSetChanged();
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
        // Paired with onPageEnd in onPause so each visible period is counted as one page view.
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
        switch (v.getId()) {

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction tx = fragmentManager.beginTransaction();
        // Added rather than replaced, so this list stays beneath the detail view and reappears
        // when the entry is popped.
        tx.add(R.id.container, CustomerInformationFragment.newInstance(mClientInfoVOs.get(position),clientInfoResData.getTitle()));
        tx.addToBackStack(CustomerInformationFragment.TAG);
        // commitAllowingStateLoss lets the transaction commit even after the activity has saved
        // its state, at the cost that it can be lost on restore.
        tx.commitAllowingStateLoss();
    }

    @Override
    public void onBackStackChanged() {

        // isAdded guards callbacks that arrive after detachment; the title is restored only when
        // this fragment's TAG is on top of the back stack.
        if (this.isAdded() && mActivity.isOnBackStackTop(TAG)) {
            mActivity.onShowChildFragment(clientInfoResData.getTitle());
        }
    }
    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(String content, int aid) {
        switch (aid) {
        }
    }

    @Override
    public void onRightClick() {

    }
}
