/*
 * Fills the seven view fields of an ItemcooperAdapter grid cell holder from the cell's view tree,
 * and empties them again. inject is reached from the holder's constructor. Each field is looked up
 * by its id as a required view and cast to the field's declared type, whether image, text,
 * checkbox or layout. reset sets every one of those fields back to null so the holder no longer
 * refers to the cell's views.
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

public class ItemcooperAdapter$ViewHolder$$ViewInjector<T extends ItemcooperAdapter.ViewHolder> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field description instead of
    // leaving the field null. castView then fits the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.img_cooper_item, "field 'imgCooperItem'");
    target.imgCooperItem = finder.castView(view, R.id.img_cooper_item, "field 'imgCooperItem'");
    view = finder.findRequiredView(source, R.id.txt_cooper, "field 'txtCooper'");
    target.txtCooper = finder.castView(view, R.id.txt_cooper, "field 'txtCooper'");
    view = finder.findRequiredView(source, R.id.upload_cooper_checkbox, "field 'uploadCooperCheckbox'");
    target.uploadCooperCheckbox = finder.castView(view, R.id.upload_cooper_checkbox, "field 'uploadCooperCheckbox'");
    view = finder.findRequiredView(source, R.id.txt_cooper_info, "field 'txtCooperInfo'");
    target.txtCooperInfo = finder.castView(view, R.id.txt_cooper_info, "field 'txtCooperInfo'");
    view = finder.findRequiredView(source, R.id.txt_cooper_info1, "field 'txtCooperInfo1'");
    target.txtCooperInfo1 = finder.castView(view, R.id.txt_cooper_info1, "field 'txtCooperInfo1'");
    view = finder.findRequiredView(source, R.id.rel_gridview_checkbox, "field 'relGridviewCheckbox'");
    target.relGridviewCheckbox = finder.castView(view, R.id.rel_gridview_checkbox, "field 'relGridviewCheckbox'");
    view = finder.findRequiredView(source, R.id.rel_cooper_item, "field 'relCooperItem'");
    target.relCooperItem = finder.castView(view, R.id.rel_cooper_item, "field 'relCooperItem'");
  }

  @Override public void reset(T target) {
    target.imgCooperItem = null;
    target.txtCooper = null;
    target.uploadCooperCheckbox = null;
    target.txtCooperInfo = null;
    target.txtCooperInfo1 = null;
    target.relGridviewCheckbox = null;
    target.relCooperItem = null;
  }
}
