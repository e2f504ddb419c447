/*
 * Binds the views of the cooperation-project screen onto the matching fields of a
 * CooperHouseFragment, and later clears them. inject works through a fixed list of resource ids.
 * It looks each one up in the source view through the ButterKnife Finder and stores it on the
 * target, cast to the field's declared type. reset sets the same thirty-four fields back to null.
 * The fragment calls inject from onCreateView after inflating its layout and reset from
 * onDestroyView, so the fields hold views only between those two calls.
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
 * Typed on T, so the same binder also serves any subclass of CooperHouseFragment. The fields it
 * writes are assigned directly, so they must stay non-private and stay in this package.
 */
public class CooperHouseFragment$$ViewInjector<T extends com.dalnetra.fragment.CooperHouseFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two calls: findRequiredView demands that the id exists under source, and
   * castView converts it to the field's type. The quoted description names the field in the error
   * raised when a view is absent or of the wrong type. A renamed field or id in the fragment must
   * be changed here too, because these lookups use the ids and field names literally.
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each found view is needed only until it is cast and stored on the
    // target.
    View view;
    // The search bar: the text input and the cancel control, then the layout that holds them,
    // which the fragment slides in and out.
    view = finder.findRequiredView(source, R.id.cooper_search_bar_input, "field 'cooperSearchInput'");
    target.cooperSearchInput = finder.castView(view, R.id.cooper_search_bar_input, "field 'cooperSearchInput'");
    view = finder.findRequiredView(source, R.id.cooper_search_bar_cancel, "field 'cooperSearchCancel'");
    target.cooperSearchCancel = finder.castView(view, R.id.cooper_search_bar_cancel, "field 'cooperSearchCancel'");
    view = finder.findRequiredView(source, R.id.cooper_search_layout, "field 'cooperSearchLayout'");
    target.cooperSearchLayout = finder.castView(view, R.id.cooper_search_layout, "field 'cooperSearchLayout'");
    // The four filter tabs (area, house type, square, single price) each bind a label TextView and
    // the LinearLayout around it. The fragment puts click listeners on the layouts and recolours
    // the labels.
    view = finder.findRequiredView(source, R.id.cooper_search_type_area, "field 'cooperSearchTypeArea'");
    target.cooperSearchTypeArea = finder.castView(view, R.id.cooper_search_type_area, "field 'cooperSearchTypeArea'");
    view = finder.findRequiredView(source, R.id.cooper_search_type_area_layout, "field 'cooperSearchTypeAreaLayout'");
    target.cooperSearchTypeAreaLayout = finder.castView(view, R.id.cooper_search_type_area_layout, "field 'cooperSearchTypeAreaLayout'");
    view = finder.findRequiredView(source, R.id.cooper_search_type_house_type, "field 'cooperSearchTypeHouseType'");
    target.cooperSearchTypeHouseType = finder.castView(view, R.id.cooper_search_type_house_type, "field 'cooperSearchTypeHouseType'");
    view = finder.findRequiredView(source, R.id.cooper_search_type_house_type_layout, "field 'cooperSearchTypeHouseTypeLayout'");
    target.cooperSearchTypeHouseTypeLayout = finder.castView(view, R.id.cooper_search_type_house_type_layout, "field 'cooperSearchTypeHouseTypeLayout'");
    view = finder.findRequiredView(source, R.id.cooper_search_type_square, "field 'cooperSearchTypeSquare'");
    target.cooperSearchTypeSquare = finder.castView(view, R.id.cooper_search_type_square, "field 'cooperSearchTypeSquare'");
    view = finder.findRequiredView(source, R.id.cooper_search_type_square_layout, "field 'cooperSearchTypeSquareLayout'");
    target.cooperSearchTypeSquareLayout = finder.castView(view, R.id.cooper_search_type_square_layout, "field 'cooperSearchTypeSquareLayout'");
    view = finder.findRequiredView(source, R.id.cooper_search_type_single_price, "field 'cooperSearchTypeSinglePrice'");
    target.cooperSearchTypeSinglePrice = finder.castView(view, R.id.cooper_search_type_single_price, "field 'cooperSearchTypeSinglePrice'");
    view = finder.findRequiredView(source, R.id.cooper_search_type_single_price_layout, "field 'cooperSearchTypeSinglePriceLayout'");
    target.cooperSearchTypeSinglePriceLayout = finder.castView(view, R.id.cooper_search_type_single_price_layout, "field 'cooperSearchTypeSinglePriceLayout'");
    // The main list of house projects, which the fragment fills with a CooperationAdapter.
    view = finder.findRequiredView(source, R.id.cooper_info_house_list, "field 'cooperInfoHouseList'");
    target.cooperInfoHouseList = finder.castView(view, R.id.cooper_info_house_list, "field 'cooperInfoHouseList'");
    // The mask field is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.cooper_info_house_mask, "field 'cooperInfoHouseMask'");
    target.cooperInfoHouseMask = view;
    // Each of the four filter drawers binds five views in the same order: handle button, handle
    // layout, option ListView, content layout and then the MultiDirectionSlidingDrawer itself.
    // This group is the area drawer.
    view = finder.findRequiredView(source, R.id.cooper_areaPanelHandleButton, "field 'cooperAreaPanelHandleButton'");
    target.cooperAreaPanelHandleButton = finder.castView(view, R.id.cooper_areaPanelHandleButton, "field 'cooperAreaPanelHandleButton'");
    view = finder.findRequiredView(source, R.id.cooper_areaPanelHandle, "field 'cooperAreaPanelHandle'");
    target.cooperAreaPanelHandle = finder.castView(view, R.id.cooper_areaPanelHandle, "field 'cooperAreaPanelHandle'");
    view = finder.findRequiredView(source, R.id.cooper_info_district_list, "field 'cooperInfoDistrictList'");
    target.cooperInfoDistrictList = finder.castView(view, R.id.cooper_info_district_list, "field 'cooperInfoDistrictList'");
    view = finder.findRequiredView(source, R.id.cooper_areaPanelContent, "field 'cooperAreaPanelContent'");
    target.cooperAreaPanelContent = finder.castView(view, R.id.cooper_areaPanelContent, "field 'cooperAreaPanelContent'");
    view = finder.findRequiredView(source, R.id.cooper_search_type_area_panel, "field 'cooperSearchTypeAreaPanel'");
    target.cooperSearchTypeAreaPanel = finder.castView(view, R.id.cooper_search_type_area_panel, "field 'cooperSearchTypeAreaPanel'");
    // Second drawer group, for house type, in the same five-view order.
    view = finder.findRequiredView(source, R.id.cooper_TypePanelHandleButton, "field 'cooperTypePanelHandleButton'");
    target.cooperTypePanelHandleButton = finder.castView(view, R.id.cooper_TypePanelHandleButton, "field 'cooperTypePanelHandleButton'");
    view = finder.findRequiredView(source, R.id.cooper_houseTypePanelHandle, "field 'cooperHouseTypePanelHandle'");
    target.cooperHouseTypePanelHandle = finder.castView(view, R.id.cooper_houseTypePanelHandle, "field 'cooperHouseTypePanelHandle'");
    view = finder.findRequiredView(source, R.id.cooper_info_house_type_list, "field 'cooperInfoHouseTypeList'");
    target.cooperInfoHouseTypeList = finder.castView(view, R.id.cooper_info_house_type_list, "field 'cooperInfoHouseTypeList'");
    view = finder.findRequiredView(source, R.id.cooper_houseTypePanelContent, "field 'cooperHouseTypePanelContent'");
    target.cooperHouseTypePanelContent = finder.castView(view, R.id.cooper_houseTypePanelContent, "field 'cooperHouseTypePanelContent'");
    view = finder.findRequiredView(source, R.id.cooper_search_type_house_type_panel, "field 'cooperSearchTypeHouseTypePanel'");
    target.cooperSearchTypeHouseTypePanel = finder.castView(view, R.id.cooper_search_type_house_type_panel, "field 'cooperSearchTypeHouseTypePanel'");
    // Third drawer group, for square, in the same five-view order.
    view = finder.findRequiredView(source, R.id.cooper_squarePanelHandleButton, "field 'cooperSquarePanelHandleButton'");
    target.cooperSquarePanelHandleButton = finder.castView(view, R.id.cooper_squarePanelHandleButton, "field 'cooperSquarePanelHandleButton'");
    view = finder.findRequiredView(source, R.id.cooper_squarePanelHandle, "field 'cooperSquarePanelHandle'");
    target.cooperSquarePanelHandle = finder.castView(view, R.id.cooper_squarePanelHandle, "field 'cooperSquarePanelHandle'");
    view = finder.findRequiredView(source, R.id.cooper_info_square_list, "field 'cooperInfoSquareList'");
    target.cooperInfoSquareList = finder.castView(view, R.id.cooper_info_square_list, "field 'cooperInfoSquareList'");
    view = finder.findRequiredView(source, R.id.cooper_squarePanelContent, "field 'cooperSquarePanelContent'");
    target.cooperSquarePanelContent = finder.castView(view, R.id.cooper_squarePanelContent, "field 'cooperSquarePanelContent'");
    view = finder.findRequiredView(source, R.id.cooper_search_type_square_panel, "field 'cooperSearchTypeSquarePanel'");
    target.cooperSearchTypeSquarePanel = finder.castView(view, R.id.cooper_search_type_square_panel, "field 'cooperSearchTypeSquarePanel'");
    // Fourth drawer group, for single price. Its handle and content ids have no cooper_ prefix,
    // unlike the other groups.
    view = finder.findRequiredView(source, R.id.singlePricePanelHandleButton, "field 'singlePricePanelHandleButton'");
    target.singlePricePanelHandleButton = finder.castView(view, R.id.singlePricePanelHandleButton, "field 'singlePricePanelHandleButton'");
    view = finder.findRequiredView(source, R.id.singlePricePanelHandle, "field 'singlePricePanelHandle'");
    target.singlePricePanelHandle = finder.castView(view, R.id.singlePricePanelHandle, "field 'singlePricePanelHandle'");
    view = finder.findRequiredView(source, R.id.cooper_info_single_price_list, "field 'cooperInfoSinglePriceList'");
    target.cooperInfoSinglePriceList = finder.castView(view, R.id.cooper_info_single_price_list, "field 'cooperInfoSinglePriceList'");
    view = finder.findRequiredView(source, R.id.singlePricePanelContent, "field 'singlePricePanelContent'");
    target.singlePricePanelContent = finder.castView(view, R.id.singlePricePanelContent, "field 'singlePricePanelContent'");
    view = finder.findRequiredView(source, R.id.cooper_search_type_single_price_panel, "field 'cooperSearchTypeSinglePricePanel'");
    target.cooperSearchTypeSinglePricePanel = finder.castView(view, R.id.cooper_search_type_single_price_panel, "field 'cooperSearchTypeSinglePricePanel'");
    // The frame that contains the drawer group; it is bound last.
    view = finder.findRequiredView(source, R.id.cooper_panel_groups, "field 'cooperPanelGroups'");
    target.cooperPanelGroups = finder.castView(view, R.id.cooper_panel_groups, "field 'cooperPanelGroups'");
  }

  /**
   * Clears every field that inject set, so the fragment no longer refers to the destroyed view
   * hierarchy. After this call, fragment code that runs later, such as a network callback, sees
   * null for these views and must check before using them.
   */
  @Override
  public void reset(T target) {
    target.cooperSearchInput = null;
    target.cooperSearchCancel = null;
    target.cooperSearchLayout = null;
    target.cooperSearchTypeArea = null;
    target.cooperSearchTypeAreaLayout = null;
    target.cooperSearchTypeHouseType = null;
    target.cooperSearchTypeHouseTypeLayout = null;
    target.cooperSearchTypeSquare = null;
    target.cooperSearchTypeSquareLayout = null;
    target.cooperSearchTypeSinglePrice = null;
    target.cooperSearchTypeSinglePriceLayout = null;
    target.cooperInfoHouseList = null;
    target.cooperInfoHouseMask = null;
    target.cooperAreaPanelHandleButton = null;
    target.cooperAreaPanelHandle = null;
    target.cooperInfoDistrictList = null;
    target.cooperAreaPanelContent = null;
    target.cooperSearchTypeAreaPanel = null;
    target.cooperTypePanelHandleButton = null;
    target.cooperHouseTypePanelHandle = null;
    target.cooperInfoHouseTypeList = null;
    target.cooperHouseTypePanelContent = null;
    target.cooperSearchTypeHouseTypePanel = null;
    target.cooperSquarePanelHandleButton = null;
    target.cooperSquarePanelHandle = null;
    target.cooperInfoSquareList = null;
    target.cooperSquarePanelContent = null;
    target.cooperSearchTypeSquarePanel = null;
    target.singlePricePanelHandleButton = null;
    target.singlePricePanelHandle = null;
    target.cooperInfoSinglePriceList = null;
    target.singlePricePanelContent = null;
    target.cooperSearchTypeSinglePricePanel = null;
    target.cooperPanelGroups = null;
  }
}
