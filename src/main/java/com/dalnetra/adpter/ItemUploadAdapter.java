/*
 * Shows one list of project property values as tappable text chips. An item whose value is " + "
 * acts as an add button, and any other item can be toggled into a deletable state. The constructor
 * keeps the list under one of three fields chosen by selecttype and measures the delete icon,
 * whose height sizes the chips. initializeViews binds each row and routes taps to the onAddClick
 * and onDelete callbacks, which must be registered through the two setters before a tap. Removal
 * edits mData, the list passed in, and the callbacks receive that same list.
 */
package com.dalnetra.adpter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalnetra.Constant.SELECTTYPE;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.base.BaseAdapter;
import com.dalnetra.data.AtmProjectProperty;
import com.dalnetra.view.XTextView;

import java.util.List;

public class ItemUploadAdapter extends BaseAdapter<AtmProjectProperty, MainActivity> {

    /**
     * At most one of these three is set, to the same list object as mData, chosen by selecttype.
     * The other two stay null, and the add tap passes the one that matches selecttype.
     */
    List<AtmProjectProperty> houseTypeList;
    List<AtmProjectProperty> houseSinglePriceList;
    List<AtmProjectProperty> houseTotalPriceList;
    onDelete onDeleteListener;
    onAddClick onAddClickListener;
    private LayoutInflater layoutInflater;
    /**
     * The delete icon's minimum height in pixels. It is used as both sides of the add chip and as
     * the height of every other chip.
     */
    private int height;
    SELECTTYPE selecttype;

    public ItemUploadAdapter(List<AtmProjectProperty> mData, MainActivity mCtx, SELECTTYPE selecttype) {
        super(mData, mCtx);
        if (selecttype == SELECTTYPE.HOURSETYPE) {// 户型
            houseTypeList = mData;
        } else if (selecttype == SELECTTYPE.SINGLEPRICE) {// 单价
            houseSinglePriceList = mData;
        } else if (selecttype == SELECTTYPE.TOTALPRICE) {// 总价
            houseTotalPriceList = mData;
        }
        layoutInflater = LayoutInflater.from(mCtx);
        // The drawable is loaded here only to measure it. Its bounds are set, but it is never
        // attached to a view.
        Drawable drawable = mCtx.getResources().getDrawable(R.drawable.icon_txt_delete);
        this.selecttype = selecttype;
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        height = drawable.getMinimumHeight();
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public AtmProjectProperty getItem(int position) {
        // Reads mData directly, so a position outside the list throws IndexOutOfBoundsException.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Called after an item has been removed, with the select type and mData already missing that
     * item.
     */
    public interface onDelete {
        public void onDelete(SELECTTYPE selecttype, List<AtmProjectProperty> dataList);
    }
    /**
     * Called when the add chip is tapped, with the select type and the list stored for that type.
     */
    public interface onAddClick{
        public void onAddClick(SELECTTYPE selecttype, List<AtmProjectProperty> dataList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_upload, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        initializeViews((AtmProjectProperty) getItem(position), (ViewHolder) convertView.getTag(), position, parent);
        return convertView;
    }

    private void initializeViews(final AtmProjectProperty object, final ViewHolder holder, final int position, ViewGroup parent) {
        holder.xTextView.setText(object.getpValue());
        // The literal text " + " marks the add chip. equals is called on getpValue, so a null
        // value throws here.
        if (object.getpValue().equals(" + ")) {
            // The add chip is a square of the icon height, so an icon 48 px tall gives a 48 x 48
            // chip with no icon.
            holder.xTextView.setWidth(height);
            holder.xTextView.setHeight(height);
            holder.xTextView.setCompoundDrawables(null, null, null, null);
            // Forcing select to false keeps the add chip from ever reaching the deletable look.
            object.setSelect(false);
            //每次更新Select状态
            mData.set(position, object);
            holder.xTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selecttype == SELECTTYPE.HOURSETYPE){
                        onAddClickListener.onAddClick(selecttype, houseTypeList);
                    }else if (selecttype == SELECTTYPE.SINGLEPRICE ){
                        onAddClickListener.onAddClick(selecttype, houseSinglePriceList);
                    }else if (selecttype == SELECTTYPE.TOTALPRICE ){
                        onAddClickListener.onAddClick(selecttype, houseTotalPriceList);
                    }
                }
            });
        } else {
            // Lifting both width limits lets the chip fit its text, undoing the fixed width that
            // setWidth leaves on a recycled add chip.
            holder.xTextView.setMinWidth(0);
            holder.xTextView.setMaxWidth(Integer.MAX_VALUE);
            holder.xTextView.setHeight(height);
            // A selected item shows the delete icon on the right. Tapping the icon removes the
            // item from mData and reports the shorter list through onDelete.
            if (object.isSelect() == true) {
                Drawable drawable = mCtx.getResources().getDrawable(R.drawable.icon_txt_delete);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.xTextView.setCompoundDrawables(null, null, drawable, null);
                holder.xTextView.setDrawableRightListener(new XTextView.DrawableRightListener() {
                    @Override
                    public void onDrawableRightClick(View view) {
                        // remove(Object) drops the first element equal to object.
                        mData.remove(object);
                        onDeleteListener.onDelete(selecttype, mData);
                    }
                });
            } else {
                // An unselected item gets the white rounded background and the main colour, with
                // no icon.
                holder.xTextView.setBackgroundResource(R.drawable.bg_corner_white);
                holder.xTextView.setTextColor(mCtx.getResources().getColor(R.color.color_main));
                holder.xTextView.setCompoundDrawables(null, null, null, null);
            }
            holder.xTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap flips the state read here: false shows the icon and arms its
                    // listener, and true hides it. The flipped state is then stored on the item so
                    // the next bind matches.
                    boolean isSelect = object.isSelect();
                    if (isSelect == false) {
                        Drawable drawable = mCtx.getResources().getDrawable(R.drawable.icon_txt_delete);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.xTextView.setCompoundDrawables(null, null, drawable, null);
                        holder.xTextView.setDrawableRightListener(new XTextView.DrawableRightListener() {
                            @Override
                            public void onDrawableRightClick(View view) {
                                mData.remove(object);
                                onDeleteListener.onDelete(selecttype, mData);
                            }
                        });

                    } else {
                        holder.xTextView.setBackgroundResource(R.drawable.bg_corner_white);
                        holder.xTextView.setTextColor(mCtx.getResources().getColor(R.color.color_main));
                        holder.xTextView.setCompoundDrawables(null, null, null, null);
                    }
                    //每次更新Select状态
                    object.setSelect(!isSelect);
                    mData.set(position, object);
                }
            });
        }

    }

    public void setonDeleteListener(onDelete deleteListener) {
        onDeleteListener = deleteListener;
    }

    public void setonAddClickListener(onAddClick addClickListener) {
        onAddClickListener = addClickListener;
    }

    /**
     * Holds the row's XTextView, filled by ButterKnife.inject from the inflated item_upload
     * layout.
     */
    static class ViewHolder {
        @InjectView(R.id.xTextView)
        XTextView xTextView;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
