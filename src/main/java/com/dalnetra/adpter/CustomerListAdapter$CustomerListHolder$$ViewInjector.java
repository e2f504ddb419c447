/*
 * Binds the fourteen views of a customer list row to the matching fields of a CustomerListHolder,
 * and clears them again. inject looks up each id in source through the ButterKnife Finder, which
 * throws if a view is absent, then casts it to the field's type. reset sets every field back to
 * null. The id-to-field pairs must stay in step with the @InjectView annotations in
 * CustomerListHolder.
 */
package com.dalnetra.adpter;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalnetra.R;

/**
 * The type bound lets the injector assign the holder's package-private fields directly, which only
 * works because both classes share the com.dalnetra.adpter package.
 */
public class CustomerListAdapter$CustomerListHolder$$ViewInjector<T extends com.dalnetra.adpter.CustomerListAdapter.CustomerListHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for every lookup. The quoted field text is what ButterKnife
        // puts in its error message if the lookup or the cast fails.
        View view;
        view = (View) finder.findRequiredView(source, R.id.customer_item_name, "field 'mName'");
        // Each castView must match the field's declared type. For example, a TextView field bound
        // to a view of another class fails here.
        target.mName = (TextView) finder.castView(view, R.id.customer_item_name, "field 'mName'");
        view = (View) finder.findRequiredView(source, R.id.customer_item_status, "field 'mStatus'");
        target.mStatus = (TextView) finder.castView(view, R.id.customer_item_status, "field 'mStatus'");
        view = (View) finder.findRequiredView(source, R.id.customer_item_time, "field 'mTime'");
        target.mTime = (TextView) finder.castView(view, R.id.customer_item_time, "field 'mTime'");
        view = (View) finder.findRequiredView(source, R.id.customer_item_telephone, "field 'mPhone'");
        target.mPhone = (TextView) finder.castView(view, R.id.customer_item_telephone, "field 'mPhone'");
        view = (View) finder.findRequiredView(source, R.id.customer_item_type, "field 'mHouseType'");
        target.mHouseType = (TextView) finder.castView(view, R.id.customer_item_type, "field 'mHouseType'");
        view = (View) finder.findRequiredView(source, R.id.customer_item_singleprice, "field 'mHouseSinglePrice'");
        target.mHouseSinglePrice = (TextView) finder.castView(view, R.id.customer_item_singleprice, "field 'mHouseSinglePrice'");
        view = (View) finder.findRequiredView(source, R.id.customer_item_totalprice, "field 'mHouseTotalPrice'");
        target.mHouseTotalPrice = (TextView) finder.castView(view, R.id.customer_item_totalprice, "field 'mHouseTotalPrice'");
        // These next pairs bind the tag layout and then the remaining-days frame with its inner
        // layout and text. CustomerListAdapter shows or hides those depending on the status code.
        view = (View) finder.findRequiredView(source, R.id.customer_item_tag_layout, "field 'mTagLayout'");
        target.mTagLayout = (LinearLayout) finder.castView(view, R.id.customer_item_tag_layout, "field 'mTagLayout'");
        view = (View) finder.findRequiredView(source, R.id.customer_item_remainday_frame_layout, "field 'mRemaindayFrame'");
        target.mRemaindayFrame = (FrameLayout) finder.castView(view, R.id.customer_item_remainday_frame_layout, "field 'mRemaindayFrame'");
        view = (View) finder.findRequiredView(source, R.id.customer_item_remainday_layout, "field 'mRemaindayLayout'");
        target.mRemaindayLayout = (LinearLayout) finder.castView(view, R.id.customer_item_remainday_layout, "field 'mRemaindayLayout'");
        view = (View) finder.findRequiredView(source, R.id.customer_item_remainday, "field 'mRemaindayText'");
        target.mRemaindayText = (TextView) finder.castView(view, R.id.customer_item_remainday, "field 'mRemaindayText'");
        // mCall and the loot layout and button are bound last. The adapter attaches fresh click
        // listeners to the call and loot buttons on each bind.
        view = (View) finder.findRequiredView(source, R.id.customer_item_call, "field 'mCall'");
        target.mCall = (ImageView) finder.castView(view, R.id.customer_item_call, "field 'mCall'");
        view = (View) finder.findRequiredView(source, R.id.customer_item_remainday_loot_layout, "field 'mLootLayout'");
        target.mLootLayout = (LinearLayout) finder.castView(view, R.id.customer_item_remainday_loot_layout, "field 'mLootLayout'");
        view = (View) finder.findRequiredView(source, R.id.customer_item_remainday_loot_button, "field 'mLootButton'");
        target.mLootButton = (Button) finder.castView(view, R.id.customer_item_remainday_loot_button, "field 'mLootButton'");
    }

    @Override
    public void reset(T target) {
        target.mName = null;
        target.mStatus = null;
        target.mTime = null;
        target.mPhone = null;
        target.mHouseType = null;
        target.mHouseSinglePrice = null;
        target.mHouseTotalPrice = null;
        target.mTagLayout = null;
        target.mRemaindayFrame = null;
        target.mRemaindayLayout = null;
        target.mRemaindayText = null;
        target.mCall = null;
        target.mLootLayout = null;
        target.mLootButton = null;
    }
}
