/*
 * Binds every view field of MyCustomerDetailFragment to its view in the fragment's layout, and
 * clears those fields again. ButterKnife.inject(target, view) finds this class by its name and
 * calls inject once the layout is inflated. ButterKnife.reset(target) calls reset when the view is
 * torn down. Each binding looks up one resource id in the source and then casts the view to the
 * field's declared type. The ids and field types here must therefore stay in step with both the
 * layout and the @InjectView annotations on the fragment.
 */
package com.dalnetra.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalnetra.R;

/**
 * T is bounded by the fragment type, so the package-private fields of MyCustomerDetailFragment can
 * be assigned directly from this same package.
 */
public class MyCustomerDetailFragment$$ViewInjector<T extends MyCustomerDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * The Finder abstracts where views come from, so source is the inflated root view here. A lookup
   * of an id that is absent throws at once. The text after "field" names the field in that error,
   * so a missing id in the layout is reported against the field that needed it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_customer_detail_name, "field 'txtCustomerDetailName'");
    // castView converts the found view to the field's declared type, here a TextView. If the
    // layout gives the id a different widget class, the cast fails with an error that again names
    // the field.
    target.txtCustomerDetailName = finder.castView(view, R.id.txt_customer_detail_name, "field 'txtCustomerDetailName'");
    view = finder.findRequiredView(source, R.id.txt_customer_detail_status, "field 'txtCustomerDetailStatus'");
    target.txtCustomerDetailStatus = finder.castView(view, R.id.txt_customer_detail_status, "field 'txtCustomerDetailStatus'");
    view = finder.findRequiredView(source, R.id.txt_customer_detail_phone, "field 'txtCustomerDetailPhone'");
    target.txtCustomerDetailPhone = finder.castView(view, R.id.txt_customer_detail_phone, "field 'txtCustomerDetailPhone'");
    view = finder.findRequiredView(source, R.id.line_customer_status, "field 'lineCustomerStatus'");
    target.lineCustomerStatus = finder.castView(view, R.id.line_customer_status, "field 'lineCustomerStatus'");
    view = finder.findRequiredView(source, R.id.icon_golden, "field 'iconGolden'");
    target.iconGolden = finder.castView(view, R.id.icon_golden, "field 'iconGolden'");
    view = finder.findRequiredView(source, R.id.txt_golden_name, "field 'txtGoldenName'");
    target.txtGoldenName = finder.castView(view, R.id.txt_golden_name, "field 'txtGoldenName'");
    view = finder.findRequiredView(source, R.id.txt_golden_subject, "field 'txtGoldenSubject'");
    target.txtGoldenSubject = finder.castView(view, R.id.txt_golden_subject, "field 'txtGoldenSubject'");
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
    view = finder.findRequiredView(source, R.id.txt_golden_desc, "field 'txtGoldenDesc'");
    target.txtGoldenDesc = finder.castView(view, R.id.txt_golden_desc, "field 'txtGoldenDesc'");
    view = finder.findRequiredView(source, R.id.rel_customer_two, "field 'relCustomerTwo'");
    target.relCustomerTwo = finder.castView(view, R.id.rel_customer_two, "field 'relCustomerTwo'");
    view = finder.findRequiredView(source, R.id.view_customer_grey, "field 'viewCustomerGrey'");
    // viewCustomerGrey is declared as a plain View, so the found view is stored as is, with no
    // castView step.
    target.viewCustomerGrey = view;
    view = finder.findRequiredView(source, R.id.list_customer_house, "field 'listCustomerHouse'");
    target.listCustomerHouse = finder.castView(view, R.id.list_customer_house, "field 'listCustomerHouse'");
    view = finder.findRequiredView(source, R.id.records_list_layout, "field 'recordsListLayout'");
    target.recordsListLayout = finder.castView(view, R.id.records_list_layout, "field 'recordsListLayout'");
    // The description strings repeat the field names exactly as spelled, including the underscore
    // names, so an error message matches the fragment's source.
    view = finder.findRequiredView(source, R.id.rel_goden_item, "field 'rel_goden_item'");
    target.rel_goden_item = finder.castView(view, R.id.rel_goden_item, "field 'rel_goden_item'");
    view = finder.findRequiredView(source, R.id.txt_golden_call, "field 'txt_golden_call'");
    target.txt_golden_call = finder.castView(view, R.id.txt_golden_call, "field 'txt_golden_call'");
    view = finder.findRequiredView(source, R.id.txt_golden_chat, "field 'txt_golden_chat'");
    target.txt_golden_chat = finder.castView(view, R.id.txt_golden_chat, "field 'txt_golden_chat'");
    view = finder.findRequiredView(source, R.id.records_list_left_text, "field 'mLeftText'");
    target.mLeftText = finder.castView(view, R.id.records_list_left_text, "field 'mLeftText'");
    view = finder.findRequiredView(source, R.id.records_list_left_text1, "field 'mLeftText1'");
    target.mLeftText1 = finder.castView(view, R.id.records_list_left_text1, "field 'mLeftText1'");
    view = finder.findRequiredView(source, R.id.rel_customer_one, "field 'rel_customer_one'");
    target.rel_customer_one = finder.castView(view, R.id.rel_customer_one, "field 'rel_customer_one'");
  }

  /**
   * Sets each of the 24 bound fields back to null, so the fragment holds no references to a
   * destroyed view hierarchy. The list must match inject one for one. Fragment code that can run
   * after this, such as a late network callback, has to check a field for null before using it.
   */
  @Override public void reset(T target) {
    target.txtCustomerDetailName = null;
    target.txtCustomerDetailStatus = null;
    target.txtCustomerDetailPhone = null;
    target.lineCustomerStatus = null;
    target.iconGolden = null;
    target.txtGoldenName = null;
    target.txtGoldenSubject = null;
    target.informationLevelStar1 = null;
    target.informationLevelStar2 = null;
    target.informationLevelStar3 = null;
    target.informationLevelStar4 = null;
    target.informationLevelStar5 = null;
    target.informationLevelLayout = null;
    target.txtGoldenDesc = null;
    target.relCustomerTwo = null;
    target.viewCustomerGrey = null;
    target.listCustomerHouse = null;
    target.recordsListLayout = null;
    target.rel_goden_item = null;
    target.txt_golden_call = null;
    target.txt_golden_chat = null;
    target.mLeftText = null;
    target.mLeftText1 = null;
    target.rel_customer_one = null;
  }
}
