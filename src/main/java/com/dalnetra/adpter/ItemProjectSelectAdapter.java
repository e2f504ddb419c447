/*
 * Shows AtmHouseInfo records as project_item rows, like the other project adapter, but for
 * choosing a house. Rows are inflated or reused in getView, given a ButterKnife ViewHolder through
 * the tag and filled by initializeViews. The recommend button is always hidden. Thumbnails come
 * from the cache file or from the shared loader, which calls back into onLoad. Tapping any row
 * opens or re-shows one PropertySelectFragment, which is stored on MainActivity. This adapter's
 * full list and its onHouseSelect listener are handed to that fragment the first time it is
 * created.
 */
package com.dalnetra.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.dalnetra.fragment.PropertySelectFragment;
import com.dalnetra.net.base.ImageLoader;
import com.dalnetra.utils.BitmapUtils;
import com.dalnetra.utils.DensityUtil;
import com.dalnetra.utils.FileUtils;

import java.io.File;
import java.util.List;

public class ItemProjectSelectAdapter extends BaseAdapter<AtmHouseInfo, MainActivity>
		implements ImageLoader.OnLoadListener {

	private LayoutInflater layoutInflater;
	private Context context;
	
	onSelectGold onSelectGoldListener;

	/**
	 * Stays null when the two-argument constructor is used. It only reaches a
	 * PropertySelectFragment that this adapter creates itself.
	 */
	private Constant.onHouseSelect mOnHouseSelect;

	/**
	 * Runs the two-argument constructor first, so the inflater is set before the listener is
	 * stored.
	 */
	public ItemProjectSelectAdapter(List<AtmHouseInfo> mData, MainActivity mCtx, Constant.onHouseSelect onHouseSelect) {
		this(mData, mCtx);
		mOnHouseSelect = onHouseSelect;
	}

	public ItemProjectSelectAdapter(List<AtmHouseInfo> mData, MainActivity mCtx) {
		super(mData, mCtx);
		layoutInflater = LayoutInflater.from(mCtx);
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates and injects a holder only when there is no recycled view. A reused view already
		// holds its ViewHolder in its tag.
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
		// Kind "0" hides txtSpecial and any other value shows it. Setting visibility in both
		// branches keeps recycled rows correct. The kind must not be null.
		if(atmHouseInfo.getHouseFromKind().equals("0")){
			holder.txtSpecial.setVisibility(View.GONE);
		} else {
			holder.txtSpecial.setVisibility(View.VISIBLE);
		}
		// In this adapter the recommend button is hidden on every row, and no click handler is set
		// on it.
		holder.projectRecommend.setVisibility(View.GONE);
		String imgPath = atmHouseInfo.getHouseSmallImg();
		String fileName = FileUtils.getFileName(imgPath);
		File file = new File(com.dalnetra.Constant.HOUSE_ICON_PATH + fileName);
		// The placeholder is shown until a cached file is decoded or the loader reaches onLoad, so
		// a reused view never shows the previous item's picture.
		holder.pojectImg.setImageResource(R.drawable.placeholder_house);
		if (file.exists()) {
			Bitmap mBitmap = BitmapUtils.getBitmapFromFile(file, DensityUtil.dip2px(mCtx, 135), DensityUtil.dip2px(mCtx, 135));
			holder.pojectImg.setImageBitmap(mBitmap);
		} else {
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
				// The fragment kept on the activity is reused. If one exists, it is shown again
				// and its title refreshed, with no new back stack entry.
				if(mCtx.propertySelectFragment!=null){
					mCtx.getSupportFragmentManager()
					.beginTransaction()
					.show(mCtx.propertySelectFragment)
					.commitAllowingStateLoss();
					mCtx.propertySelectFragment.updateTitle();
				}else {
					// The first tap creates the fragment and gives it this adapter's whole list
					// mData, not just the tapped item. It is then added over R.id.container on the
					// back stack.
					mCtx.propertySelectFragment = new PropertySelectFragment();
					mCtx.propertySelectFragment.setmTempData(mData);
					mCtx.getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.container, mCtx.propertySelectFragment)
					.addToBackStack(mCtx.propertySelectFragment.TAG)
					.commitAllowingStateLoss();
				
					// Attaching the listener after commit still happens before the transaction
					// runs, because commit only schedules it on the main thread. A fragment
					// created from an adapter built with the two-argument constructor receives
					// null here.
					mCtx.propertySelectFragment.setOnHouseSelectListener(mOnHouseSelect);
				}
			}
		});
		

	}

	@Override
	public void onLoad(Bitmap bitmap, View targetView) {
		// A null bitmap falls back to home_ad1, decoded with default options through
		// decodeResource. Both branches use FIT_XY. targetView must be the ImageView given to
		// loadImage.
		if (bitmap != null){
			((ImageView)targetView).setScaleType(ImageView.ScaleType.FIT_XY);
			((ImageView)targetView).setImageBitmap(bitmap);
		}else{
			((ImageView)targetView).setScaleType(ImageView.ScaleType.FIT_XY);
			((ImageView)targetView).setImageBitmap(BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.home_ad1));
		}
	}

	/**
	 * Callback type for handing a chosen house to the listener set through
	 * setonSelectGoldListener.
	 */
	public interface onSelectGold {
		void onSelectGold(AtmHouseInfo houseInfo);
	}

}
