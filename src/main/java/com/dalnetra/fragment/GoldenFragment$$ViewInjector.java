/*
 * Binds the four view fields of a GoldenFragment to views found by id in a source and clears them
 * again. inject looks up each id, casts the view to the field's type and stores it on the target.
 * reset nulls the same four fields so the fragment holds no views after its layout is gone.
 */
package com.dalnetra.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalnetra.R;

public class GoldenFragment$$ViewInjector<T extends GoldenFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView is given the quoted field name so that, if this id is missing from the
    // layout, the failure names the field it was meant for.
    view = finder.findRequiredView(source, R.id.golden_search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = (LinearLayout) finder.castView(view, R.id.golden_search_layout, "field 'mSearchLayout'");
    view = finder.findRequiredView(source, R.id.search_bar_input, "field 'mSearchInput'");
    target.mSearchInput = (EditText) finder.castView(view, R.id.search_bar_input, "field 'mSearchInput'");
    view = finder.findRequiredView(source, R.id.search_bar_cancel, "field 'mSearchCancel'");
    target.mSearchCancel = (TextView) finder.castView(view, R.id.search_bar_cancel, "field 'mSearchCancel'");
    view = finder.findRequiredView(source, R.id.golden_search_list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.golden_search_list, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mSearchLayout = null;
    target.mSearchInput = null;
    target.mSearchCancel = null;
    target.mListView = null;
  }
}
