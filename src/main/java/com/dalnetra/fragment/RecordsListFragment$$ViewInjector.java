/*
 * Binds RecordsListFragment's two annotated views from the given source and clears them again.
 * inject finds each required view by id and casts it into the matching field; the quoted field
 * name is used in the error raised when that id is missing. reset sets both fields back to null so
 * the fragment stops holding onto the views once they are released.
 */
package com.dalnetra.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalnetra.R;

public class RecordsListFragment$$ViewInjector<T extends RecordsListFragment> implements ButterKnife.Injector<T> {

  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.records_list_layout, "field 'mListLayout'");
    target.mListLayout = finder.castView(view, R.id.records_list_layout, "field 'mListLayout'");
    view = (View) finder.findRequiredView(source, R.id.records_list_left_text, "field 'mLeftText'");
    target.mLeftText = finder.castView(view, R.id.records_list_left_text, "field 'mLeftText'");
  }

  public void reset(T target) {
    target.mListLayout = null;
    target.mLeftText = null;
  }
}
