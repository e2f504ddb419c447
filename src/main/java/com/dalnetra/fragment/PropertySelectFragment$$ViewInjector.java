/*
 * Binds the ten view fields of PropertySelectFragment to views looked up by id in the given
 * source, and clears them again on reset. Each field is found with findRequiredView, which takes a
 * description of the field for its error message, and is then cast by castView to the field's
 * declared widget type. reset sets the same ten fields back to null, so the target holds no views
 * until inject runs again.
 */
package com.dalnetra.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalnetra.R;

public class PropertySelectFragment$$ViewInjector<T extends PropertySelectFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when an id is absent, so each of these ten ids must exist in the
        // view tree that the fragment passes in as source.
        View view = (View) finder.findRequiredView(source, R.id.property_spec_title, "field 'propertySpecTitle'");
        target.propertySpecTitle = (TextView) finder.castView(view, R.id.property_spec_title, "field 'propertySpecTitle'");
        View view2 = (View) finder.findRequiredView(source, R.id.property_copp_title, "field 'propertyCoppTitle'");
        target.propertyCoppTitle = (TextView) finder.castView(view2, R.id.property_copp_title, "field 'propertyCoppTitle'");
        View view3 = (View) finder.findRequiredView(source, R.id.property_title, "field 'propertyTitle'");
        target.propertyTitle = (LinearLayout) finder.castView(view3, R.id.property_title, "field 'propertyTitle'");
        View view4 = (View) finder.findRequiredView(source, R.id.news_title_cursor, "field 'newsTitleCursor'");
        target.newsTitleCursor = (ImageView) finder.castView(view4, R.id.news_title_cursor, "field 'newsTitleCursor'");
        View view5 = (View) finder.findRequiredView(source, R.id.data_title_divide, "field 'dataTitleDivide'");
        target.dataTitleDivide = (ImageView) finder.castView(view5, R.id.data_title_divide, "field 'dataTitleDivide'");
        View view6 = (View) finder.findRequiredView(source, R.id.property_pager, "field 'propertyPager'");
        target.propertyPager = (ViewPager) finder.castView(view6, R.id.property_pager, "field 'propertyPager'");
        View view7 = (View) finder.findRequiredView(source, R.id.line_search_result, "field 'resultLayout'");
        target.resultLayout = (LinearLayout) finder.castView(view7, R.id.line_search_result, "field 'resultLayout'");
        View view8 = (View) finder.findRequiredView(source, R.id.no_data_message, "field 'resultMessage'");
        target.resultMessage = (TextView) finder.castView(view8, R.id.no_data_message, "field 'resultMessage'");
        // The id constant is reuslt_list, the same spelling used in the @InjectView annotation on
        // resultList, so both must change together.
        View view9 = (View) finder.findRequiredView(source, R.id.reuslt_list, "field 'resultList'");
        target.resultList = (ListView) finder.castView(view9, R.id.reuslt_list, "field 'resultList'");
        View view10 = (View) finder.findRequiredView(source, R.id.property_container, "field 'propertyContainer'");
        target.propertyContainer = (RelativeLayout) finder.castView(view10, R.id.property_container, "field 'propertyContainer'");
    }

    @Override
    public void reset(T target) {
        // PropertySelectFragment.onDestroyView calls this through ButterKnife.reset, so after
        // teardown every bound field is null and code that touches these views must not run until
        // the next inject.
        target.propertySpecTitle = null;
        target.propertyCoppTitle = null;
        target.propertyTitle = null;
        target.newsTitleCursor = null;
        target.dataTitleDivide = null;
        target.propertyPager = null;
        target.resultLayout = null;
        target.resultMessage = null;
        target.resultList = null;
        target.propertyContainer = null;
    }
}
