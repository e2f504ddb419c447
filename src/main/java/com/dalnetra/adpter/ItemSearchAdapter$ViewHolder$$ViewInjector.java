/*
 * Binds the nine views of an item_search row to the matching fields of
 * ItemSearchAdapter.ViewHolder, and clears them again later. inject runs once for each inflated
 * row, called from the holder's constructor through ButterKnife.inject, and reset undoes it. The
 * fields listed here must stay in step with the holder's @InjectView annotations and with the ids
 * in the layout.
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
public class ItemSearchAdapter$ViewHolder$$ViewInjector<T extends com.dalnetra.adpter.ItemSearchAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two calls: findRequiredView looks the id up under source, and castView
   * converts the result to the field's declared type, so a RelativeLayout field gets a
   * RelativeLayout. The quoted description names the field in the error ButterKnife raises when a
   * required view is absent or has another type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.poject_img, "field 'pojectImg'");
    target.pojectImg = finder.castView(view, R.id.poject_img, "field 'pojectImg'");
    view = finder.findRequiredView(source, R.id.project_name, "field 'projectName'");
    target.projectName = finder.castView(view, R.id.project_name, "field 'projectName'");
    view = finder.findRequiredView(source, R.id.txtSpecial, "field 'txtSpecial'");
    target.txtSpecial = finder.castView(view, R.id.txtSpecial, "field 'txtSpecial'");
    view = finder.findRequiredView(source, R.id.project_desc, "field 'projectDesc'");
    target.projectDesc = finder.castView(view, R.id.project_desc, "field 'projectDesc'");
    view = finder.findRequiredView(source, R.id.project_rebate, "field 'projectRebate'");
    target.projectRebate = finder.castView(view, R.id.project_rebate, "field 'projectRebate'");
    view = finder.findRequiredView(source, R.id.result_checkbox, "field 'resultCheckbox'");
    target.resultCheckbox = finder.castView(view, R.id.result_checkbox, "field 'resultCheckbox'");
    view = finder.findRequiredView(source, R.id.line_home_content_02, "field 'lineHomeContent02'");
    target.lineHomeContent02 = finder.castView(view, R.id.line_home_content_02, "field 'lineHomeContent02'");
    view = finder.findRequiredView(source, R.id.rel_upload_item, "field 'relUploadItem'");
    target.relUploadItem = finder.castView(view, R.id.rel_upload_item, "field 'relUploadItem'");
    view = finder.findRequiredView(source, R.id.rel_project, "field 'relProject'");
    target.relProject = finder.castView(view, R.id.rel_project, "field 'relProject'");
  }

  /**
   * After reset every field holds null until inject runs again on a new view.
   */
  @Override public void reset(T target) {
    target.pojectImg = null;
    target.projectName = null;
    target.txtSpecial = null;
    target.projectDesc = null;
    target.projectRebate = null;
    target.resultCheckbox = null;
    target.lineHomeContent02 = null;
    target.relUploadItem = null;
    target.relProject = null;
  }
}
