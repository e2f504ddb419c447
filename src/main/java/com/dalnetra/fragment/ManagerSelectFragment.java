/*
 * Lists managers so the user can pick one. The list is cached in the application's managers field.
 * When that field is null, the view fetches the list with a request tagged 140 and stores the
 * result. Later views reuse the cached list without a network call. Tapping a row reports that
 * Manager to the listener set through setOnManagerSelect and pops the fragment; back-stack changes
 * keep the activity title in step.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.base.BaseAdapter;
import com.dalnetra.data.Manager;
import com.dalnetra.net.base.Data;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.WebServiceListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ManagerSelectFragment extends BaseFragment implements FragmentManager.OnBackStackChangedListener, AdapterView.OnItemClickListener, View.OnClickListener, WebServiceListener, MainActivity.OnRightClickListener {
    private MainActivity mActivity;
    private ListView mListView;
    private onSelectManager onSelectManager;

    public ManagerSelectFragment() {
        super(ManagerSelectFragment.class);
    }

    /**
     * The listener is optional. Without one, tapping a row only pops the fragment.
     */
    public void setOnManagerSelect(ManagerSelectFragment.onSelectManager listener) {
        onSelectManager = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getFragmentManager().addOnBackStackChangedListener(this);
        View hourseTypeView = inflater.inflate(R.layout.layout_resume_jl_list, container, false);
        mListView = (ListView) hourseTypeView.findViewById(R.id.area_list);
        mListView.setOnItemClickListener(this);
        return hourseTypeView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any non-null cache is reused, even an empty list, so an empty cached list shows an empty
        // screen with no refetch.
        if (MainApplication.getApplicationInstance().managers != null) {
            ManagerAdapter areaAdapter = new ManagerAdapter(MainApplication.getApplicationInstance().managers, mActivity);
            mListView.setAdapter(areaAdapter);
            areaAdapter.notifyDataSetChanged();
        } else {
            HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity, this);
            // Tag 140 routes the reply to case 140 in onPostExecute.
            httpGetAsyncClient.setRequestAid(140);
            Request request = new Request();
            request.setInterface("field/getAllFieldSysUserInfoForExt?");
            httpGetAsyncClient.execute(request);

        }
    }

    /**
     * Holds a row's views so getView looks them up only when a row is first inflated.
     */
    static class ViewHolder {
        TextView mJLName;
        ImageView mRightArrow;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MainActivity) activity;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics records the page under TAG between onResume and onPause.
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

    /**
     * The right button does nothing on this screen.
     */
    @Override
    public void onRightClick() {

    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(String content, int aid) {
        Gson gson;
        switch (aid) {
            case 140:
                // Null content and any status other than ATM1000 leave the list empty and the
                // cache null, so the next view creation fetches again.
                if (content != null) {
                    gson = new Gson();
                    Data<Manager> data = gson.fromJson(content, new TypeToken<Data<Manager>>() {
                    }.getType());
                    if (data.getStatusCode().equals("ATM1000")) {
                        // The cache is filled before the adapter is built, so later views skip the
                        // request.
                        MainApplication.getApplicationInstance().managers = data.getContent();
                        ManagerAdapter areaAdapter = new ManagerAdapter(MainApplication.getApplicationInstance().managers, mActivity);
                        mListView.setAdapter(areaAdapter);
                        areaAdapter.notifyDataSetChanged();
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackStackChanged() {
        // When this fragment is the top back-stack entry, the activity shows the choose-manager
        // title with no right button.
        if (this.isAdded() && mActivity.isOnBackStackTop(TAG)) {
            mActivity.onShowChildFragment(getResources().getString(R.string.choose_manager));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (onSelectManager != null) {
            // The item comes from the adapter at the tapped position, so it is the same Manager
            // the row displays.
            onSelectManager.onSelectManager((Manager) parent.getAdapter().getItem(position));
        }

        // The fragment pops whether or not a listener is set.
        getFragmentManager().popBackStack();
    }

    public interface onSelectManager {
        void onSelectManager(Manager areaInfo);
    }

    /**
     * Adapts the list it is given, which here is the application's shared managers list, so its
     * rows follow that cache.
     */
    public class ManagerAdapter extends BaseAdapter<Manager, MainActivity> {
        List<Manager> mData;

        public ManagerAdapter(List<Manager> data, MainActivity ctx) {
            super(data, ctx);
            mData = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // The row is inflated without a parent and reused through the holder in its tag.
                convertView = LayoutInflater.from(mCtx).inflate(R.layout.jl_item, null);
                holder.mJLName = (TextView) convertView.findViewById(R.id.jl_name);
                holder.mRightArrow = (ImageView) convertView.findViewById(R.id.jl_rightarrow);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Manager mManager = mData.get(position);
            holder.mJLName.setText(mManager.getRealname());
            // The arrow is hidden on every row.
            holder.mRightArrow.setVisibility(View.GONE);
            return convertView;

        }
    }

}
