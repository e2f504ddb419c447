/*
 * Shows the house-type choices as a list and hands the tapped one back to a listener set through
 * setOnSelectHourseTypeListener, then pops the back stack. The rows come first from the house-type
 * list held by MainApplication. A response with id 116 can swap in the nested list of the fourth
 * entry of its content. The view registers a back-stack listener for its own lifetime so that
 * MainActivity shows the house-type title whenever this fragment is on top of the stack.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.base.BaseAdapter;
import com.dalnetra.data.AtmProjectProperty;
import com.dalnetra.data.ProjectPropertyVO;
import com.dalnetra.net.base.Data;
import com.dalnetra.net.base.WebServiceListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HourseTypelFragment extends Fragment implements FragmentManager.OnBackStackChangedListener,AdapterView.OnItemClickListener, View.OnClickListener, WebServiceListener, MainActivity.OnRightClickListener {

    public static final String TAG = HourseTypelFragment.class.getName();
    private MainActivity mActivity;
    private ListView mListView;
    private String areaInfo;


    /**
     * When no listener is set, a tap only pops the back stack.
     */
    private onSelectHourseType monSelectHourseType;
    public void setOnSelectHourseTypeListener(onSelectHourseType listener){
        this.monSelectHourseType = listener;
    }

    public interface onSelectHourseType{
        void onSelectHouseTYpe(AtmProjectProperty houseTypeProperty);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removed again in onDestroyView, so a destroyed view never receives back-stack callbacks.
        getFragmentManager().addOnBackStackChangedListener(this);
        View hourseTypeView = inflater.inflate(R.layout.layout_resume_jl_list, container, false);
        mListView = (ListView) hourseTypeView.findViewById(R.id.area_list);
        // A null list leaves the ListView without an adapter.
        List<AtmProjectProperty> houseTypePropertyList = MainApplication.getApplicationInstance().getHouseTypePropertyList();
        if (houseTypePropertyList != null) {
            // Relies on mActivity having been set in onAttach, which runs before this method.
            AreaAdapter areaAdapter = new AreaAdapter(houseTypePropertyList,mActivity);
            mListView.setAdapter(areaAdapter);
        }
        mListView.setOnItemClickListener(this);

        return hourseTypeView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        getFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host other than MainActivity makes this cast throw.
        mActivity = (MainActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Matched by onPageEnd in onPause.
        MobclickAgent.onPageStart("HouseTypePage"); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HouseTypePage");
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(String content, int aid) {

        // Request ids other than 116 fall through to the empty default case.
        switch (aid) {
            case 116:
                if (null != content) {
                    Gson gson = new Gson();
                    Data<ProjectPropertyVO> data = gson.fromJson(content, new TypeToken<Data<ProjectPropertyVO>>() {
                    }.getType());
                    // Only a response whose content holds at least four entries replaces the
                    // shared static list and this adapter.
                    if (data != null && data.getContent() != null && data.getContent().size() > 3) {
                        UploadDataFragment.list = data.getContent();
                        // With content of four entries, indexes 0 to 3, the nested list of the
                        // fourth entry becomes the rows. The assignment also replaces the static
                        // list in UploadDataFragment for any other reader.
                        AreaAdapter areaAdapter = new AreaAdapter(UploadDataFragment.list.get(3).getList(), mActivity);
                        mListView.setAdapter(areaAdapter);
                        // The new adapter is set before notifyDataSetChanged is called.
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
        // Every back-stack change reaches this method, so isAdded keeps getResources from running
        // on a detached fragment.
        if (isAdded() && mActivity.isOnBackStackTop(TAG)) {
            mActivity.onShowChildFragment(getResources().getString(R.string.housetype_select));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != monSelectHourseType){
            // getItem is read from whichever adapter is installed, so the item matches the row
            // that was displayed.
            monSelectHourseType.onSelectHouseTYpe((AtmProjectProperty)parent.getAdapter().getItem(position));
        }

        // Runs after the listener has been called, whether or not a listener is set.
        getFragmentManager().popBackStack();
    }


    public class AreaAdapter extends BaseAdapter<AtmProjectProperty, MainActivity> {

        /**
         * Points to the same list as the base adapter, so its size and contents match what the
         * base class reports.
         */
        List<AtmProjectProperty> mData;

        public AreaAdapter(List<AtmProjectProperty> mApplyData, MainActivity mCtx) {
            super(mApplyData, mCtx);
            mData = mApplyData;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the holder kept in their tag; a new view is inflated only when
            // convertView is null.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mCtx).inflate(R.layout.jl_item, null);
                holder.mJLName = (TextView) convertView.findViewById(R.id.jl_name);
                holder.mRightArrow = (ImageView) convertView.findViewById(R.id.jl_rightarrow);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AtmProjectProperty mHouseTypeData = mData.get(position);
            holder.mJLName.setText(mHouseTypeData.getpValue());
            // The arrow is hidden on every row.
            holder.mRightArrow.setVisibility(View.GONE);
            return convertView;
        }
    }

    /**
     * Caches a row's two child views so that recycling skips repeated view lookups.
     */
    static class ViewHolder {
        TextView mJLName;
        ImageView mRightArrow;
    }

}
