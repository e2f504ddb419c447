/*
 * Binds the holder's xTextView field to the view with id xTextView on inject and clears it on
 * reset.
 */
package com.dalnetra.adpter;

import android.view.View;

import butterknife.ButterKnife;

import com.dalnetra.R;
import com.dalnetra.view.XTextView;

public class ItemUploadAdapter$ViewHolder$$ViewInjector<T extends ItemUploadAdapter.ViewHolder> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the row has no such id,
    // instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.xTextView, "field 'xTextView'");
    target.xTextView = finder.castView(view, R.id.xTextView, "field 'xTextView'");
  }

  @Override public void reset(T target) {
    target.xTextView = null;
  }
}
