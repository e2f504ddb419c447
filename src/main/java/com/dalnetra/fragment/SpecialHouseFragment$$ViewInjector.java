/*
 * Binds every view field of SpecialHouseFragment to a view in the inflated layout, and clears
 * those fields again. inject looks up thirty-four view ids in the given source through the Butter
 * Knife finder. It casts each view to the field's declared type and stores it on the target. reset
 * sets the same thirty-four fields back to null. The fragment calls ButterKnife.inject right after
 * inflating its layout and ButterKnife.reset in onDestroyView, so these fields are non-null only
 * between those two calls.
 */
package com.dalnetra.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalnetra.R;
import com.dalnetra.view.MultiDirectionSlidingDrawer;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SpecialHouseFragment$$ViewInjector<T extends com.dalnetra.fragment.SpecialHouseFragment> implements ButterKnife.Injector<T> {
  /**
   * Each pair of lines first requires the view and then casts it. A layout lacking one of these
   * ids therefore fails at that lookup with an error naming the field in the quoted description.
   * Fields assigned before the failing lookup stay set, and later ones stay untouched. The
   * description string is used only in that error text. The single local view is reused for every
   * lookup.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks the found view against the field's type, so an element of the wrong class
    // with this id fails here instead of at first use in the fragment.
    view = finder.findRequiredView(source, R.id.special_search_bar_input, "field 'specialSearchInput'");
    target.specialSearchInput = finder.castView(view, R.id.special_search_bar_input, "field 'specialSearchInput'");
    view = finder.findRequiredView(source, R.id.special_search_bar_cancel, "field 'specialSearchCancel'");
    target.specialSearchCancel = finder.castView(view, R.id.special_search_bar_cancel, "field 'specialSearchCancel'");
    view = finder.findRequiredView(source, R.id.special_search_layout, "field 'specialSearchLayout'");
    target.specialSearchLayout = finder.castView(view, R.id.special_search_layout, "field 'specialSearchLayout'");
    // The search type TextViews and their LinearLayout parents come in pairs: the fragment changes
    // text, colour and arrow icon on the TextView and listens for taps on the layout.
    view = finder.findRequiredView(source, R.id.special_search_type_area, "field 'specialSearchTypeArea'");
    target.specialSearchTypeArea = finder.castView(view, R.id.special_search_type_area, "field 'specialSearchTypeArea'");
    view = finder.findRequiredView(source, R.id.special_search_type_area_layout, "field 'specialSearchTypeAreaLayout'");
    target.specialSearchTypeAreaLayout = finder.castView(view, R.id.special_search_type_area_layout, "field 'specialSearchTypeAreaLayout'");
    view = finder.findRequiredView(source, R.id.special_search_type_house_type, "field 'specialSearchTypeHouseType'");
    target.specialSearchTypeHouseType = finder.castView(view, R.id.special_search_type_house_type, "field 'specialSearchTypeHouseType'");
    view = finder.findRequiredView(source, R.id.special_search_type_house_type_layout, "field 'specialSearchTypeHouseTypeLayout'");
    target.specialSearchTypeHouseTypeLayout = finder.castView(view, R.id.special_search_type_house_type_layout, "field 'specialSearchTypeHouseTypeLayout'");
    view = finder.findRequiredView(source, R.id.special_search_type_square, "field 'specialSearchTypeSquare'");
    target.specialSearchTypeSquare = finder.castView(view, R.id.special_search_type_square, "field 'specialSearchTypeSquare'");
    view = finder.findRequiredView(source, R.id.special_search_type_square_layout, "field 'specialSearchTypeSquareLayout'");
    target.specialSearchTypeSquareLayout = finder.castView(view, R.id.special_search_type_square_layout, "field 'specialSearchTypeSquareLayout'");
    view = finder.findRequiredView(source, R.id.special_search_type_single_price, "field 'specialSearchTypeSinglePrice'");
    target.specialSearchTypeSinglePrice = finder.castView(view, R.id.special_search_type_single_price, "field 'specialSearchTypeSinglePrice'");
    view = finder.findRequiredView(source, R.id.special_search_type_single_price_layout, "field 'specialSearchTypeSinglePriceLayout'");
    target.specialSearchTypeSinglePriceLayout = finder.castView(view, R.id.special_search_type_single_price_layout, "field 'specialSearchTypeSinglePriceLayout'");
    // The five ListView fields, starting here, are the house list and the four filter option
    // lists. The fragment attaches item click listeners to all of them right after inject returns,
    // so each must exist in the layout.
    view = finder.findRequiredView(source, R.id.special_info_house_list, "field 'specialInfoHouseList'");
    target.specialInfoHouseList = finder.castView(view, R.id.special_info_house_list, "field 'specialInfoHouseList'");
    // specialInfoHouseMask is declared as a plain View, so the found view is assigned directly
    // with no cast step, and any view class with this id is accepted.
    view = finder.findRequiredView(source, R.id.special_info_house_mask, "field 'specialInfoHouseMask'");
    target.specialInfoHouseMask = view;
    view = finder.findRequiredView(source, R.id.special_areaPanelHandleButton, "field 'specialAreaPanelHandleButton'");
    target.specialAreaPanelHandleButton = finder.castView(view, R.id.special_areaPanelHandleButton, "field 'specialAreaPanelHandleButton'");
    view = finder.findRequiredView(source, R.id.special_areaPanelHandle, "field 'specialAreaPanelHandle'");
    target.specialAreaPanelHandle = finder.castView(view, R.id.special_areaPanelHandle, "field 'specialAreaPanelHandle'");
    view = finder.findRequiredView(source, R.id.special_info_district_list, "field 'specialInfoDistrictList'");
    target.specialInfoDistrictList = finder.castView(view, R.id.special_info_district_list, "field 'specialInfoDistrictList'");
    view = finder.findRequiredView(source, R.id.special_areaPanelContent, "field 'specialAreaPanelContent'");
    target.specialAreaPanelContent = finder.castView(view, R.id.special_areaPanelContent, "field 'specialAreaPanelContent'");
    // The four panel fields (area, house type, square and single price) are cast to
    // MultiDirectionSlidingDrawer. The fragment calls the drawer's open, close and listener
    // methods on them, so the layout must use that class for these ids.
    view = finder.findRequiredView(source, R.id.special_search_type_area_panel, "field 'specialSearchTypeAreaPanel'");
    target.specialSearchTypeAreaPanel = finder.castView(view, R.id.special_search_type_area_panel, "field 'specialSearchTypeAreaPanel'");
    view = finder.findRequiredView(source, R.id.special_TypePanelHandleButton, "field 'specialTypePanelHandleButton'");
    target.specialTypePanelHandleButton = finder.castView(view, R.id.special_TypePanelHandleButton, "field 'specialTypePanelHandleButton'");
    view = finder.findRequiredView(source, R.id.special_houseTypePanelHandle, "field 'specialHouseTypePanelHandle'");
    target.specialHouseTypePanelHandle = finder.castView(view, R.id.special_houseTypePanelHandle, "field 'specialHouseTypePanelHandle'");
    view = finder.findRequiredView(source, R.id.special_info_house_type_list, "field 'specialInfoHouseTypeList'");
    target.specialInfoHouseTypeList = finder.castView(view, R.id.special_info_house_type_list, "field 'specialInfoHouseTypeList'");
    view = finder.findRequiredView(source, R.id.special_houseTypePanelContent, "field 'specialHouseTypePanelContent'");
    target.specialHouseTypePanelContent = finder.castView(view, R.id.special_houseTypePanelContent, "field 'specialHouseTypePanelContent'");
    view = finder.findRequiredView(source, R.id.special_search_type_house_type_panel, "field 'specialSearchTypeHouseTypePanel'");
    target.specialSearchTypeHouseTypePanel = finder.castView(view, R.id.special_search_type_house_type_panel, "field 'specialSearchTypeHouseTypePanel'");
    view = finder.findRequiredView(source, R.id.squarePanelHandleButton, "field 'squarePanelHandleButton'");
    target.squarePanelHandleButton = finder.castView(view, R.id.squarePanelHandleButton, "field 'squarePanelHandleButton'");
    view = finder.findRequiredView(source, R.id.special_squarePanelHandle, "field 'specialSquarePanelHandle'");
    target.specialSquarePanelHandle = finder.castView(view, R.id.special_squarePanelHandle, "field 'specialSquarePanelHandle'");
    view = finder.findRequiredView(source, R.id.special_info_square_list, "field 'specialInfoSquareList'");
    target.specialInfoSquareList = finder.castView(view, R.id.special_info_square_list, "field 'specialInfoSquareList'");
    view = finder.findRequiredView(source, R.id.special_squarePanelContent, "field 'specialSquarePanelContent'");
    target.specialSquarePanelContent = finder.castView(view, R.id.special_squarePanelContent, "field 'specialSquarePanelContent'");
    view = finder.findRequiredView(source, R.id.special_search_type_square_panel, "field 'specialSearchTypeSquarePanel'");
    target.specialSearchTypeSquarePanel = finder.castView(view, R.id.special_search_type_square_panel, "field 'specialSearchTypeSquarePanel'");
    view = finder.findRequiredView(source, R.id.special_singlePricePanelHandleButton, "field 'singlePricePanelHandleButton'");
    target.singlePricePanelHandleButton = finder.castView(view, R.id.special_singlePricePanelHandleButton, "field 'singlePricePanelHandleButton'");
    view = finder.findRequiredView(source, R.id.special_singlePricePanelHandle, "field 'singlePricePanelHandle'");
    target.singlePricePanelHandle = finder.castView(view, R.id.special_singlePricePanelHandle, "field 'singlePricePanelHandle'");
    view = finder.findRequiredView(source, R.id.special_info_single_price_list, "field 'specialInfoSinglePriceList'");
    target.specialInfoSinglePriceList = finder.castView(view, R.id.special_info_single_price_list, "field 'specialInfoSinglePriceList'");
    view = finder.findRequiredView(source, R.id.special_singlePricePanelContent, "field 'singlePricePanelContent'");
    target.singlePricePanelContent = finder.castView(view, R.id.special_singlePricePanelContent, "field 'singlePricePanelContent'");
    view = finder.findRequiredView(source, R.id.special_search_type_single_price_panel, "field 'specialSearchTypeSinglePricePanel'");
    target.specialSearchTypeSinglePricePanel = finder.castView(view, R.id.special_search_type_single_price_panel, "field 'specialSearchTypeSinglePricePanel'");
    view = finder.findRequiredView(source, R.id.special_panel_groups, "field 'specialPanelGroups'");
    target.specialPanelGroups = finder.castView(view, R.id.special_panel_groups, "field 'specialPanelGroups'");
  }

  /**
   * Nulls every field that inject set, so the fragment stops referencing the destroyed view
   * hierarchy. Network callbacks or listeners that run after this see null views; the null checks
   * in the fragment's onPostExecute cover that case. A field added to inject but not nulled here
   * would keep its view reachable after the view is destroyed.
   */
  @Override public void reset(T target) {
    target.specialSearchInput = null;
    target.specialSearchCancel = null;
    target.specialSearchLayout = null;
    target.specialSearchTypeArea = null;
    target.specialSearchTypeAreaLayout = null;
    target.specialSearchTypeHouseType = null;
    target.specialSearchTypeHouseTypeLayout = null;
    target.specialSearchTypeSquare = null;
    target.specialSearchTypeSquareLayout = null;
    target.specialSearchTypeSinglePrice = null;
    target.specialSearchTypeSinglePriceLayout = null;
    target.specialInfoHouseList = null;
    target.specialInfoHouseMask = null;
    target.specialAreaPanelHandleButton = null;
    target.specialAreaPanelHandle = null;
    target.specialInfoDistrictList = null;
    target.specialAreaPanelContent = null;
    target.specialSearchTypeAreaPanel = null;
    target.specialTypePanelHandleButton = null;
    target.specialHouseTypePanelHandle = null;
    target.specialInfoHouseTypeList = null;
    target.specialHouseTypePanelContent = null;
    target.specialSearchTypeHouseTypePanel = null;
    target.squarePanelHandleButton = null;
    target.specialSquarePanelHandle = null;
    target.specialInfoSquareList = null;
    target.specialSquarePanelContent = null;
    target.specialSearchTypeSquarePanel = null;
    target.singlePricePanelHandleButton = null;
    target.singlePricePanelHandle = null;
    target.specialInfoSinglePriceList = null;
    target.singlePricePanelContent = null;
    target.specialSearchTypeSinglePricePanel = null;
    target.specialPanelGroups = null;
  }
}
