/*
 * Lists ClientInfoVO records as news_list_item rows. Each row shows the name with a sex icon on
 * its left, the mobile number, and a fixed news_tab_has_deal label in color_main. Rows are
 * recycled through a tag-held holder, and every item id is 0.
 */
package com.dalnetra.adpter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.data.ClientInfoVO;

import java.util.List;

public class DataHasDealAdapter extends BaseAdapter {

    List<ClientInfoVO> mAtmClientInfos;
    private MainActivity mActivity;

    public DataHasDealAdapter(List<ClientInfoVO> mCustomerInfos, MainActivity mActivity) {
        this.mAtmClientInfos = mCustomerInfos;
        // Takes MainActivity directly, so getLayoutInflater, getResources and getString below need
        // no cast.
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        return mAtmClientInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mAtmClientInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DataHasDealHolder holder;
        if (convertView == null) {
            // Inflation and the three lookups run only for a fresh row. Recycled rows read the
            // holder back from the tag.
            convertView = mActivity.getLayoutInflater().inflate(R.layout.news_list_item, null);
            holder = new DataHasDealHolder();
            holder.name = (TextView) convertView.findViewById(R.id.news_list_item_name);
            holder.telphone = (TextView) convertView.findViewById(R.id.news_list_item_tel);
            holder.info = (TextView) convertView.findViewById(R.id.news_list_item2_info);

            convertView.setTag(holder);
        } else {
            holder = (DataHasDealHolder) convertView.getTag();
        }

        holder.name.setText(mAtmClientInfos.get(position).getName());
        // getSex() must be non-null. A value equal to "男", ignoring case, picks icon_male, and any
        // other value picks icon_female.
        if (mAtmClientInfos.get(position).getSex().equalsIgnoreCase("男")) {
            Drawable maleDrawable = mActivity.getResources().getDrawable(R.drawable.icon_male);
            // setCompoundDrawables draws nothing for a drawable without bounds, so each icon is
            // first sized to its minimum width and height.
            maleDrawable.setBounds(0, 0, maleDrawable.getMinimumWidth(), maleDrawable.getMinimumHeight());
            holder.name.setCompoundDrawables(maleDrawable, null, null, null);
        } else {
            Drawable femaleDrawable = mActivity.getResources().getDrawable(R.drawable.icon_female);
            femaleDrawable.setBounds(0, 0, femaleDrawable.getMinimumWidth(), femaleDrawable.getMinimumHeight());
            holder.name.setCompoundDrawables(femaleDrawable, null, null, null);
        }

        holder.telphone.setText(mAtmClientInfos.get(position).getMobilePhoneNumber());
        // Every row gets the same label text and colour. Both are read from resources again on
        // each bind, overwriting whatever a recycled row had.
        holder.info.setText(mActivity.getString(R.string.news_tab_has_deal));
        holder.info.setTextColor(mActivity.getResources().getColor(R.color.color_main));

        return convertView;
    }

    /**
     * A private holder for the three text views looked up once per inflated row.
     */
    private class DataHasDealHolder {
        TextView name;
        TextView telphone;
        TextView info;

    }
}
