/*
 * Lists the user's favourite houses from the shared MainApplication.mFavouriteList and lets the
 * user delete entries or recommend them. onViewCreated, and a Handler message with what 2, send
 * request aid 139. When a non-null response comes back, onPostExecute binds a new adapter to that
 * list. The right title button flips mDeleteMode between its two listeners, and each flip redraws
 * the rows. In delete mode a row's button sends aid 138 with the collection id, then stores that
 * id in mLastSelectHouse. On success, the matching entry is removed from the shared list and the
 * adapter is refreshed. Outside delete mode, tapping a row opens a HouseDetailFragment on top.
 */
package com.dalnetra.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnetra.Constant;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.base.BaseAdapter;
import com.dalnetra.data.AtmHouseInfo;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.ImageLoader;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.BitmapUtils;
import com.dalnetra.utils.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class FavoriteHouseFragment extends BaseFragment implements FragmentManager.OnBackStackChangedListener,
        View.OnTouchListener, AdapterView.OnItemClickListener, WebServiceListener, ImageLoader.OnLoadListener {

    @SuppressLint("InflateParams")
    public class FavoriteHouseAdapter extends BaseAdapter<AtmHouseInfo, MainActivity> {
        /**
         * Kept separately from the base class's copy so setData can point the rows at a new list;
         * getView reads rows from this field.
         */
        List<AtmHouseInfo> mData;

        public FavoriteHouseAdapter(List<AtmHouseInfo> data, MainActivity ctx) {
            super(data, ctx);
            mData = data;
        }

        @Override
        public AtmHouseInfo getItem(int position) {
            return super.getItem(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mCtx).inflate(R.layout.project_item, null);
                holder.imgHeader = (ImageView) convertView.findViewById(R.id.poject_img);
                holder.txtTitle = (TextView) convertView.findViewById(R.id.project_name);
                holder.txtDesc = (TextView) convertView.findViewById(R.id.project_desc);
                holder.txtRecomend = (TextView) convertView.findViewById(R.id.project_recommend);
                holder.txtRebaTe = (TextView) convertView.findViewById(R.id.project_rebate);
                holder.txtSpecial = (TextView) convertView.findViewById(R.id.txtSpecial);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The row's house is captured as final so the click and load callbacks created below
            // refer to this row's entry even after the view is recycled.
            final AtmHouseInfo mAtmHouseInfo = mData.get(position);
            holder.txtTitle.setText(mAtmHouseInfo.getProjectName());
            holder.txtDesc.setText(mAtmHouseInfo.getHouseVantage());
            holder.txtRebaTe.setText(mAtmHouseInfo.getHouseProfit());
            // Rows whose house-from-kind is "0" hide the special marker; every other value shows
            // it, and both branches run so recycled views are reset.
            if (mAtmHouseInfo.getHouseFromKind().equals("0")) {
                holder.txtSpecial.setVisibility(View.GONE);
            } else {
                holder.txtSpecial.setVisibility(View.VISIBLE);
            }
            /** 是否处于删除模式 */
            if (mDeleteMode) {
                holder.txtRecomend.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The id is recorded before the request is sent because the aid 138
                        // response carries no id; onPostExecute uses it to find the entry to
                        // remove.
                        mLastSelectHouse = mAtmHouseInfo.getCollectionId();
                        Request request = new Request();
                        request.setInterface("myInfo/deleteCollectHouseInfo/");
                        request.appendUrl(String.valueOf(mAtmHouseInfo.getCollectionId()));
                        HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity,
                                FavoriteHouseFragment.this, FavoriteHouseFragment.this);
                        httpGetAsyncClient.setRequestAid(138);
                        httpGetAsyncClient.execute(request);
                    }
                });
                holder.txtRecomend.setText(getResources().getString(R.string.app_delete));
            } else {
                holder.txtRecomend.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Recording the wanted page before checkLogin lets MainApplication know
                        // the upload page was requested, whichever way the login check goes.
                        MainApplication.getApplicationInstance().setLastWantPage(MainApplication.PAGE_UPLOAD);
                        mActivity.checkLogin(mAtmHouseInfo);
                    }
                });
                holder.txtRecomend.setText(getResources().getString(R.string.recommend_txt));
            }

            // Builds the local cache name from the image URL: the file name without its last four
            // characters, then the update timestamp, a dot, and the text after the last dot. For
            // ".../pic.jpg" with timestamp 123 the file is "pic123.jpg" under ADV_ICON_PATH, so a
            // new timestamp yields a new file instead of a stale cached image.
            File mFile = new File(Constant.ADV_ICON_PATH
                    + mAtmHouseInfo.getHouseSmallImg().subSequence(
                            mAtmHouseInfo.getHouseSmallImg().lastIndexOf("/") + 1,
                            mAtmHouseInfo.getHouseSmallImg().length() - 4)
                    + mAtmHouseInfo.getUpdateTimestamp()
                    + "."
                    + mAtmHouseInfo.getHouseSmallImg().subSequence(
                            mAtmHouseInfo.getHouseSmallImg().lastIndexOf(".") + 1,
                            mAtmHouseInfo.getHouseSmallImg().length()));
            final String mImagePath = mFile.getAbsolutePath();
            // The path is tagged onto the ImageView so an async load can later check that the
            // view, which may have been recycled for another row, still wants this image.
            holder.imgHeader.setTag(R.id.poject_img, mImagePath);
            // The placeholder is set first so a recycled view never shows the previous row's
            // picture while the file is decoded or downloaded.
            holder.imgHeader.setImageResource(R.drawable.placeholder_house);
            if (mFile.exists()) {
                // Cached files are decoded at 135dp on each side. A null result keeps the
                // placeholder.
                Bitmap mBitmap = BitmapUtils.getBitmapFromFile(mFile,
                        DensityUtil.dip2px(mActivity, 135), DensityUtil.dip2px(mActivity, 135));
                if (mBitmap != null) {
                    holder.imgHeader.setImageBitmap(mBitmap);
                }
            } else {
                // A download is started only when the uid is not 1. Otherwise the placeholder
                // stays.
                if(MainApplication.getApplicationInstance().getUid() != 1
                        ){
                    MainApplication.getApplicationInstance().mImageLoader.loadImage(
                            mAtmHouseInfo.getHouseSmallImg(), mFile.getAbsolutePath(),
                            holder.imgHeader, DensityUtil.dip2px(mActivity, 135),
                            DensityUtil.dip2px(mActivity, 135), new ImageLoader.OnLoadListener() {

                                @Override
                                public void onLoad(Bitmap bitmap, View targetView) {
                                    // The loaded bitmap is applied only if the view's tag still
                                    // equals this row's path. A view reused by a later row keeps
                                    // that row's image.
                                    if (mImagePath.equals(targetView.getTag(R.id.poject_img))) {
                                        FavoriteHouseFragment.this.onLoad(bitmap, targetView);
                                    }
                                }
                            });
                }
            }

            return convertView;
        }

        public void setData(List<AtmHouseInfo> list) {
            mData = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Caches each row's child views in the row's tag so findViewById runs only when a row view is
     * first inflated.
     */
    static class ViewHolder {
        TextView txtTitle;
        TextView txtDesc;
        TextView txtRecomend;
        TextView txtRebaTe;
        TextView txtSpecial;
        ImageView imgHeader;
    }

    public FavoriteHouseFragment() {
        super(FavoriteHouseFragment.class);
    }

    private ListView mSpecialListView;

    private MainActivity mActivity;

    /**
     * Holds the collection id of the most recent delete click. Only one is remembered, and the aid
     * 138 handler compares it with getCollectionId using equals.
     */
    private Long mLastSelectHouse;

    /**
     * Read by getView, onItemClick and onBackStackChanged; changed only by the two right-button
     * listeners.
     */
    private boolean mDeleteMode = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        getFragmentManager().addOnBackStackChangedListener(this);
        View settingLayout = inflater.inflate(R.layout.upload_list_layout, container, false);
        mSpecialListView = (ListView) settingLayout.findViewById(R.id.list_contacts);
        mSpecialListView.setOnItemClickListener(this);
        mSpecialListView.setDividerHeight(0);
        return settingLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnTouchListener(this);
        // mActivity is already set, because onAttach runs before view creation. The response
        // arrives in onPostExecute under aid 139.
        HttpGetAsyncClient sepecialHouseAsyncClient = new HttpGetAsyncClient(mActivity, this, this);
        sepecialHouseAsyncClient
                .setRequestAid(139);
        Request specialHouseRequest = new Request();
        specialHouseRequest.setInterface(String.format(
                "myInfo/getCollectHouseInfo/%s",
                MainApplication.getApplicationInstance().getUid()));
        sepecialHouseAsyncClient.execute(specialHouseRequest);
    }

    @Override
    public void onDestroyView() {
        // Removes the listener that onCreateView added, so a destroyed view no longer updates the
        // title bar.
        getFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MainActivity) activity;
        // Registers mHandler with MainApplication under this class, which lets other code send
        // message 2 to reload the favourites.
        MainApplication.getApplicationInstance().initHandler(FavoriteHouseFragment.class, mHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onBackStackChanged() {
        // isAdded guards getResources and the activity calls when the change arrives while the
        // fragment is detached. The delete/cancel button is offered only when the shared list is
        // non-empty, with its label and listener matching the current mode.
        if (isAdded() && mActivity.isOnBackStackTop(TAG)) {
            if (MainApplication.getApplicationInstance().mFavouriteList != null &&
                    MainApplication.getApplicationInstance().mFavouriteList.size() > 0) {
                mActivity.onShowChildFragment(getResources()
                        .getString(R.string.favorite_title), mDeleteMode ? "取消" : getResources().getString(R.string.app_delete), mDeleteMode ? cancelListener : deleteListener);
            } else {
                mActivity.onShowChildFragment(getResources()
                        .getString(R.string.favorite_title));
            }
        }

    }

    @Override
    public void onPreExecute() {

    }

    /**
     * Message 2 repeats the aid 139 request made in onViewCreated; every other value is ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    HttpGetAsyncClient sepecialHouseAsyncClient = new HttpGetAsyncClient(mActivity,
                            FavoriteHouseFragment.this, FavoriteHouseFragment.this);
                    sepecialHouseAsyncClient
                            .setRequestAid(139);
                    Request specialHouseRequest = new Request();
                    specialHouseRequest.setInterface(String.format(
                            "myInfo/getCollectHouseInfo/%s",
                            MainApplication.getApplicationInstance().getUid()));
                    sepecialHouseAsyncClient.execute(specialHouseRequest);
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        };
    };

    FavoriteHouseAdapter mAdapter;

    @Override
    public void onPostExecute(String content, int aid) {
        switch (aid) {
            case 139:
                if (content != null) {
                    // A new adapter is built over the shared list rather than a copy, so later
                    // removals from that list by the aid 138 handler apply to the same data.
                    mAdapter = new FavoriteHouseAdapter(
                            MainApplication.getApplicationInstance().mFavouriteList, mActivity);
                    mSpecialListView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
                break;
           case 138:
               if (content != null) {
                   // The break right after remove is required: continuing the for-each loop over a
                   // list changed inside it would throw ConcurrentModificationException. Only the
                   // first entry with a matching id is removed.
                   for(AtmHouseInfo atmHouseInfo:MainApplication.getApplicationInstance().mFavouriteList){
                       if(atmHouseInfo.getCollectionId().equals(mLastSelectHouse)){
                           MainApplication.getApplicationInstance().mFavouriteList.remove(atmHouseInfo);
                           break;
                       }
                   }
                   MainApplication.getApplicationInstance().onShowTipDialog("删除收藏成功！");
                   // When the list becomes empty, the title is reset with no right button, so
                   // delete mode cannot be toggled on an empty list.
                   mAdapter.setData(MainApplication.getApplicationInstance().mFavouriteList);
                   if(MainApplication.getApplicationInstance().mFavouriteList.size() == 0){
                       mActivity.onShowChildFragment(getResources()
                               .getString(R.string.favorite_title));
                   }
               }
               break;

        default:
            break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consuming every touch stops taps on empty areas from reaching the fragment beneath,
        // since fragments here are added on top rather than replacing one another.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on rows are ignored in delete mode; there only the row buttons act.
        if (!mDeleteMode) {
            HouseDetailFragment houseDetailFragment = new HouseDetailFragment();
            Bundle bundle = new Bundle();
            AtmHouseInfo atmHouseInfo = (AtmHouseInfo) parent.getAdapter().getItem(position);
            bundle.putParcelable(
                    "AtmHouseInfo", atmHouseInfo);

            /** 保存最新选择的数据 */
            mActivity.mFavouriteTempData = atmHouseInfo;
            houseDetailFragment.setArguments(bundle);
            // The detail is added on top of this fragment, with its back stack entry named by its
            // TAG. commitAllowingStateLoss allows the commit even after the activity's state has
            // been saved.
            getFragmentManager().beginTransaction()
                    .add(R.id.container, houseDetailFragment)
                    .addToBackStack(houseDetailFragment.TAG)
                    .commitAllowingStateLoss();
        }
    }
    
    /**
     * Leaves delete mode: the right button goes back to the delete label and the delete listener,
     * and the redraw restores the recommend buttons.
     */
    public MainActivity.OnRightClickListener cancelListener  = new MainActivity.OnRightClickListener() {
        
        @Override
        public void onRightClick() {
            mActivity.onShowChildFragment(
                    "我的收藏", getResources().getString(R.string.app_delete),
                    deleteListener);
            mDeleteMode = false;
            if(mAdapter != null){
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Enters delete mode: the right button becomes "取消" wired to cancelListener, and the redraw
     * turns each row button into a delete button.
     */
    public MainActivity.OnRightClickListener deleteListener  = new MainActivity.OnRightClickListener() {
        
        @Override
        public void onRightClick() {
            mActivity.onShowChildFragment(
                    "我的收藏", "取消",
                    cancelListener);
            mDeleteMode = true;
            if(mAdapter != null){
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onLoad(Bitmap bitmap, View targetView) {
        if (bitmap != null) {
            ((ImageView) targetView).setImageBitmap(bitmap);
        }
    }
    
    
}
