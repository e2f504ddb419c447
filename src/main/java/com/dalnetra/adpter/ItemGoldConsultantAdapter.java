/*
 * Adapter that shows AtmFieldUser consultants in a list, one item_gold_consultant row per user.
 * initializeViews fills each row with the name, a joined sales description, remarks, a star rating
 * and a round avatar. Its behaviour splits on isEditAble. In edit mode a row tap reports the user
 * to the onSelectGold listener, and a mark shows whether the user is selected. Otherwise the
 * recommend button sends a message carrying the user to GoldenFragment through the application.
 * Avatars come from a cached file under HEAD_ICON_PATH when present; otherwise the default image
 * is shown and ImageLoader fetches the file, and onLoad applies it only if the row still shows the
 * same path. Tapping an avatar pushes a GodenInformationFragment for that user onto the back
 * stack.
 */
package com.dalnetra.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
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
import com.dalnetra.data.AtmFieldUser;
import com.dalnetra.fragment.GodenInformationFragment;
import com.dalnetra.fragment.GoldenFragment;
import com.dalnetra.net.base.ImageLoader;
import com.dalnetra.utils.BitmapUtils;
import com.dalnetra.utils.DensityUtil;
import com.dalnetra.utils.FileUtils;

import java.io.File;
import java.util.List;

import static com.dalnetra.Constant.HEAD_ICON_PATH;

public class ItemGoldConsultantAdapter extends BaseAdapter<AtmFieldUser,MainActivity> implements ImageLoader.OnLoadListener {
    /**
     * Besides its assignment, this field is read only when the recommend button sends its message.
     */
    MainApplication mApp;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Stays null until setonSelectGoldListener is called. While it is null, row taps in edit mode
     * do nothing.
     */
    onSelectGold onSelectGoldListener;
    /**
     * Set once in the constructor and never changed. It fixes which branch of initializeViews
     * every row takes.
     */
    private boolean isEditAble;

    /**
     * Receives the tapped row's user. It is invoked only in edit mode.
     */
    public interface onSelectGold{
        void onSelectGold(AtmFieldUser atmFieldUser);
    }

    public void setonSelectGoldListener(onSelectGold listener){
        this.onSelectGoldListener=listener;
    }


    public ItemGoldConsultantAdapter(List<AtmFieldUser> mData, MainActivity mCtx, boolean isEditAble,MainApplication mApp) {
        super(mData, mCtx);
        layoutInflater = LayoutInflater.from(mCtx);
        this.isEditAble = isEditAble;
        this.mApp=mApp;
        // Called here so the list draws the data passed in.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public AtmFieldUser getItem(int position) {
        return (AtmFieldUser) super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_gold_consultant, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        initializeViews(getItem(position),(ViewHolder) convertView.getTag());
        return convertView;
    }

    /**
     * Rows are recycled, so every view this method touches is set on each call, including empty
     * text and GONE states. Without this, a reused row would show the previous user's values.
     * Click listeners are also replaced each time, so each one captures the current row's user.
     */
    private void initializeViews(final AtmFieldUser object, ViewHolder holder) {
        holder.projectName.setText(object.getRealname());
        // The non-null sales fields are joined with single spaces. For example, experience "3y",
        // ranking null and volume "5M" give "3y 5M". If experience is null, the result starts with
        // a space.
        String desc = "";
        if (object.getSaleExprience() != null) {
            desc = desc.concat(object.getSaleExprience());
        }
        if (object.getSaleRanking() != null) {
            desc = desc.concat(" ").concat(object.getSaleRanking());
        }
        if (object.getSaleVolume() != null) {
            desc = desc.concat(" ").concat(object.getSaleVolume());
        }
        holder.godenRemarks.setText(desc);
        if (object.getRemarks() != null) {
            holder.projectDesc.setText(object.getRemarks());
        } else {
            holder.projectDesc.setText("");
        }
        holder.godenRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // In edit mode the recommend button is hidden, and a tap anywhere on the row selects the
        // user. The mark reflects the user's isSelected flag.
        if (isEditAble) {
            if (object.isSelected()) {
                holder.imgIsSelect.setVisibility(View.VISIBLE);
            } else {
                holder.imgIsSelect.setVisibility(View.GONE);
            }
            holder.godenRecommend.setVisibility(View.GONE);
            holder.relUploadItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSelectGoldListener!=null){
                        onSelectGoldListener.onSelectGold(object);
                    }
                }
            });
        } else {
            // In view mode the selection mark is always hidden. The recommend button sends a
            // message with what set to 2 and the user as obj, addressed to GoldenFragment through
            // sendNotify.
            holder.imgIsSelect.setVisibility(View.GONE);
            holder.godenRecommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = object;
                    mApp.sendNotify(GoldenFragment.class, message);
                }
            });
        }

        setStarLayout(object.getSaleLevel(), holder.information_level_layout);
        String imgPath = object.getBaseProfileImage();
        // The path is stored on the ImageView under its own id as a key. A later async callback
        // can then tell whether this view has since been rebound to another user.
        holder.imgGoldconsultantHeader.setTag(R.id.img_goldconsultant_header, imgPath);
        if (imgPath == null) {
            holder.imgGoldconsultantHeader.setImageBitmap(BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.default_head));
        } else {
            // The cache file is named after the last part of the image path, inside
            // HEAD_ICON_PATH.
            String fileName = FileUtils.getFileName(imgPath);
            File file = new File(HEAD_ICON_PATH + fileName);
            if (file.exists()) {
                // The file is decoded at about 72dp square. It is then rounded with a radius of
                // 36dp, half its width, which gives a circle.
                Bitmap mBitmap = BitmapUtils.getBitmapFromFile(file, DensityUtil.dip2px(mCtx, 72), DensityUtil.dip2px(mCtx, 72));
                if (mBitmap != null) {
                    holder.imgGoldconsultantHeader.setImageBitmap(BitmapUtils.toRoundCorner(mBitmap, DensityUtil.dip2px(mCtx, 36)));
                }
            } else {
                holder.imgGoldconsultantHeader.setImageBitmap(BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.default_head));
                // No download is started when the uid is 1. Otherwise onLoad receives the result
                // for this row's ImageView, if the row still shows the same user's avatar path.
                if (MainApplication.getApplicationInstance().getUid() != 1) {
                    MainApplication.getApplicationInstance().mImageLoader.loadImage(object.getBaseProfileImage(), file.getAbsolutePath(), holder.imgGoldconsultantHeader, DensityUtil.dip2px(mCtx, 72), DensityUtil.dip2px(mCtx, 72), new ImageLoader.OnLoadListener() {
                        @Override
                        public void onLoad(Bitmap bitmap, View targetView) {
                            // imgPath is non-null in this branch, so a missing tag simply fails
                            // the match and the bitmap is dropped.
                            if (imgPath.equals(targetView.getTag(R.id.img_goldconsultant_header))) {
                                ItemGoldConsultantAdapter.this.onLoad(bitmap, targetView);
                            }
                        }
                    });
                }
            }
        }
        // Adds the detail fragment on top of R.id.container rather than replacing it, and puts it
        // on the back stack so Back returns to this list. commitAllowingStateLoss lets the commit
        // go through even after the activity has saved its state.
        holder.imgGoldconsultantHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GodenInformationFragment godenInformationFragment = new GodenInformationFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("atmFieldUser",object);
                godenInformationFragment.setArguments(bundle);
                godenInformationFragment.setRecommendAble(false);
                mCtx.getSupportFragmentManager().beginTransaction().add(R.id.container, godenInformationFragment).addToBackStack(godenInformationFragment.TAG).commitAllowingStateLoss();

            }
        });



    }

    /**
     * Draws a five-star rating from a level of 0 to 10, in half-star steps. It uses the first five
     * children of group by index, so those children must be ImageViews. A null or non-numeric
     * value leaves the level at 0, which gives five gray stars. Values outside 0 to 10 are
     * clamped.
     */
    private void setStarLayout(String value, LinearLayout group) {


        int saleLevel = 0;
        if (value != null) {
            try {
                saleLevel = Integer.parseInt(value);
                if (saleLevel < 0) {
                    saleLevel = 0;
                }
                if (saleLevel > 10) {
                    saleLevel = 10;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Worked example: a level of 7 gives 3.5, so three full stars, a half star at index 3 and
        // a gray star at index 4. A level of 10 gives five full stars with no half and no gray.
        float level = saleLevel / 2f;
        int fullStarCount = (int) level;
        for (int i = 0; i < fullStarCount; i++) {
            ((ImageView) group.getChildAt(i)).setImageResource(R.drawable.icon_yellow_star);
        }

        if (level - fullStarCount > 0) {
            ((ImageView) group.getChildAt(fullStarCount)).setImageResource(R.drawable.icon_star_half);
            // The counter is advanced past the half star so the gray loop starts after it.
            fullStarCount++;
        }
        for (int i = fullStarCount; i < 5; i++) {
            ((ImageView) group.getChildAt(i)).setImageResource(R.drawable.icon_gray_star);
        }
    }

    /**
     * A loaded bitmap gets fixed 72dp layout params and is rounded into a circle. A null result
     * falls back to the default head, so a failed download still clears the view.
     */
    @Override
    public void onLoad(Bitmap bitmap, View targetView) {
        if (bitmap != null) {

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(mCtx, 72), DensityUtil.dip2px(mCtx, 72));
            params.width = DensityUtil.dip2px(mCtx, 72);
            params.height = DensityUtil.dip2px(mCtx, 72);
            ((ImageView) targetView).setLayoutParams(params);
            ((ImageView) targetView).setImageBitmap(BitmapUtils.toRoundCorner(bitmap, DensityUtil.dip2px(mCtx, 36)));
        } else {
            ((ImageView) targetView).setImageBitmap(BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.default_head));
        }
    }

    /**
     * Holds the row's views so getView can rebind without looking them up again. It is created
     * once per inflated row and stored in the row's tag.
     */
    static class ViewHolder {
        @InjectView(R.id.img_goldconsultant_header)
        ImageView imgGoldconsultantHeader;
        @InjectView(R.id.project_name)
        TextView projectName;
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
        @InjectView(R.id.project_desc)
        TextView projectDesc;
        @InjectView(R.id.goden_remarks)
        TextView godenRemarks;
        @InjectView(R.id.golden_recommend)
        TextView godenRecommend;
        @InjectView(R.id.line_home_content_02)
        LinearLayout lineHomeContent02;
        @InjectView(R.id.img_item_consultant_isSelect)
        ImageView imgIsSelect;
        @InjectView(R.id.rel_upload_item)
        RelativeLayout relUploadItem;
        @InjectView(R.id.rel_project)
        RelativeLayout relProject;
        @InjectView(R.id.information_level_layout)
        LinearLayout information_level_layout;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


}
