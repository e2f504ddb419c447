/*
 * Supplies banner pages to a ViewPager, one ImageView per page, each showing an advertisement
 * image fetched with Universal Image Loader. A bundled picture stands in while loading, on
 * failure, or when there are no advertisements. Tapping a page opens an
 * AdvertisementDetailFragment for that advertisement's link in the activity's container, on the
 * back stack. Pages are created in instantiateItem and removed in destroyItem; no page state is
 * saved.
 */
package com.dalnetra.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.data.AtmAdvertisement;
import com.dalnetra.fragment.AdvertisementDetailFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class HomeADAdapter extends PagerAdapter {
	
	private List<AtmAdvertisement> advertisements;
	private DisplayImageOptions options;
	private MainActivity mActivity;
	public HomeADAdapter(List<AtmAdvertisement> advertisements,DisplayImageOptions options,MainActivity mActivity){
		this.advertisements = advertisements;
		this.options = options;
		this.mActivity = mActivity;
	}
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);

	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		// With no advertisements there is one fallback page; otherwise the count is 1000 times the
		// list size so the pager can keep swiping, and instantiateItem wraps positions with
		// modulo. For 3 ads the count is 3000 and page 1504 shows ad 1504 % 3 = 1.
		return advertisements == null || advertisements.size() == 0 ? 1 : advertisements.size()*1000;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		final ImageView mImageView = new ImageView(mActivity);
		// The fallback picture is decoded anew for every page and is shown directly when the list
		// is empty, or at loading start and on failure otherwise.
		final Bitmap btp = readBitMap(mActivity, R.drawable.home_ad1);
		if(advertisements == null || advertisements.size() == 0){
			mImageView.setImageBitmap(btp);
		}else{
			final int pos = position % advertisements.size(); 
			//初始化 imageloader
			ImageLoaderConfiguration config = ImageLoaderConfiguration
					.createDefault(this.mActivity);
			ImageLoader.getInstance().init(config);
			ImageLoader.getInstance().displayImage(advertisements.get(pos).getImgurl(), mImageView,options,new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					mImageView.setImageBitmap(btp);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					mImageView.setImageBitmap(btp);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					mImageView.setImageBitmap(loadedImage);
				}
			});
			mImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AdvertisementDetailFragment fragment = new AdvertisementDetailFragment();
					String url = advertisements.get(pos).getHrefurl();
					if(MainApplication.getApplicationInstance().mUser!=null){
						// The placeholder is replaced in a copy of the URL; the stored ad keeps
						// its placeholder, so each click uses the current user.
						url = url.replace("$extUserId", "extUserId="+MainApplication.getApplicationInstance().mUser.getId());
					}
					fragment.initFragment(url);
					// The fragment is added over the container and put on the back stack;
					// commitAllowingStateLoss lets the commit go through even after the activity
					// has saved its state.
					mActivity.getSupportFragmentManager().beginTransaction()
							.add(R.id.container, fragment)
							.addToBackStack(fragment.TAG).commitAllowingStateLoss();
				}
			});
		}
		mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		((ViewPager) container).addView(mImageView);
		return mImageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself, so a view matches only its own page
		// object.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

	/**
	 * Decodes a raw resource at two bytes per pixel (RGB_565), with the purgeable and
	 * shareable-input flags and a 100 KB temporary buffer, then closes the stream and ignores a
	 * failure to close.
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		opt.inTempStorage = new byte[100 * 1024];
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bt = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
		}
		return bt;

	}
}
