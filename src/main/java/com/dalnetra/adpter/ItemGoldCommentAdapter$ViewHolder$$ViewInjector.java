/*
 * Binds each view field of an ItemGoldCommentAdapter.ViewHolder to the view with the matching id
 * inside the given source, and clears those fields again. inject runs when the holder's
 * constructor calls ButterKnife.inject on a freshly inflated row. It looks up every id as a
 * required view, so a row layout that lacks any of these eleven ids fails binding, with an error
 * that names the field. reset sets the same eleven fields back to null, so the holder no longer
 * keeps its views.
 */
package com.dalnetra.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalnetra.R;

public class ItemGoldCommentAdapter$ViewHolder$$ViewInjector<T extends ItemGoldCommentAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each pair of lines looks up one view by id and then casts it to the field's declared type. The
   * description string names the field, so a missing view or a type mismatch can be traced to that
   * field. The order follows the holder's field order and has no effect on the result.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The header image is cast to ImageView. The star views below are single ImageViews, one per
    // id from star1 to star5.
    view = finder.findRequiredView(source, R.id.img_gold_comment_header, "field 'imgGoldCommentHeader'");
    target.imgGoldCommentHeader = finder.castView(view, R.id.img_gold_comment_header, "field 'imgGoldCommentHeader'");
    view = finder.findRequiredView(source, R.id.line_comment_header, "field 'lineCommentHeader'");
    target.lineCommentHeader = finder.castView(view, R.id.line_comment_header, "field 'lineCommentHeader'");
    view = finder.findRequiredView(source, R.id.item_comment_desc, "field 'itemCommentDesc'");
    target.itemCommentDesc = finder.castView(view, R.id.item_comment_desc, "field 'itemCommentDesc'");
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
    view = finder.findRequiredView(source, R.id.goden_upload_time, "field 'godenUploadTime'");
    target.godenUploadTime = finder.castView(view, R.id.goden_upload_time, "field 'godenUploadTime'");
    // The line_home_content_02 id also appears in the consultant row layout. Lookups are scoped to
    // this row's source, so the two rows do not clash.
    view = finder.findRequiredView(source, R.id.line_home_content_02, "field 'lineHomeContent02'");
    target.lineHomeContent02 = finder.castView(view, R.id.line_home_content_02, "field 'lineHomeContent02'");
    view = finder.findRequiredView(source, R.id.item_comment, "field 'itemComment'");
    target.itemComment = finder.castView(view, R.id.item_comment, "field 'itemComment'");
  }

  /**
   * Nulls exactly the fields that inject set. After this call, any use of a holder field throws a
   * NullPointerException until inject runs again.
   */
  @Override public void reset(T target) {
    target.imgGoldCommentHeader = null;
    target.lineCommentHeader = null;
    target.itemCommentDesc = null;
    target.informationLevelStar1 = null;
    target.informationLevelStar2 = null;
    target.informationLevelStar3 = null;
    target.informationLevelStar4 = null;
    target.informationLevelStar5 = null;
    target.godenUploadTime = null;
    target.lineHomeContent02 = null;
    target.itemComment = null;
  }
}
