/*
 * Binds the view with id xTextView for ButterKnife: inject looks up that required view in the
 * source, casts it and stores it in the holder's field, and reset sets the field back to null.
 */
package com.dalnetra.adpter;

import android.view.View;

import butterknife.ButterKnife;

import com.dalnetra.R;
import com.dalnetra.view.XTextView;

public class ItemAreaAdapter$ViewHolder$$ViewInjector<T extends ItemAreaAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xTextView, "field 'xTextView'");
    target.xTextView = finder.castView(view, R.id.xTextView, "field 'xTextView'");
  }

  @Override public void reset(T target) {
    target.xTextView = null;
  }
}
