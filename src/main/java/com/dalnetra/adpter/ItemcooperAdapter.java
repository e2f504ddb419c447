/*
 * Feeds a grid of house cards that show a project name, a profit text, a thumbnail and a checkbox,
 * and tracks the picked houses through the list passed as tempObj. The four-argument constructor
 * realigns that picked list with the shown data so the contains check during binding finds the
 * same items. getView recycles cells through a ViewHolder, and initializeViews binds text,
 * checkbox state, click handlers and the image. The image is read from a local file, or else
 * fetched by the shared image loader, which answers through onLoad. Checkbox taps go to the
 * Handler as messages carrying the house, and tapping the card opens HouseDetailFragment.
 */
package com.dalnetra.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.base.BaseAdapter;
import com.dalnetra.data.AtmHouseInfo;
import com.dalnetra.fragment.HouseDetailFragment;
import com.dalnetra.net.base.ImageLoader;
import com.dalnetra.utils.BitmapUtils;
import com.dalnetra.utils.DensityUtil;
import com.dalnetra.utils.FileUtils;
import com.dalnetra.utils.ViewUtils;

import java.io.File;
import java.util.List;

public class ItemcooperAdapter extends BaseAdapter<AtmHouseInfo, MainActivity> implements ImageLoader.OnLoadListener {

    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * The picked houses, shared with the caller. initializeViews reads it to set each checkbox,
     * and the four-argument constructor may rewrite its entries.
     */
    List<AtmHouseInfo> mTempData;
    /**
     * Thumbnail size in pixels, set once in the constructor. width is a third of
     * ViewUtils.getWidth, so 1080 gives 360, and height is what ViewUtils.getHeight returns for
     * that width and 0.6.
     */
    int width = 0;
    int height = 0;
    /**
     * Receives the checkbox messages. Only the four-argument constructor sets it.
     */
    private Handler mHandler;
    Constant.onHouseSelect onHouseSelectListener;

    public void setOnHouseSelectListener(Constant.onHouseSelect onHouseSelectListener) {
        this.onHouseSelectListener = onHouseSelectListener;
    }

    public ItemcooperAdapter(List<AtmHouseInfo> mData, MainActivity mCtx, List<AtmHouseInfo> tempObj) {
        super(mData, mCtx);
        layoutInflater = LayoutInflater.from(mCtx);
        this.mTempData = tempObj;
        width = ViewUtils.getWidth(mCtx) / 3;
        height = ViewUtils.getHeight(width, 0.6f);
    }


    public ItemcooperAdapter(List<AtmHouseInfo> mData, MainActivity mCtx, List<AtmHouseInfo> tempObj, Handler mHandler) {
        this(mData, mCtx, tempObj);
        this.mHandler = mHandler;
        // replace selected entries with the matching items of the current list
        if (tempObj != null && mData != null) {
            for (int i = 0; i < mTempData.size(); i++) {
                for (int j = 0; j < mData.size(); j++) {
                    // Matches by house id and swaps in the instance from mData, so a picked house
                    // with id 7 becomes the very object the grid binds for id 7. That lets the
                    // later contains check succeed even when equals compares by identity.
                    if (tempObj.get(i).getHouseId() == mData.get(j).getHouseId()) {
                        tempObj.set(i, mData.get(j));
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public AtmHouseInfo getItem(int position) {
        return (AtmHouseInfo) super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is nothing to recycle, so a cell is inflated and its
        // holder is stored as the tag. A reused cell brings its holder back through getTag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.gridview_cooper_item, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        }
        initializeViews((AtmHouseInfo) getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(final AtmHouseInfo object, final ViewHolder holder) {
        holder.txtCooperInfo.setText(object.getProjectName());
        holder.txtCooperInfo1.setText(object.getHouseProfit());
        // The image size is set on every bind because recycled cells are rebound.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, height);
        holder.imgCooperItem.setLayoutParams(param);
        holder.txtCooper.setVisibility(View.GONE);
        if (object.getHouseFromKind().equals("0")) {
            holder.txtCooper.setVisibility(View.GONE);
        }

        holder.relGridviewCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notify the handler of the toggle before flipping the box
                Message updateCheckedStatusMSG = new Message();
                // The state read here is the one before the flip below. what is 149 when the box
                // was checked and 148 when it was not, with the house as obj.
                if (holder.uploadCooperCheckbox.isChecked()){
                    updateCheckedStatusMSG.what = 149;
                }else {
                    updateCheckedStatusMSG.what = 148;
                }
                updateCheckedStatusMSG.obj = object;
                mHandler.sendMessage(updateCheckedStatusMSG);
                // Only the view is flipped and mTempData is left alone. On the next bind the box
                // is set again from mTempData, so a change that the message handling does not
                // record there is undone when the cell is rebound.
                holder.uploadCooperCheckbox.setChecked(!holder.uploadCooperCheckbox.isChecked());
                holder.relCooperItem.invalidate();
            }
        });

        holder.relCooperItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseDetailFragment houseDetailFragment = new HouseDetailFragment();
                // The house is also kept on the activity's mFavouriteTempData.
                // commitAllowingStateLoss lets the transaction run even after the activity's state
                // was saved, at the risk of losing it on restore.
                mCtx.mFavouriteTempData = object;
                Bundle bundle = new Bundle();
                bundle.putParcelable("AtmHouseInfo", object);
                houseDetailFragment.setArguments(bundle);
                mCtx.getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, houseDetailFragment)
                        .addToBackStack(houseDetailFragment.TAG)
                        .commitAllowingStateLoss();
            }
        });
        // The checkbox is set on every bind so a recycled cell never keeps the previous house's
        // tick. An empty picked list unchecks every box.
        if (mTempData.size() > 0) {
            if (mTempData.contains(object)) {
                holder.uploadCooperCheckbox.setChecked(true);
            } else {
                holder.uploadCooperCheckbox.setChecked(false);
            }
        } else {
            holder.uploadCooperCheckbox.setChecked(false);
        }
        // The thumbnail is cached under HOUSE_ICON_PATH by file name and decoded at 135 x 72 dp.
        // If decoding yields null, the view shows the house placeholder.
        String fileNames = FileUtils.getFileName(object.getHouseSmallImg());
        File mTempFilePath = new File(com.dalnetra.Constant.HOUSE_ICON_PATH + fileNames);
        // The placeholder goes in first so a recycled cell does not show the previous house's
        // image while the file is decoded or loaded.
        holder.imgCooperItem.setImageResource(R.drawable.placeholder_house);
        if (mTempFilePath.exists()) {
            Bitmap mBitmap = BitmapUtils.getBitmapFromFile(mTempFilePath, DensityUtil.dip2px(mCtx, 135), DensityUtil.dip2px(mCtx, 72));
            if (mBitmap != null) {
                holder.imgCooperItem.setImageBitmap(mBitmap);
            }
        } else {
            // With no file on disk, the loader gets the image address, the cache file path, the
            // view and the 135 x 72 dp size, with this adapter as the listener.
            MainApplication.getApplicationInstance().mImageLoader.loadImage(object.getHouseSmallImg(), mTempFilePath.getAbsolutePath(), holder.imgCooperItem, DensityUtil.dip2px(mCtx, 135), DensityUtil.dip2px(mCtx, 72), this);
        }
        holder.relCooperItem.invalidate();
    }

    /**
     * Puts a loaded bitmap into the view the loader was given, and a null bitmap leaves the
     * placeholder. targetView has to be an ImageView for the cast.
     */
    @Override
    public void onLoad(Bitmap bitmap, View targetView) {
        if (bitmap != null) {
            ((ImageView) targetView).setImageBitmap(bitmap);
        }
    }

    /**
     * Holds the seven cell views, filled by ButterKnife.inject from the inflated
     * gridview_cooper_item layout.
     */
    static class ViewHolder {
        @InjectView(R.id.img_cooper_item)
        ImageView imgCooperItem;
        @InjectView(R.id.txt_cooper)
        TextView txtCooper;
        @InjectView(R.id.upload_cooper_checkbox)
        CheckBox uploadCooperCheckbox;
        @InjectView(R.id.txt_cooper_info)
        TextView txtCooperInfo;
        @InjectView(R.id.txt_cooper_info1)
        TextView txtCooperInfo1;
        @InjectView(R.id.rel_gridview_checkbox)
        RelativeLayout relGridviewCheckbox;
        @InjectView(R.id.rel_cooper_item)
        LinearLayout relCooperItem;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
