/*
 * Binds the views of FragmentConsultant's layout to its fields and clears them again. inject finds
 * each view by resource ID in source, casts it to the field's type and assigns it on the target.
 * reset sets the same fields back to null. The class must sit in the fragment's package because it
 * writes the fields directly, and they have package access. ButterKnife.inject and
 * ButterKnife.reset on the fragment reach these two methods through the ButterKnife.Injector
 * interface.
 */
package com.dalnetra.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalnetra.R;

public class FragmentConsultant$$ViewInjector<T extends com.dalnetra.fragment.FragmentConsultant> implements ButterKnife.Injector<T> {
  /**
   * source is the root view passed to ButterKnife.inject, and finder decides how an ID is looked
   * up in it. Each pair of lines reuses the one local view. findRequiredView fails with an error
   * naming the quoted field if the ID is absent. castView converts the view to the field's
   * declared type, so a layout whose view at that ID has another type also fails here rather than
   * later.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string is used only in the error message, so it must name the field for a failure
    // to point at the right binding.
    view = finder.findRequiredView(source, R.id.information_head, "field 'informationHead'");
    target.informationHead = finder.castView(view, R.id.information_head, "field 'informationHead'");
    view = finder.findRequiredView(source, R.id.information_name, "field 'informationName'");
    target.informationName = finder.castView(view, R.id.information_name, "field 'informationName'");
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
    view = finder.findRequiredView(source, R.id.information_level_layout, "field 'informationLevelLayout'");
    target.informationLevelLayout = finder.castView(view, R.id.information_level_layout, "field 'informationLevelLayout'");
    view = finder.findRequiredView(source, R.id.information_label_layout, "field 'informationLabelLayout'");
    target.informationLabelLayout = finder.castView(view, R.id.information_label_layout, "field 'informationLabelLayout'");
    view = finder.findRequiredView(source, R.id.information_remark, "field 'informationRemark'");
    target.informationRemark = finder.castView(view, R.id.information_remark, "field 'informationRemark'");
    view = finder.findRequiredView(source, R.id.information_remark_layout, "field 'informationRemarkLayout'");
    target.informationRemarkLayout = finder.castView(view, R.id.information_remark_layout, "field 'informationRemarkLayout'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.txt_message_call, "field 'txtMessageCall'");
    target.txtMessageCall = finder.castView(view, R.id.txt_message_call, "field 'txtMessageCall'");
    view = finder.findRequiredView(source, R.id.txt_message_bar_chat, "field 'txtMessageBarChat'");
    target.txtMessageBarChat = finder.castView(view, R.id.txt_message_bar_chat, "field 'txtMessageBarChat'");
    view = finder.findRequiredView(source, R.id.message_bar_layout, "field 'messageBarLayout'");
    target.messageBarLayout = finder.castView(view, R.id.message_bar_layout, "field 'messageBarLayout'");
  }

  /**
   * Nulls each of the fifteen fields that inject filled, so the fragment keeps no reference to a
   * destroyed view hierarchy. Any field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.informationHead = null;
    target.informationName = null;
    target.informationLevelStar1 = null;
    target.informationLevelStar2 = null;
    target.informationLevelStar3 = null;
    target.informationLevelStar4 = null;
    target.informationLevelStar5 = null;
    target.informationLevelLayout = null;
    target.informationLabelLayout = null;
    target.informationRemark = null;
    target.informationRemarkLayout = null;
    target.mListView = null;
    target.txtMessageCall = null;
    target.txtMessageBarChat = null;
    target.messageBarLayout = null;
  }
}
