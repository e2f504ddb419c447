/*
 * Binds the nine view fields of ItemProjectAdapter.ViewHolder to the views of one inflated row,
 * and clears them again. The holder's constructor calls ButterKnife.inject, which reaches inject
 * here. Each field is resolved by its resource id inside source, and reset nulls the same nine
 * fields.
 */
package com.dalnetra.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalnetra.R;

public class ItemProjectAdapter$ViewHolder$$ViewInjector<T extends ItemProjectAdapter.ViewHolder> implements ButterKnife.Injector<T>{
  /**
   * Every lookup goes through findRequiredView. A row layout that lacks one of these ids therefore
   * stops injection at once, rather than leaving a null field for initializeViews to reach later.
   * The quoted field name only labels that failure.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.poject_img, "field 'pojectImg'");
    // castView converts the found View to the declared field type. An id whose view is of another
    // class, for example a TextView where pojectImg expects an ImageView, fails at this step.
    target.pojectImg = finder.castView(view, R.id.poject_img, "field 'pojectImg'");
    view = finder.findRequiredView(source, R.id.project_name, "field 'projectName'");
    target.projectName = finder.castView(view, R.id.project_name, "field 'projectName'");
    view = finder.findRequiredView(source, R.id.txtSpecial, "field 'txtSpecial'");
    target.txtSpecial = finder.castView(view, R.id.txtSpecial, "field 'txtSpecial'");
    view = finder.findRequiredView(source, R.id.project_desc, "field 'projectDesc'");
    target.projectDesc = finder.castView(view, R.id.project_desc, "field 'projectDesc'");
    view = finder.findRequiredView(source, R.id.project_rebate, "field 'projectRebate'");
    target.projectRebate = finder.castView(view, R.id.project_rebate, "field 'projectRebate'");
    view = finder.findRequiredView(source, R.id.project_recommend, "field 'projectRecommend'");
    target.projectRecommend = finder.castView(view, R.id.project_recommend, "field 'projectRecommend'");
    view = finder.findRequiredView(source, R.id.line_home_content_02, "field 'lineHomeContent02'");
    target.lineHomeContent02 = finder.castView(view, R.id.line_home_content_02, "field 'lineHomeContent02'");
    view = finder.findRequiredView(source, R.id.rel_upload_item, "field 'relUploadItem'");
    target.relUploadItem = finder.castView(view, R.id.rel_upload_item, "field 'relUploadItem'");
    view = finder.findRequiredView(source, R.id.rel_project, "field 'relProject'");
    target.relProject = finder.castView(view, R.id.rel_project, "field 'relProject'");
  }

  /**
   * Drops the holder's references to the row's views by nulling exactly the fields that inject
   * fills, in the same order.
   */
  @Override public void reset(T target) {
    target.pojectImg = null;
    target.projectName = null;
    target.txtSpecial = null;
    target.projectDesc = null;
    target.projectRebate = null;
    target.projectRecommend = null;
    target.lineHomeContent02 = null;
    target.relUploadItem = null;
    target.relProject = null;
  }
}
