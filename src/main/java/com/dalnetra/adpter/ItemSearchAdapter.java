/*
 * Fills each row of a house list from an AtmHouseInfo with the name, vantage and profit text, a
 * label that is shown unless the source kind is "0", a thumbnail and a selection checkbox. getView
 * inflates or recycles a row, and initializeViews rebinds every view each time, so no state from
 * an earlier house survives. The thumbnail comes from a local cache file when one exists;
 * otherwise the shared image loader fetches it and reports back through onLoad. The checkbox shows
 * membership in mTempData, but the adapter never edits that list: a click only posts a message
 * carrying the house to mHandler.
 */
package com.dalnetra.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.dalnetra.net.base.ImageLoader;
import com.dalnetra.utils.BitmapUtils;
import com.dalnetra.utils.DensityUtil;
import com.dalnetra.utils.FileUtils;

import java.io.File;
import java.util.List;

/*

 找房结果的适配器

 */
public class ItemSearchAdapter extends BaseAdapter<AtmHouseInfo, MainActivity> implements ImageLoader.OnLoadListener {
    List<AtmHouseInfo> mTempData;

    private LayoutInflater layoutInflater;
    Constant.onHouseSelect onHouseSelectListener;

    private boolean isRecordAble = true;//是否是参观记录

    private Context context;

    private Handler mHandler;

    //条件按钮选中点击事件
    public void setOnHouseSelectListener(Constant.onHouseSelect onHouseSelectListener) {
        this.onHouseSelectListener = onHouseSelectListener;
    }

    /**
     * 设置是否要显示已参观记录
     *
     * @param isRecordAble
     */
    public void isRecordAble(boolean isRecordAble) {
        this.isRecordAble = isRecordAble;
    }


    /**
     * constructor
     *
     * @param mData 列表数据
     * @param mCtx  语境
     */

    public ItemSearchAdapter(List<AtmHouseInfo> mData, MainActivity mCtx, List<AtmHouseInfo> mTempData) {
        super(mData, mCtx);
        layoutInflater = LayoutInflater.from(mCtx);
        this.mTempData = mTempData;


    }


    /**
     * Only this constructor supplies a handler; with the three-argument form mHandler stays null
     * and checkbox clicks are not reported.
     */
    public ItemSearchAdapter(List<AtmHouseInfo> mData, MainActivity mCtx, List<AtmHouseInfo> mTempData, Handler mHandler) {
        this(mData, mCtx, mTempData);
        this.mHandler = mHandler;
    }


    onSelectGold onSelectGoldListener;

    public void setonSelectGoldListener(onSelectGold listener) {
        onSelectGoldListener = listener;
    }

    public interface onSelectGold {
        public void onSelectGold(AtmHouseInfo atmHouseInfo);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public AtmHouseInfo getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id does not follow a house when the data is reordered or
        // filtered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent drops the root's XML layout parameters. The ViewHolder
            // is kept as the tag so that recycled rows skip the ButterKnife lookup.
            convertView = layoutInflater.inflate(R.layout.item_search, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }


    static class ViewHolder {
        @InjectView(R.id.poject_img)
        ImageView pojectImg;
        @InjectView(R.id.project_name)
        TextView projectName;
        @InjectView(R.id.txtSpecial)
        TextView txtSpecial;
        @InjectView(R.id.project_desc)
        TextView projectDesc;
        @InjectView(R.id.project_rebate)
        TextView projectRebate;
        @InjectView(R.id.result_checkbox)
        CheckBox resultCheckbox;
        @InjectView(R.id.line_home_content_02)
        LinearLayout lineHomeContent02;
        @InjectView(R.id.rel_upload_item)
        RelativeLayout relUploadItem;
        @InjectView(R.id.rel_project)
        RelativeLayout relProject;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private void initializeViews(final AtmHouseInfo atmHouseInfo, final ViewHolder holder, final int position) {
        holder.projectName.setText(atmHouseInfo.getProjectName());
        holder.projectDesc.setText(atmHouseInfo.getHouseVantage());
        holder.projectRebate.setText(atmHouseInfo.getHouseProfit());
        // getHouseFromKind must not return null here. The else branch is needed because a recycled
        // row may still show the label from its previous house.
        if (atmHouseInfo.getHouseFromKind().equals("0")) {
            holder.txtSpecial.setVisibility(View.GONE);
        } else {
            holder.txtSpecial.setVisibility(View.VISIBLE);
        }
        //imageView 加载图片
        String imgPath = atmHouseInfo.getHouseSmallImg();
        //获取文件名字
        String fileName = FileUtils.getFileName(imgPath);
        //文件对象
        File file = new File(com.dalnetra.Constant.HOUSE_ICON_PATH + fileName);
        // The placeholder goes in first so that a recycled row does not show the previous house's
        // image while this one decodes or downloads.
        holder.pojectImg.setImageResource(R.drawable.placeholder_house);
        if (file.exists()) {
            // Decodes the cached file at 135 dp square, which DensityUtil converts to pixels for
            // this screen.
            Bitmap mBitmap = BitmapUtils.getBitmapFromFile(file, DensityUtil.dip2px(mCtx, 135), DensityUtil.dip2px(mCtx, 135));
            holder.pojectImg.setImageBitmap(mBitmap);
        } else {

                // The loader gets the same cache path that the exists check reads, the target
                // view, the 135 dp pixel size and this adapter as listener, so the result arrives
                // in onLoad.
                MainApplication.getApplicationInstance().mImageLoader.loadImage(atmHouseInfo.getHouseSmallImg(), file.getAbsolutePath(), holder.pojectImg, DensityUtil.dip2px(mCtx, 135), DensityUtil.dip2px(mCtx, 135), this);

        }

        // Checked state is recomputed from mTempData.contains on every bind, which relies on
        // AtmHouseInfo's equality. Both branches are needed because the checkbox is reused across
        // rows.
        if (this.mTempData.contains(atmHouseInfo)) {
            holder.resultCheckbox.setChecked(true);
        } else {
            holder.resultCheckbox.setChecked(false);
        }

        // A new listener is attached on every bind so that the closure captures the house now
        // shown, not the one the recycled row displayed before.
        holder.resultCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                Message updateCheckedStatusMSG = new Message();
                if (checkBox != null) {
                    if (checkBox.isChecked()) {
                        // A CheckBox toggles itself before onClick runs, so isChecked gives the
                        // new state: 148 means the house was just checked and 149 means it was
                        // just cleared.
                        updateCheckedStatusMSG.what = 148;
                    } else {
                        updateCheckedStatusMSG.what = 149;
                    }
                }
                updateCheckedStatusMSG.obj = atmHouseInfo;

                if (mHandler != null) {
                    mHandler.sendMessage(updateCheckedStatusMSG);
                }
                holder.relUploadItem.invalidate();
            }
        });
    }


    @Override
    public void onLoad(Bitmap bitmap, View targetView) {
        // targetView is the ImageView given to loadImage. A null bitmap makes the row fall back to
        // the home_ad1 drawable, which is stretched with FIT_XY like a loaded image.
        if (bitmap != null) {
            ((ImageView) targetView).setScaleType(ImageView.ScaleType.FIT_XY);
            ((ImageView) targetView).setImageBitmap(bitmap);
        } else {
            ((ImageView) targetView).setScaleType(ImageView.ScaleType.FIT_XY);
            ((ImageView) targetView).setImageBitmap(BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.home_ad1));
        }
    }

}
