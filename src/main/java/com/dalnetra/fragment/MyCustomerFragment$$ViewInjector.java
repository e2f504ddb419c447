/*
 * Binds the customer fragment's views from an inflated layout into its fields, and wires the seven
 * tab layouts to its `onclick` method. `inject` looks up each id in `source` through the
 * ButterKnife `Finder` and casts the result to the field's declared type. The tab click handlers
 * are installed during that same pass, so `onclick` can only fire after `inject` has run. `reset`
 * sets every bound field back to null so the fragment stops referencing the views.
 */
package com.dalnetra.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalnetra.R;

/**
 * The bound `T` lets the same injector serve `MyCustomerFragment` and any subclass of it, because
 * every field and `onclick` is reached through that type.
 */
public class MyCustomerFragment$$ViewInjector<T extends MyCustomerFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses `findRequiredView`, which throws if the id is absent from `source`, so the
   * layout must contain every id listed here. The quoted description is used only in that error
   * message, or in the one `castView` throws when a view's class does not match the field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached to the view fetched just
    // before it, so a lookup and the `setOnClickListener` that uses it must stay next to each
    // other.
    View view;
    view = finder.findRequiredView(source, R.id.search_bar_input, "field 'mSearchInput'");
    target.mSearchInput = finder.castView(view, R.id.search_bar_input, "field 'mSearchInput'");
    view = finder.findRequiredView(source, R.id.search_bar_cancel, "field 'mSearchCancel'");
    target.mSearchCancel = finder.castView(view, R.id.search_bar_cancel, "field 'mSearchCancel'");
    view = finder.findRequiredView(source, R.id.home_search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = finder.castView(view, R.id.home_search_layout, "field 'mSearchLayout'");
    // The description names both the field and the method because a missing `home_all_layout`
    // would break the field binding and the click binding alike.
    view = finder.findRequiredView(source, R.id.home_all_layout, "field 'mAllLayout' and method 'onclick'");
    target.mAllLayout = finder.castView(view, R.id.home_all_layout, "field 'mAllLayout'");
    // `DebouncingOnClickListener` drops a click that follows another too quickly, which keeps a
    // double tap from selecting a tab twice. All seven tab layouts forward to the same
    // `target.onclick`, which tells them apart by `view.getId()`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.home_self_layout, "field 'mSelfLayout' and method 'onclick'");
    target.mSelfLayout = finder.castView(view, R.id.home_self_layout, "field 'mSelfLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.home_new_layout, "field 'mNewLayout' and method 'onclick'");
    target.mNewLayout = finder.castView(view, R.id.home_new_layout, "field 'mNewLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.home_appo_layout, "field 'mAppoLayout' and method 'onclick'");
    target.mAppoLayout = finder.castView(view, R.id.home_appo_layout, "field 'mAppoLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.home_visit_layout, "field 'mVisitLayout' and method 'onclick'");
    target.mVisitLayout = finder.castView(view, R.id.home_visit_layout, "field 'mVisitLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.home_deal_layout, "field 'mDealLayout' and method 'onclick'");
    target.mDealLayout = finder.castView(view, R.id.home_deal_layout, "field 'mDealLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.home_invaid_layout, "field 'mInvaidLayout' and method 'onclick'");
    target.mInvaidLayout = finder.castView(view, R.id.home_invaid_layout, "field 'mInvaidLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onclick(view);
      }
    });
    // The arrow images, the list and the count labels get no listeners; the fragment only toggles
    // their visibility or sets their text.
    view = finder.findRequiredView(source, R.id.home_all_arrow, "field 'mAllArrow'");
    target.mAllArrow = finder.castView(view, R.id.home_all_arrow, "field 'mAllArrow'");
    view = finder.findRequiredView(source, R.id.home_self_arrow, "field 'mSelfArrow'");
    target.mSelfArrow = finder.castView(view, R.id.home_self_arrow, "field 'mSelfArrow'");
    view = finder.findRequiredView(source, R.id.home_new_arrow, "field 'mNewArrow'");
    target.mNewArrow = finder.castView(view, R.id.home_new_arrow, "field 'mNewArrow'");
    view = finder.findRequiredView(source, R.id.home_appo_arrow, "field 'mAppoArrow'");
    target.mAppoArrow = finder.castView(view, R.id.home_appo_arrow, "field 'mAppoArrow'");
    view = finder.findRequiredView(source, R.id.home_visit_arrow, "field 'mVisitArrow'");
    target.mVisitArrow = finder.castView(view, R.id.home_visit_arrow, "field 'mVisitArrow'");
    view = finder.findRequiredView(source, R.id.home_deal_arrow, "field 'mDealArrow'");
    target.mDealArrow = finder.castView(view, R.id.home_deal_arrow, "field 'mDealArrow'");
    view = finder.findRequiredView(source, R.id.home_invaid_arrow, "field 'mInvaidArrow'");
    target.mInvaidArrow = finder.castView(view, R.id.home_invaid_arrow, "field 'mInvaidArrow'");
    view = finder.findRequiredView(source, R.id.home_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.home_list_view, "field 'mListView'");
    // The count labels keep their snake_case field names, so the descriptions repeat those names
    // exactly as the fields are declared.
    view = finder.findRequiredView(source, R.id.home_all_count, "field 'home_all_count'");
    target.home_all_count = finder.castView(view, R.id.home_all_count, "field 'home_all_count'");
    view = finder.findRequiredView(source, R.id.wait_count, "field 'wait_count'");
    target.wait_count = finder.castView(view, R.id.wait_count, "field 'wait_count'");
    view = finder.findRequiredView(source, R.id.appintment_count, "field 'appintment_count'");
    target.appintment_count = finder.castView(view, R.id.appintment_count, "field 'appintment_count'");
    view = finder.findRequiredView(source, R.id.visitor_count, "field 'visitor_count'");
    target.visitor_count = finder.castView(view, R.id.visitor_count, "field 'visitor_count'");
    view = finder.findRequiredView(source, R.id.deal_count, "field 'deal_count'");
    target.deal_count = finder.castView(view, R.id.deal_count, "field 'deal_count'");
    view = finder.findRequiredView(source, R.id.repeat_count, "field 'repeat_count'");
    target.repeat_count = finder.castView(view, R.id.repeat_count, "field 'repeat_count'");
    view = finder.findRequiredView(source, R.id.invaid_count, "field 'invaid_count'");
    target.invaid_count = finder.castView(view, R.id.invaid_count, "field 'invaid_count'");
  }

  /**
   * After this runs, any fragment code that touches a bound field, such as `updateDatas` or
   * `resetTopView`, would throw a NullPointerException until `inject` runs again. The click
   * listeners stay on the views themselves and are not removed here.
   */
  @Override public void reset(T target) {
    target.mSearchInput = null;
    target.mSearchCancel = null;
    target.mSearchLayout = null;
    target.mAllLayout = null;
    target.mSelfLayout = null;
    target.mNewLayout = null;
    target.mAppoLayout = null;
    target.mVisitLayout = null;
    target.mDealLayout = null;
    target.mInvaidLayout = null;
    target.mAllArrow = null;
    target.mSelfArrow = null;
    target.mNewArrow = null;
    target.mAppoArrow = null;
    target.mVisitArrow = null;
    target.mDealArrow = null;
    target.mInvaidArrow = null;
    target.mListView = null;
    target.home_all_count = null;
    target.wait_count = null;
    target.appintment_count = null;
    target.visitor_count = null;
    target.deal_count = null;
    target.repeat_count = null;
    target.invaid_count = null;
  }
}
