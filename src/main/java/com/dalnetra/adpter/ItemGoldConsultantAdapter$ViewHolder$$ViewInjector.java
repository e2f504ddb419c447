/*
 * Binds each view field of an ItemGoldConsultantAdapter.ViewHolder to the view with the matching
 * id inside the row, and clears those fields again. inject is triggered by the holder's
 * constructor through ButterKnife.inject, right after item_gold_consultant is inflated. Every one
 * of the fifteen ids is looked up as required, so a row layout without any of them fails binding,
 * with an error naming the field. reset nulls the same fifteen fields.
 */
package com.dalnetra.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalnetra.R;

public class ItemGoldConsultantAdapter$ViewHolder$$ViewInjector<T extends ItemGoldConsultantAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each step finds a view by id and then casts it to the field's declared type. A wrong type or a
   * missing id fails with the quoted field name in the message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_goldconsultant_header, "field 'imgGoldconsultantHeader'");
    target.imgGoldconsultantHeader = finder.castView(view, R.id.img_goldconsultant_header, "field 'imgGoldconsultantHeader'");
    view = finder.findRequiredView(source, R.id.project_name, "field 'projectName'");
    target.projectName = finder.castView(view, R.id.project_name, "field 'projectName'");
    view = finder.findRequiredView(source, R.id.information_level_star1, "field 'informationLevelStar1'");
    target.informationLevelStar1 = finder.castView(view, R.id.information_level_star1, "field 'informationLevelStar1'");
    view = finder.findRequiredView(source, R.id.information_level_star2, "field 'informationLevelStar2'");
    target.informationLevelStar2 = finder.castView(view, R.id.information_level_star2, "field 'informationLevelStar2'");
    view = finder.findRequiredView(source, R.id.information_level_star3, "field 'informationLevelStar3'");
    target.informationLevelStar3 = finder.castView(view, R.id.information_level_star3, "field 'informationLevelStar3'");
    view = finder.findRequiredView(source, R.id.information_level_star4, "field 'informationLevelStar4'");
    target.informationLevelStar4 = finder.castView(view, R.id.information_level_star4, "field 'informationLevelStar4'");
    view = finder.findRequiredView(source, R.id.information_level_star5, "field 'informationLevelStar5'");
    target.informationLevelStar5 = finder.castView(view, R.id.information_level_star5, "field 'informationLevelStar5'");
    view = finder.findRequiredView(source, R.id.project_desc, "field 'projectDesc'");
    target.projectDesc = finder.castView(view, R.id.project_desc, "field 'projectDesc'");
    view = finder.findRequiredView(source, R.id.goden_remarks, "field 'godenRemarks'");
    target.godenRemarks = finder.castView(view, R.id.goden_remarks, "field 'godenRemarks'");
    // The golden_recommend id is stored in the field godenRecommend. The field name and the id
    // differ in spelling, so a search by one name will not find the other.
    view = finder.findRequiredView(source, R.id.golden_recommend, "field 'godenRecommend'");
    target.godenRecommend = finder.castView(view, R.id.golden_recommend, "field 'godenRecommend'");
    view = finder.findRequiredView(source, R.id.line_home_content_02, "field 'lineHomeContent02'");
    target.lineHomeContent02 = finder.castView(view, R.id.line_home_content_02, "field 'lineHomeContent02'");
    view = finder.findRequiredView(source, R.id.rel_upload_item, "field 'relUploadItem'");
    target.relUploadItem = finder.castView(view, R.id.rel_upload_item, "field 'relUploadItem'");
    view = finder.findRequiredView(source, R.id.rel_project, "field 'relProject'");
    target.relProject = finder.castView(view, R.id.rel_project, "field 'relProject'");
    // The img_item_consultant_isSelect id is bound to the shorter field imgIsSelect. The adapter
    // shows or hides this mark to reflect selection.
    view = finder.findRequiredView(source, R.id.img_item_consultant_isSelect, "field 'imgIsSelect'");
    target.imgIsSelect = finder.castView(view, R.id.img_item_consultant_isSelect, "field 'imgIsSelect'");
    // The adapter walks the children of information_level_layout by index to draw the rating. It
    // does not go through the individual star fields.
    view = finder.findRequiredView(source, R.id.information_level_layout, "field 'information_level_layout'");
    target.information_level_layout = finder.castView(view, R.id.information_level_layout, "field 'information_level_layout'");
  }

  /**
   * Clears exactly the fields set in inject. The holder must be injected again before its views
   * are touched.
   */
  @Override public void reset(T target) {
    target.imgGoldconsultantHeader = null;
    target.projectName = null;
    target.informationLevelStar1 = null;
    target.informationLevelStar2 = null;
    target.informationLevelStar3 = null;
    target.informationLevelStar4 = null;
    target.informationLevelStar5 = null;
    target.projectDesc = null;
    target.godenRemarks = null;
    target.godenRecommend = null;
    target.lineHomeContent02 = null;
    target.relUploadItem = null;
    target.relProject = null;
    target.imgIsSelect = null;
    target.information_level_layout = null;
  }
}
