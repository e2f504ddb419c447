/*
 * Shows a list of AtmHouseInfo records as project_item rows inside MainActivity. getView inflates
 * or reuses a row, creates a ButterKnife-injected ViewHolder, keeps it in the row's tag and hands
 * it to initializeViews. initializeViews fills the texts and wires the click handlers. The
 * thumbnail comes from a cache file on disk when one exists. Otherwise the shared image loader
 * downloads it to that file and delivers it through onLoad, with readBitMap supplying a fallback
 * drawable when the load fails. Tapping a row opens a HouseDetailFragment for that item. The
 * recommend button records the upload page and hands the item to the activity's login check.
 */
package com.dalnetra.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ItemProjectAdapter extends BaseAdapter<AtmHouseInfo, MainActivity>
		implements ImageLoader.OnLoadListener {

	private LayoutInflater layoutInflater;
	private Context context;
	/**
	 * Defaults to true, which keeps the recommend button active unless isRecordAble(false) is
	 * called. The flag is read each time a row is bound, so a change only affects rows bound
	 * afterwards.
	 */
	private boolean isRecordAble = true;
	onSelectGold onSelectGoldListener;

	public ItemProjectAdapter(List<AtmHouseInfo> mData, MainActivity mCtx) {
		super(mData, mCtx);
		layoutInflater = LayoutInflater.from(mCtx);
	}

	public void isRecordAble(boolean isRecordAble) {
		this.isRecordAble = isRecordAble;
	}

	public void setonSelectGoldListener(onSelectGold listener) {
		onSelectGoldListener = listener;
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
		// The id is simply the row position, so ids do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated and given a holder only when the list has no recycled view to reuse. A
		// reused view already carries its holder in its tag, so every row reaches initializeViews
		// with one.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.project_item, null);
			ViewHolder viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		initializeViews((AtmHouseInfo) getItem(position),
				(ViewHolder) convertView.getTag());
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
		@InjectView(R.id.project_recommend)
		TextView projectRecommend;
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

	private void initializeViews(final AtmHouseInfo atmHouseInfo,
			final ViewHolder holder) {
		holder.projectName.setText(atmHouseInfo.getProjectName());
		holder.projectDesc.setText(atmHouseInfo.getHouseVantage());
		holder.projectRebate.setText(atmHouseInfo.getHouseProfit());
		// Kind "0" hides txtSpecial and any other value shows it. Both branches set visibility, so
		// a recycled row never keeps the previous item's state. getHouseFromKind must not return
		// null, because equals is called on its result.
		if(atmHouseInfo.getHouseFromKind().equals("0")){
			holder.txtSpecial.setVisibility(View.GONE);
		} else {
			holder.txtSpecial.setVisibility(View.VISIBLE);
		}
		// isRecordAble 为 false 时隐藏推荐按钮
		if (isRecordAble) {
			holder.projectRecommend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Records the upload page as the wanted destination before the item goes to
					// the activity's login check.
					MainApplication.getApplicationInstance().setLastWantPage(MainApplication.PAGE_UPLOAD);
					mCtx.checkLogin(atmHouseInfo);
				}
			});
		} else {
			holder.projectRecommend.setVisibility(View.GONE);
		}
		String imgPath = atmHouseInfo.getHouseSmallImg();
		String fileName = FileUtils.getFileName(imgPath);
		// The cached thumbnail sits under HOUSE_ICON_PATH, using the name that
		// FileUtils.getFileName derives from the image path.
		File file = new File(com.dalnetra.Constant.HOUSE_ICON_PATH + fileName);
		// The placeholder is set first, so a recycled ImageView does not keep showing the previous
		// item's picture while the loader is still fetching.
		holder.pojectImg.setImageResource(R.drawable.placeholder_house);
		if (file.exists()) {
			// A cached file is decoded straight away, bounded to 135dp by 135dp converted to
			// pixels for this screen.
			Bitmap mBitmap = BitmapUtils.getBitmapFromFile(file, DensityUtil.dip2px(mCtx, 135), DensityUtil.dip2px(mCtx, 135));
			holder.pojectImg.setImageBitmap(mBitmap);
		} else {
			// Gives the shared loader the remote path, the cache file to save into, the target
			// view and this adapter as callback. The picture arrives later through onLoad.
			MainApplication
					.getApplicationInstance()
					.mImageLoader
					.loadImage(
							atmHouseInfo.getHouseSmallImg(),
							file.getAbsolutePath(),
							holder.pojectImg,
							DensityUtil.dip2px(mCtx, 135),
							DensityUtil.dip2px(mCtx, 135),
							this);
		}
		holder.relUploadItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				HouseDetailFragment houseDetailFragment = new HouseDetailFragment();
				Bundle bundle = new Bundle();
				if(houseDetailFragment != null){
					bundle.putParcelable("AtmHouseInfo", atmHouseInfo);
				}
				houseDetailFragment.setArguments(bundle);
				mCtx.mFavouriteTempData = atmHouseInfo;
				// The detail fragment is added over R.id.container and pushed on the back stack
				// under its TAG, so pressing back returns to this list. The item is also kept on
				// the activity in mFavouriteTempData. commitAllowingStateLoss lets the transaction
				// go ahead even after the activity has saved its state.
				mCtx.getSupportFragmentManager()
						.beginTransaction()
						.add(R.id.container,
								houseDetailFragment)
						.addToBackStack(houseDetailFragment.TAG)
						.commitAllowingStateLoss();
				
			}
		});
		

	}

	@Override
	public void onLoad(Bitmap bitmap, View targetView) {
		// A null bitmap means the load produced no image, so the home_ad1 drawable is shown
		// instead. Both branches stretch the image with FIT_XY. targetView must be the ImageView
		// that was passed to loadImage.
		if (bitmap != null){
			((ImageView)targetView).setScaleType(ImageView.ScaleType.FIT_XY);
			((ImageView)targetView).setImageBitmap(bitmap);
		}else{
			((ImageView)targetView).setScaleType(ImageView.ScaleType.FIT_XY);
			((ImageView)targetView).setImageBitmap(readBitMap(mCtx,R.drawable.home_ad1));
		}
	}
	
	/**
	 * Decodes a drawable as RGB_565, which uses two bytes per pixel and no alpha, so it takes less
	 * memory than ARGB_8888. The purgeable flags let the system reclaim the pixel memory. The
	 * stream is closed in finally whether or not decoding succeeds. A null result means the
	 * resource could not be decoded.
	 */
	public Bitmap readBitMap(Context context, int resId){ 
		BitmapFactory.Options opt = new BitmapFactory.Options();  
        opt.inPreferredConfig = Bitmap.Config.RGB_565;   
        opt.inPurgeable = true;  
        opt.inInputShareable = true;  
        //获取资源图片  
        InputStream is = context.getResources().openRawResource(resId);  
        try {
            return BitmapFactory.decodeStream(is,null,opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                // nothing to do when closing the resource stream fails
            }
        }
    }

	/**
	 * Callback type for passing a chosen house to the listener stored by setonSelectGoldListener.
	 */
	public interface onSelectGold {
		void onSelectGold(AtmHouseInfo houseInfo);
	}

}
