/*
 * Binds six view fields of a HouseFragment to views in ButterKnife's source and clears them again.
 * inject looks each view up with findRequiredView and casts it with castView to the field's type;
 * the string names the field for ButterKnife's error message when the view is missing or has the
 * wrong type. reset nulls the same six fields.
 */
package com.dalnetra.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalnetra.R;

public class HouseFragment$$ViewInjector<T extends com.dalnetra.fragment.HouseFragment> implements ButterKnife.Injector<T> {

	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The cursor image under the page titles is bound to newsTitle, even though its id is
		// news_title_cursor_source.
		view = (View) finder.findRequiredView(source, R.id.pager, "field 'pager'");
		target.pager = (ViewPager) finder.castView(view, R.id.pager, "field 'pager'");
		view = (View) finder.findRequiredView(source, R.id.search_bar_input, "field 'hourseSearchInput'");
		target.hourseSearchInput = (EditText) finder.castView(view, R.id.search_bar_input, "field 'hourseSearchInput'");
		view = (View) finder.findRequiredView(source, R.id.search_bar_cancel, "field 'hourseSearchCancel'");
		target.hourseSearchCancel = (TextView) finder.castView(view, R.id.search_bar_cancel, "field 'hourseSearchCancel'");
		view = (View) finder.findRequiredView(source, R.id.news_spec_title, "field 'hourseSpecTitle'");
		target.hourseSpecTitle = (TextView) finder.castView(view, R.id.news_spec_title, "field 'hourseSpecTitle'");
		view = (View) finder.findRequiredView(source, R.id.news_copp_title, "field 'hourseCoopTitle'");
		target.hourseCoopTitle = (TextView) finder.castView(view, R.id.news_copp_title, "field 'hourseCoopTitle'");
		view = (View) finder.findRequiredView(source, R.id.news_title_cursor_source, "field 'newsTitle'");
		target.newsTitle = (ImageView) finder.castView(view, R.id.news_title_cursor_source, "field 'newsTitle'");
	}

	/**
	 * HouseFragment.onDestroyView calls this through ButterKnife.reset, so it has to clear exactly
	 * the fields that inject sets.
	 */
	@Override public void reset(T target) {
		target.pager = null;
		target.hourseSearchInput = null;
		target.hourseSearchCancel = null;
		target.hourseSpecTitle = null;
		target.hourseCoopTitle = null;
		target.newsTitle = null;
	}
}
