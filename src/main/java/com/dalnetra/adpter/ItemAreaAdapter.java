/*
 * Shows area tiles from a list of Area records, where a tile whose text is " + " acts as an add
 * button and every other tile toggles a selected state on tap. A selected tile shows a delete icon
 * at its right; tapping that icon removes the area from the list and hands the list to the delete
 * callback. The add tile hands the list to the add callback. Both callbacks are plain fields set
 * through the setters and must be set before the user taps.
 */
package com.dalnetra.adpter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.base.BaseAdapter;
import com.dalnetra.data.Area;
import com.dalnetra.view.XTextView;

import java.util.List;

public class ItemAreaAdapter extends BaseAdapter<Area, MainActivity> {
    private LayoutInflater layoutInflater;
    List<Area> houseAreaList;
    /**
     * Minimum height of the delete icon, used as the height of every tile and as the width of the
     * add tile.
     */
    private int height;

    public ItemAreaAdapter(List<Area> mData, MainActivity mCtx) {
        super(mData, mCtx);
        houseAreaList = mData;
        layoutInflater = LayoutInflater.from(mCtx);
        Drawable drawable = mCtx.getResources().getDrawable(R.drawable.icon_txt_delete);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        height=drawable.getMinimumHeight();
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Area getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_upload, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // Binding runs on every call, new or recycled, so the tile's size, icon and listeners are
        // set again for the current item.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(),position,parent);
        return convertView;
    }

    private void initializeViews(final Area object, final ViewHolder holder, final int position, ViewGroup parent) {
        holder.xTextView.setText(object.getArea());
        // The add tile is kept square at the icon height, never selected, and written back into
        // the list at its position.
        if(object != null && object.getArea() != null && object.getArea().equals(" + ")) {
            holder.xTextView.setWidth(height);
            holder.xTextView.setHeight(height);
            holder.xTextView.setCompoundDrawables(null, null, null, null);
             object.setIsSelect(false);
            houseAreaList.set(position,object);
            holder.xTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddClickListener.onAddArea(houseAreaList);
                }
            });
        }else {

            // setWidth on the add tile fixes both minimum and maximum width, so a recycled view
            // reset here lets an ordinary tile size to its text.
            holder.xTextView.setMinWidth(0);
            holder.xTextView.setMaxWidth(Integer.MAX_VALUE);
            holder.xTextView.setHeight(height);
            // The selected flag on the model decides the drawing, so a recycled view shows the
            // right state for this area.
            if (object.isSelect()) {
                Drawable drawable = mCtx.getResources().getDrawable(R.drawable.icon_txt_delete);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.xTextView.setCompoundDrawables(null, null, drawable, null);
                holder.xTextView.setDrawableRightListener(new XTextView.DrawableRightListener() {
                    @Override
                    public void onDrawableRightClick(View view) {
                            // Removes this area from mData and passes the shortened list to the
                            // delete callback; the adapter does not call notifyDataSetChanged
                            // itself here.
                            mData.remove(object);
                            onDeleteListener.onDeleteArea(mData);
                    }
                });
            }else{

                holder.xTextView.setBackgroundResource(R.drawable.bg_corner_white);
                holder.xTextView.setTextColor(mCtx.getResources().getColor(R.color.color_main));
                holder.xTextView.setCompoundDrawables(null, null, null, null);
            }
            holder.xTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the selection: the visuals are set for the new state, then the flag is
                    // inverted and written back at the bound position. An unselected tile tapped
                    // once shows the delete icon and becomes selected; tapped again it loses the
                    // icon, gets the white background and is unselected.
                    boolean  isSelect = object.isSelect();
                    if (!isSelect) {
                        Drawable drawable = mCtx.getResources().getDrawable(R.drawable.icon_txt_delete);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.xTextView.setCompoundDrawables(null, null, drawable, null);
                        // Tapping the delete icon removes this item from the data and passes the
                        // updated list to the delete listener. This listener is attached when the
                        // tile becomes selected or is drawn selected.
                        holder.xTextView.setDrawableRightListener(new XTextView.DrawableRightListener() {
                            @Override
                            public void onDrawableRightClick(View view) {
                                    mData.remove(object);
                                    onDeleteListener.onDeleteArea(mData);
                            }
                        });
                    } else {
                        holder.xTextView.setBackgroundResource(R.drawable.bg_corner_white);
                        holder.xTextView.setTextColor(mCtx.getResources().getColor(R.color.color_main));
                        holder.xTextView.setCompoundDrawables(null, null, null, null);
                    }

                    object.setIsSelect(!isSelect);
                    mData.set(position, object);
                }
            });
        }
    }

    /**
     * 设置回调接口
     */
    public void setonDeleteListener(onDeleteArea listener) {
        this.onDeleteListener = listener;
    }
    public void setonAddClickListener(onAddArea listener) {
        this.onAddClickListener = listener;
    }
    public interface  onDeleteArea {
        public void onDeleteArea(List<Area> list) ;
    }
    onDeleteArea onDeleteListener;
    public interface onAddArea{
        void onAddArea(List<Area> list);
    }
    onAddArea onAddClickListener;
    /**
     * ButterKnife.inject fills xTextView from the row view through the matching injector.
     */
    static class ViewHolder {
        @InjectView(R.id.xTextView)
        XTextView xTextView;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
