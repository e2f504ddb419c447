/*
 * Fills comment rows with an avatar, user name, star rating, relative update time and comment text
 * from a list supplied by the caller. The avatar comes from a local file named after the remote
 * path when that file exists. Otherwise the shared image loader is asked to load it for that file
 * and target view, and this adapter's own onLoad callback is empty.
 */
package com.dalnetra.adpter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnetra.Constant;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.data.AtmFieldCommentInfo;
import com.dalnetra.net.base.ImageLoader;
import com.dalnetra.utils.BitmapUtils;
import com.dalnetra.utils.DensityUtil;
import com.dalnetra.utils.SystemUtil;
import com.dalnetra.utils.ViewUtils;

import java.io.File;
import java.util.List;

public class GoldenCommentAdapter extends BaseAdapter implements
		ImageLoader.OnLoadListener {

	private List<AtmFieldCommentInfo> mData;

	private Activity mActivity;

	public GoldenCommentAdapter(Activity ctx, List<AtmFieldCommentInfo> data) {
		this.mActivity = ctx;
		this.mData = data;
	}

	@Override
	public int getCount() {

		return mData.size();
	}

	@Override
	public Object getItem(int position) {

		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;

		// Views are found once per inflated row and read back from the tag when the row is
		// recycled.
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.list_my_comment_item, null);
			holder = new Holder();
			holder.mHead = (ImageView) convertView
					.findViewById(R.id.my_comment_item_head);
			holder.mName = (TextView) convertView
					.findViewById(R.id.my_comment_item_name);
			holder.mStarLayout = (LinearLayout) convertView
					.findViewById(R.id.my_comment_item_star_group);
			holder.mTime = (TextView) convertView
					.findViewById(R.id.my_comment_item_time);
			holder.mComment = (TextView) convertView
					.findViewById(R.id.my_comment_item_comment);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		AtmFieldCommentInfo info = (AtmFieldCommentInfo) getItem(position);
		//头像
		String path = info.getExtProfile();
		if (path == null) {
			holder.mHead.setImageResource(R.drawable.default_head);
		} else {
			// The local name keeps the remote file name minus its last four characters, then adds
			// a dot and the text after the last dot. For a path ending in /abc.png this gives abc
			// plus png, so the file is HEAD_ICON_PATH followed by abc.png.
			File file = new File(Constant.HEAD_ICON_PATH+path.subSequence(
					path.lastIndexOf("/") + 1, path.length()-4)+"."+path.subSequence(path.lastIndexOf(".")+1, path.length()));
			if (file.exists()) {
				// Decoded for a 46dp square and rounded with a 23dp radius, half the target side.
				Bitmap mBitmap = BitmapUtils.getBitmapFromFile(file,
						DensityUtil.dip2px(mActivity, 46),
						DensityUtil.dip2px(mActivity, 46));
				if (mBitmap != null) {
					BitmapDrawable bd = new BitmapDrawable(
							BitmapUtils.toRoundCorner(mBitmap, DensityUtil.dip2px(mActivity, 23)));
					holder.mHead.setImageDrawable(bd);
				}
			} else {
				// Passes the file path checked above, the 46dp size and this adapter as load
				// listener, whose onLoad does nothing here.
				MainApplication.getApplicationInstance().mImageLoader.loadImage(path,
						file.getAbsolutePath(), holder.mHead,
						DensityUtil.dip2px(mActivity, 46),
						DensityUtil.dip2px(mActivity, 46), this);
			}
		}
		//昵称
		holder.mName.setText(info.getExtUserName());
		//分数
		ViewUtils.setStarLayout(info.getFieldSaleLevel(), holder.mStarLayout);
		//时间
		holder.mTime.setText(SystemUtil.getDiffTimeStr(
				info.getUpdateTimestamp(), true));
		//评论
		holder.mComment.setText(info.getExtComment());
		return convertView;
	}

	@Override
	public void onLoad(Bitmap bitmap, View targetView) {

	}

	class Holder {
		ImageView mHead;

		TextView mName;

		LinearLayout mStarLayout;

		TextView mTime;

		TextView mComment;
	}
}
