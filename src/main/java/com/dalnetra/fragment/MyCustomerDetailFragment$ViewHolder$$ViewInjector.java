/*
 * Binds the eight view fields of the fragment's house-row ViewHolder to the views inside one
 * inflated list item, and nulls them on reset. The holder's constructor runs inject with the row's
 * root as the source, so each row gets its own holder. Every id must exist in that row layout, or
 * findRequiredView throws with the field named.
 */
package com.dalnetra.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalnetra.R;

/**
 * The bound on T lets the package-private fields of the nested static ViewHolder be set from this
 * same package.
 */
public class MyCustomerDetailFragment$ViewHolder$$ViewInjector<T extends MyCustomerDetailFragment.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_customer_header, "field 'itemCustomerHeader'");
    target.itemCustomerHeader = finder.castView(view, R.id.item_customer_header, "field 'itemCustomerHeader'");
    view = finder.findRequiredView(source, R.id.item_customer_title, "field 'itemCustomerTitle'");
    target.itemCustomerTitle = finder.castView(view, R.id.item_customer_title, "field 'itemCustomerTitle'");
    view = finder.findRequiredView(source, R.id.txtSpecial, "field 'txtSpecial'");
    target.txtSpecial = finder.castView(view, R.id.txtSpecial, "field 'txtSpecial'");
    view = finder.findRequiredView(source, R.id.item_customer_desc, "field 'itemCustomerDesc'");
    target.itemCustomerDesc = finder.castView(view, R.id.item_customer_desc, "field 'itemCustomerDesc'");
    view = finder.findRequiredView(source, R.id.item_customer_rebate, "field 'itemCustomerRebate'");
    target.itemCustomerRebate = finder.castView(view, R.id.item_customer_rebate, "field 'itemCustomerRebate'");
    view = finder.findRequiredView(source, R.id.line_home_content_02, "field 'lineHomeContent02'");
    target.lineHomeContent02 = finder.castView(view, R.id.line_home_content_02, "field 'lineHomeContent02'");
    view = finder.findRequiredView(source, R.id.item_customer_rel, "field 'itemCustomerRel'");
    target.itemCustomerRel = finder.castView(view, R.id.item_customer_rel, "field 'itemCustomerRel'");
    view = finder.findRequiredView(source, R.id.rel_project, "field 'relProject'");
    target.relProject = finder.castView(view, R.id.rel_project, "field 'relProject'");
  }

  /**
   * Clears the same eight fields that inject sets, so a holder reset this way must be injected
   * again before initializeViews can use it.
   */
  @Override public void reset(T target) {
    target.itemCustomerHeader = null;
    target.itemCustomerTitle = null;
    target.txtSpecial = null;
    target.itemCustomerDesc = null;
    target.itemCustomerRebate = null;
    target.lineHomeContent02 = null;
    target.itemCustomerRel = null;
    target.relProject = null;
  }
}
