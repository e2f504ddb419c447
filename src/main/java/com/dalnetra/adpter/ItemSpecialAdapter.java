/*
 * Fills a grid of houses, with each cell showing a thumbnail, the project name, the profit and a
 * selection checkbox, and each cell sized from a third of the screen width. getView inflates or
 * recycles a cell, and initializeViews rebinds it and attaches two click handlers. The
 * checkbox-area handler posts a 148 or 149 message with the house to mHandler and then flips the
 * box. The cell handler opens a HouseDetailFragment for that house. Checked state comes from
 * mTempData, which the four-argument constructor first aligns with mData.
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
import com.dalnetra.utils.FileUtils;
import com.dalnetra.utils.ViewUtils;

import java.io.File;
import java.util.List;

/*

 首页佣金推启案例的适配器

 */
public class ItemSpecialAdapter extends BaseAdapter<AtmHouseInfo, MainActivity> implements ImageLoader.OnLoadListener {
    List<AtmHouseInfo> mTempData;
    private LayoutInflater layoutInflater;
    //条件按钮选中点击事件
    Constant.onHouseSelect onHouseSelectListener;
    private Context context;


    /**
     * As a field, this Handler binds to the looper of the thread that constructs the adapter, so
     * that thread must have a looper. A message with what 1 redraws the grid, and other values are
     * ignored.
     */
    public Handler mCheckBoxHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);

        }
    };

    public ItemSpecialAdapter(List<AtmHouseInfo> mData, MainActivity mCtx, List<AtmHouseInfo> mTempData) {
        super(mData, mCtx);

        layoutInflater = LayoutInflater.from(mCtx);
        this.mTempData = mTempData;
        context = mCtx;
        // Cell size is fixed at construction. On a 1080-pixel-wide screen, width is 360, and
        // height is derived from it and 0.6 by ViewUtils.getHeight.
        width = ViewUtils.getWidth(mCtx) / 3;
        height = ViewUtils.getHeight(width, .6f);
    }


    @Override
    public int getCount() {
        return super.getCount();
    }

    //设置监听器
    public void setOnHouseSelectListener(Constant.onHouseSelect onHouseSelectListener) {
        this.onHouseSelectListener = onHouseSelectListener;
    }

    @Override
    public AtmHouseInfo getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the house id of the item at position, so an id follows its house when the
        // list changes order.
        return mData.get(position).getHouseId();
    }

    private Handler mHandler;

    public ItemSpecialAdapter(List<AtmHouseInfo> mData, MainActivity mCtx, List<AtmHouseInfo> mTempData, Handler pHandler) {
        this(mData, mCtx, mTempData);
        mHandler = pHandler;


        // 用 mData 中房源编号相同的对象替换 mTempData 中的对象，使两者保持一致
        if (mTempData != null && mData != null) {
            // Each selected entry is replaced by the mData object with the same house id, so later
            // contains checks find it even if equality is by identity. For example, a stored entry
            // with id 7 becomes mData's id-7 object. If several mData items share an id, the last
            // one wins, and the caller's list is changed in place.
            for (int i = 0; i < mTempData.size(); i++) {
                for (int j = 0; j < mData.size(); j++) {
                    if (mTempData.get(i).getHouseId() == mData.get(j).getHouseId()) {
                        mTempData.set(i, mData.get(j));
                    }
                }

            }
        }

    }


    class ViewHolder {
        @InjectView(R.id.img_special_item)
        ImageView imgSpecialItem;
        @InjectView(R.id.txt_special)
        TextView txtSpecial;
        @InjectView(R.id.upload_data_checkbox)
        CheckBox uploadDataCheckbox;
        @InjectView(R.id.txt_special_info)
        TextView txtSpecialInfo;
        @InjectView(R.id.txt_special_info1)
        TextView txtSpecialInfo1;
        @InjectView(R.id.rel_gridview_checkbox)
        RelativeLayout relGridviewCheckbox;
        @InjectView(R.id.rel_special_item)
        LinearLayout relSpecialItem;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Field initializers run before the constructor body, so these zeros are replaced by the
     * computed cell size before any cell is bound.
     */
    int width = 0, height = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.gridview_special_item, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(final AtmHouseInfo object, final ViewHolder holder) {

        String imgPath = object.getHouseSmallImg();
        //获取文件名字
        String fileName = FileUtils.getFileName(imgPath);

        holder.txtSpecialInfo.setText(object.getProjectName());
        holder.txtSpecialInfo1.setText(object.getHouseProfit());

        // Forces the image to exactly width by height so that every cell has the same size
        // whatever the bitmap's proportions. These params assume that the image's parent is a
        // LinearLayout.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, height);
        holder.imgSpecialItem.setLayoutParams(param);//使图片按照指定的大小显示

        holder.relGridviewCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Message updateCheckedStatusMSG = new Message();
                // The state is read before the box flips, so a checked box sends 149 and an
                // unchecked one sends 148, the same meanings the search adapter uses. The message
                // goes out before setChecked changes what is shown.
                if (holder.uploadDataCheckbox.isChecked()) {//点击后选择状态取反
                    updateCheckedStatusMSG.what = 149;
                } else {
                    updateCheckedStatusMSG.what = 148;
                }
                updateCheckedStatusMSG.obj = object;
                mHandler.sendMessage(updateCheckedStatusMSG);
                holder.uploadDataCheckbox.setChecked(!holder.uploadDataCheckbox.isChecked());

                holder.relSpecialItem.invalidate();
            }
        });

        holder.relSpecialItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseDetailFragment houseDetailFragment = new HouseDetailFragment();
                // The house is also stored on the activity before the fragment is added over
                // R.id.container on the back stack. commitAllowingStateLoss lets the add go ahead
                // even after the activity has saved its state.
                mCtx.mFavouriteTempData = object;
                Bundle bundle = new Bundle();
                bundle.putParcelable("AtmHouseInfo", object);
                houseDetailFragment.setArguments(bundle);
                mCtx.getSupportFragmentManager().beginTransaction().add(R.id.container, houseDetailFragment).addToBackStack(houseDetailFragment.TAG).commitAllowingStateLoss();

            }
        });


        // An empty selection leaves the box unchecked; otherwise membership in mTempData decides.
        if (mTempData.size() > 0) {
            if (this.mTempData.contains(object)) {
                holder.uploadDataCheckbox.setChecked(true);
            } else {
                holder.uploadDataCheckbox.setChecked(false);
            }
        } else {
            holder.uploadDataCheckbox.setChecked(false);
        }

        //文件对象
        File file = new File(com.dalnetra.Constant.HEAD_ICON_PATH + fileName);
        // Decodes at the cell size. If decoding returns null, the cell shows the house placeholder.
        holder.imgSpecialItem.setImageResource(R.drawable.placeholder_house);
        if (file.exists()) {//本地有图片则本地获取
            Bitmap mBitmap = BitmapUtils.getBitmapFromFile(file, width, height);
            if (mBitmap != null) {
                holder.imgSpecialItem.setImageBitmap(mBitmap);
            }
        }
        //本地没有图片就请求服务器
        else if (MainApplication.getApplicationInstance().getUid() != 1) {

            MainApplication.getApplicationInstance().mImageLoader.loadImage(object.getHouseSmallImg(), file.getAbsolutePath(), holder.imgSpecialItem, width, height, this);

        }

        holder.relSpecialItem.invalidate();
    }

    @Override
    public void onLoad(Bitmap bitmap, View targetView) {

        // A null bitmap changes nothing, so the placeholder set during binding remains.
        if (bitmap != null) {
            ((ImageView) targetView).setImageBitmap(bitmap);
            ((ImageView) targetView).setMaxWidth(width);
            ((ImageView) targetView).setMaxHeight(height);
            ((ImageView) targetView).setScaleType(ImageView.ScaleType.FIT_XY);
        }


    }

}
