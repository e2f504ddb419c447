/*
 * Adapter that turns a list of AtmFieldCommentInfo entries into rows for a list view, built from
 * the item_gold_comment layout. getView inflates a row only when no recycled view is supplied. It
 * stores a ViewHolder in the row's tag, then passes the entry at that position and the holder to
 * initializeViews. On reuse, the holder is read back from the tag instead of looking the views up
 * again. The adapter also acts as an ImageLoader listener, showing a loaded bitmap in the target
 * ImageView.
 */
package com.dalnetra.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.base.BaseAdapter;
import com.dalnetra.data.AtmFieldCommentInfo;
import com.dalnetra.net.base.ImageLoader;

import java.util.List;

public class ItemGoldCommentAdapter extends BaseAdapter<AtmFieldCommentInfo,MainActivity> implements ImageLoader.OnLoadListener {

    private LayoutInflater layoutInflater;
    private Context context;

    /**
     * The inflater comes from the activity, so rows are inflated with the activity's theme.
     */
    public ItemGoldCommentAdapter(List<AtmFieldCommentInfo> mData, MainActivity mCtx) {
        super(mData, mCtx);
        layoutInflater = LayoutInflater.from(mCtx);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public AtmFieldCommentInfo getItem(int position) {
        return (AtmFieldCommentInfo) super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the list contents shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its holder in the tag, so inflating and binding
        // happen once per row view, not once per item.
        if (convertView == null) {
            // Inflating with a null parent means the root's layout_ attributes in the XML are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.item_gold_comment, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // The tag cast relies on every view reaching this point having been inflated by this
        // method.
        initializeViews(getItem(position),(ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(final AtmFieldCommentInfo object, ViewHolder holder) {


    }

    @Override
    public void onLoad(Bitmap bitmap, View targetView) {
        if (bitmap != null) {
            ((ImageView) targetView).setImageBitmap(bitmap);
        }
    }

    static class ViewHolder {
        @InjectView(R.id.img_gold_comment_header)
        ImageView imgGoldCommentHeader;
        @InjectView(R.id.line_comment_header)
        LinearLayout lineCommentHeader;
        @InjectView(R.id.item_comment_desc)
        TextView itemCommentDesc;
        @InjectView(R.id.information_level_star1)
        ImageView informationLevelStar1;
        @InjectView(R.id.information_level_star2)
        ImageView informationLevelStar2;
        @InjectView(R.id.information_level_star3)
        ImageView informationLevelStar3;
        @InjectView(R.id.information_level_star4)
        ImageView informationLevelStar4;
        @InjectView(R.id.information_level_star5)
        ImageView informationLevelStar5;
        @InjectView(R.id.goden_upload_time)
        TextView godenUploadTime;
        @InjectView(R.id.line_home_content_02)
        LinearLayout lineHomeContent02;
        @InjectView(R.id.item_comment)
        RelativeLayout itemComment;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


}
