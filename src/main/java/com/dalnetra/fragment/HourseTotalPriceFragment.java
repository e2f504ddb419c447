/*
 * Shows the total-price choices as a one-column list and reports the row the user taps. The rows
 * come first from the list held by MainApplication, and a web-service response handled in
 * onPostExecute can replace them. A tap passes the chosen AtmProjectProperty to the listener given
 * to setOnselectHourseTotalPriceListener and then pops the back stack. While the view exists, the
 * fragment listens for back-stack changes and asks MainActivity to show its title whenever it is
 * on top. The host must be a MainActivity, and onAttach must run before onCreateView because the
 * adapter is built with mActivity.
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

public class HourseTotalPriceFragment extends Fragment implements FragmentManager.OnBackStackChangedListener,AdapterView.OnItemClickListener, View.OnClickListener, WebServiceListener, MainActivity.OnRightClickListener {

    public static final String TAG = HourseTotalPriceFragment.class.getName();
    private MainActivity mActivity;
    private ListView mListView;
    private String areaInfo;


    /**
     * Stays null until a listener is set; a tap is then not reported, but the back stack is still
     * popped.
     */
    private onSelectHouseTotalPrice onSelectHouseTotalPrice;

    public void setOnselectHourseTotalPriceListener(onSelectHouseTotalPrice listener) {
        this.onSelectHouseTotalPrice = listener;
    }

    public interface onSelectHouseTotalPrice {
        void onSelectHouseTotalPrice(AtmProjectProperty houseTotalPrice);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and removed in onDestroyView, so the back-stack callback lasts exactly
        // as long as this fragment's view.
        getFragmentManager().addOnBackStackChangedListener(this);
        View hourseTypeView = inflater.inflate(R.layout.layout_resume_jl_list, container, false);
        mListView = (ListView) hourseTypeView.findViewById(R.id.area_list);

        // When this is null no adapter is set, and the list stays empty until onPostExecute
        // installs one.
        List<AtmProjectProperty> houseTotalPriceProperty = MainApplication.getApplicationInstance().getHouseTotalPriceList();

        if (houseTotalPriceProperty != null) {
            // mActivity is already set here because onAttach runs before onCreateView.
            AreaAdapter areaAdapter = new AreaAdapter(houseTotalPriceProperty, mActivity);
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
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        mActivity = (MainActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each resumed stretch is counted as one visit to
        // this page.
        MobclickAgent.onPageStart("HousePricePage"); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HousePricePage");
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(String content, int aid) {

        // Only request id 116 is acted on; other ids are ignored.
        switch (aid) {
            case 116:

                if (null != content) {
                    Gson gson = new Gson();
                    Data<ProjectPropertyVO> data = gson.fromJson(content, new TypeToken<Data<ProjectPropertyVO>>() {
                    }.getType());

                    String code = data.getStatusCode();
                    // Any other status code leaves the current adapter and the shared list
                    // unchanged.
                    if (code.equals("ATM1000")) {

                        // Overwrites the static list in UploadDataFragment, which other code can
                        // read. Only the nested list of the first entry, at index 0, becomes the
                        // rows here.
                        UploadDataFragment.list = data.getContent();
                        AreaAdapter areaAdapter = new AreaAdapter(UploadDataFragment.list.get(0).getList(), mActivity);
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
        // isAdded guards getResources, which needs an attached fragment, because every back-stack
        // change calls this method and not only changes that involve this fragment.
        if (isAdded() && mActivity.isOnBackStackTop(TAG)) {
            mActivity.onShowChildFragment(getResources().getString(R.string.total_price_choice));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != onSelectHouseTotalPrice) {
            // The item comes from the adapter currently set, so it belongs to the application list
            // or to the response list, whichever was installed last.
            onSelectHouseTotalPrice.onSelectHouseTotalPrice((AtmProjectProperty) parent.getAdapter().getItem(position));
        }
        getFragmentManager().popBackStack();
    }

    public class AreaAdapter extends BaseAdapter<AtmProjectProperty, MainActivity> {

        List<AtmProjectProperty> mData;

        /**
         * mData holds the same list that is passed to the base adapter, and getView reads its rows
         * from it.
         */
        public AreaAdapter(List<AtmProjectProperty> mApplyData, MainActivity mCtx) {
            super(mApplyData, mCtx);
            mData = mApplyData;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered; its holder is stored in the
            // tag so later calls skip the findViewById lookups.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mCtx).inflate(R.layout.jl_item, null);
                holder.mJLName = (TextView) convertView.findViewById(R.id.jl_name);
                holder.mRightArrow = (ImageView) convertView.findViewById(R.id.jl_rightarrow);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AtmProjectProperty atmProjectProperty = mData.get(position);
            holder.mJLName.setText(atmProjectProperty.getpValue());
            // The arrow is hidden on every row, including recycled rows.
            holder.mRightArrow.setVisibility(View.GONE);
            return convertView;
        }
    }

    static class ViewHolder {
        TextView mJLName;
        ImageView mRightArrow;
    }

}
