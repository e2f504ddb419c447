/*
 * Binds the seven views of a gridview_special_item cell to ItemSpecialAdapter.ViewHolder and nulls
 * them again on reset. The field list must match the holder's @InjectView ids.
 */
package com.dalnetra.adpter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalnetra.R;

/**
 * 自动生成实体类 用来快速实现类型转换
 */
public class ItemSpecialAdapter$ViewHolder$$ViewInjector<T extends com.dalnetra.adpter.ItemSpecialAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * For each field, findRequiredView locates the id under source and castView converts the view to
   * the field's declared type, so relSpecialItem becomes a LinearLayout. The quoted description
   * names the field in ButterKnife's error when the view is absent or of another type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_special_item, "field 'imgSpecialItem'");
    target.imgSpecialItem = finder.castView(view, R.id.img_special_item, "field 'imgSpecialItem'");
    view = finder.findRequiredView(source, R.id.txt_special, "field 'txtSpecial'");
    target.txtSpecial = finder.castView(view, R.id.txt_special, "field 'txtSpecial'");
    view = finder.findRequiredView(source, R.id.upload_data_checkbox, "field 'uploadDataCheckbox'");
    target.uploadDataCheckbox = finder.castView(view, R.id.upload_data_checkbox, "field 'uploadDataCheckbox'");
    view = finder.findRequiredView(source, R.id.txt_special_info, "field 'txtSpecialInfo'");
    target.txtSpecialInfo = finder.castView(view, R.id.txt_special_info, "field 'txtSpecialInfo'");
    view = finder.findRequiredView(source, R.id.txt_special_info1, "field 'txtSpecialInfo1'");
    target.txtSpecialInfo1 = finder.castView(view, R.id.txt_special_info1, "field 'txtSpecialInfo1'");
    view = finder.findRequiredView(source, R.id.rel_gridview_checkbox, "field 'relGridviewCheckbox'");
    target.relGridviewCheckbox = finder.castView(view, R.id.rel_gridview_checkbox, "field 'relGridviewCheckbox'");
    view = finder.findRequiredView(source, R.id.rel_special_item, "field 'relSpecialItem'");
    target.relSpecialItem = finder.castView(view, R.id.rel_special_item, "field 'relSpecialItem'");
  }

  /**
   * After reset every field holds null until inject runs again for a new view.
   */
  @Override public void reset(T target) {
    target.imgSpecialItem = null;
    target.txtSpecial = null;
    target.uploadDataCheckbox = null;
    target.txtSpecialInfo = null;
    target.txtSpecialInfo1 = null;
    target.relGridviewCheckbox = null;
    target.relSpecialItem = null;
  }
}
