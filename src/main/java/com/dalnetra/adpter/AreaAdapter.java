/*
 * Lists CityData entries as rows showing each entry's category name, using the upload_item layout.
 * Rows are recycled, and each row's holder is kept in its tag.
 */
package com.dalnetra.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.base.BaseAdapter;
import com.dalnetra.data.CityData;

import java.util.List;

public class AreaAdapter extends BaseAdapter<CityData, MainActivity> {

    public AreaAdapter(List<CityData> mData, MainActivity mCtx) {
        super(mData, mCtx);
    }

    /**
     * The three overrides only hand off to the project BaseAdapter. Position lookup, count and the
     * backing list all come from the data given to the constructor.
     */
    @Override
    public CityData getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public List<CityData> getData() {
        return super.getData();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CityAreaHolder cityAreaHolder;
        // Only a fresh row inflates upload_item and finds upload_name. A recycled row gets its
        // holder back from the tag set here, so setTag must stay in this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.upload_item,null);
            cityAreaHolder = new CityAreaHolder();
            cityAreaHolder.name = (TextView) convertView.findViewById(R.id.upload_name);
            convertView.setTag(cityAreaHolder);
        } else {
            cityAreaHolder = (CityAreaHolder) convertView.getTag();
        }

        CityData cityData = (CityData) getItem(position);
        // getCategoryname() must not be null, because toString() is called on it.
        cityAreaHolder.name.setText(cityData.getCategoryname().toString());

        return convertView;
    }
    public class CityAreaHolder {
        public TextView name;
    }
}
