/*
 * Shows a list of houses fetched from the server, with four slide-down filter panels (district,
 * house type, square, single price) and a text search bar. Picking an option stores its label in
 * an mCurr field and calls updateData, which sends a request tagged 131. onPostExecute stores the
 * returned list in mSpecialist and rebinds the house list through CooperationAdapter. District
 * options come from a second request tagged 134; the other three option lists come from
 * MainApplication. Typing in the search bar filters mSpecialist locally by project name, and
 * tapping a house opens HouseDetailFragment on top, after which onBackStackChanged restores the
 * title bar and full list.
 */
package com.dalnetra.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.YoYo.AnimatorCallback;
import com.daimajia.androidanimations.library.YoYo.YoYoString;
import com.google.gson.reflect.TypeToken;
import com.dalnetra.Constant;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.activity.MainActivity.OnRightClickListener;
import com.dalnetra.data.AtmHouseInfo;
import com.dalnetra.data.AtmProjectArea;
import com.dalnetra.net.base.Data;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.ImageLoader.OnLoadListener;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.Result;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.net.data.AtmCityInfoVO;
import com.dalnetra.net.data.HouseInfoVO;
import com.dalnetra.utils.BitmapUtils;
import com.dalnetra.utils.DensityUtil;
import com.dalnetra.utils.FileUtils;
import com.dalnetra.view.MultiDirectionSlidingDrawer;
import com.dalnetra.view.MultiDirectionSlidingDrawer.OnDrawerCloseListener;
import com.dalnetra.view.MultiDirectionSlidingDrawer.OnDrawerOpenListener;
import android.animation.Animator;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SpecialHouseFragment extends BaseFragment implements
		OnBackStackChangedListener, OnItemClickListener, WebServiceListener,
		OnLoadListener, OnTouchListener, OnClickListener {
	/**
	 * Set in onAttach. Every request, adapter and title bar call goes through it, so the host
	 * activity must be a MainActivity.
	 */
	private MainActivity mActivity;

	@InjectView(R.id.special_info_house_list)
	ListView specialInfoHouseList;

	@InjectView(R.id.special_info_house_mask)
	View specialInfoHouseMask;

	@InjectView(R.id.special_info_district_list)
	ListView specialInfoDistrictList;

	@InjectView(R.id.special_info_house_type_list)
	ListView specialInfoHouseTypeList;

	@InjectView(R.id.special_info_square_list)
	ListView specialInfoSquareList;

	@InjectView(R.id.special_info_single_price_list)
	ListView specialInfoSinglePriceList;

	@InjectView(R.id.special_search_type_area)
	TextView specialSearchTypeArea;

	@InjectView(R.id.special_search_type_house_type)
	TextView specialSearchTypeHouseType;

	@InjectView(R.id.special_search_type_square)
	TextView specialSearchTypeSquare;

	@InjectView(R.id.special_search_type_single_price)
	TextView specialSearchTypeSinglePrice;

	@InjectView(R.id.special_search_bar_input)
	EditText specialSearchInput;

	@InjectView(R.id.special_search_bar_cancel)
	TextView specialSearchCancel;

	@InjectView(R.id.special_search_layout)
	LinearLayout specialSearchLayout;

	@InjectView(R.id.special_search_type_area_layout)
	LinearLayout specialSearchTypeAreaLayout;

	@InjectView(R.id.special_search_type_house_type_layout)
	LinearLayout specialSearchTypeHouseTypeLayout;

	@InjectView(R.id.special_areaPanelHandleButton)
	Button specialAreaPanelHandleButton;

	@InjectView(R.id.special_areaPanelHandle)
	LinearLayout specialAreaPanelHandle;

	@InjectView(R.id.special_areaPanelContent)
	LinearLayout specialAreaPanelContent;

	@InjectView(R.id.special_TypePanelHandleButton)
	Button specialTypePanelHandleButton;

	@InjectView(R.id.special_houseTypePanelHandle)
	LinearLayout specialHouseTypePanelHandle;

	@InjectView(R.id.special_houseTypePanelContent)
	LinearLayout specialHouseTypePanelContent;

	@InjectView(R.id.squarePanelHandleButton)
	Button squarePanelHandleButton;

	@InjectView(R.id.special_squarePanelHandle)
	LinearLayout specialSquarePanelHandle;

	@InjectView(R.id.special_squarePanelContent)
	LinearLayout specialSquarePanelContent;

	@InjectView(R.id.special_singlePricePanelHandleButton)
	Button singlePricePanelHandleButton;

	@InjectView(R.id.special_singlePricePanelHandle)
	LinearLayout singlePricePanelHandle;

	@InjectView(R.id.special_singlePricePanelContent)
	LinearLayout singlePricePanelContent;

	@InjectView(R.id.special_search_type_area_panel)
	MultiDirectionSlidingDrawer specialSearchTypeAreaPanel;

	@InjectView(R.id.special_search_type_house_type_panel)
	MultiDirectionSlidingDrawer specialSearchTypeHouseTypePanel;

	@InjectView(R.id.special_search_type_square_layout)
	LinearLayout specialSearchTypeSquareLayout;

	@InjectView(R.id.special_search_type_single_price_layout)
	LinearLayout specialSearchTypeSinglePriceLayout;

	@InjectView(R.id.special_search_type_square_panel)
	MultiDirectionSlidingDrawer specialSearchTypeSquarePanel;

	@InjectView(R.id.special_search_type_single_price_panel)
	MultiDirectionSlidingDrawer specialSearchTypeSinglePricePanel;

	@InjectView(R.id.special_panel_groups)
	FrameLayout specialPanelGroups;

	/**
	 * Whether each filter's options are loaded. District is marked as soon as its request is sent.
	 * The other three are marked only when MainApplication returned a non-empty list, so onClick
	 * keeps retrying them on each panel open until data exists.
	 */
	private boolean mInitDistrict;
	private boolean mInitHouseType;
	private boolean mInitSquare;
	private boolean mInitSinglePrice;
	/**
	 * Label of the selected option per filter. The value 不限, always the first row of every option
	 * list, means no filter: updateData then leaves that parameter unset. SearchDataAdapter
	 * compares rows against these to pick the highlighted row.
	 */
	private String mCurrDistrict;
	private String mCurrHouseType;
	private String mCurrSquare;
	private String mCurrSinglePrice;
	/**
	 * Current search text, updated on every edit and matched as a substring of project names in
	 * completeSearchAction.
	 */
	private String mCurrName;
	/**
	 * Last list from a successful 131 response, never filtered. It is null until the first such
	 * response; search filtering and back-stack restores read from it.
	 */
	List<AtmHouseInfo> mSpecialist;
	/**
	 * Handle of the most recently started slide animation of the search bar.
	 */
	private YoYoString rope;

	public SpecialHouseFragment() {
		// Passes this class to BaseFragment; the second constructor lets a caller pass a different
		// class.
		super(SpecialHouseFragment.class);
	}

	@SuppressLint("ValidFragment")
	public SpecialHouseFragment(Class<?> cls) {
		super(cls);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters here: ButterKnife.inject must run before any view field is touched, and
		// the reset calls below use mActivity, which onAttach has already set. The house list
		// itself is fetched later, in onViewCreated.
		View view = inflater.inflate(R.layout.layout_special, container, false);
		ButterKnife.inject(this, view);

		// All five lists get the fragment as item listener here. The four filter lists receive
		// their own listeners below, which replace this one, so only the house list keeps
		// onItemClick and opens the detail page.
		specialInfoHouseList.setOnItemClickListener(this);
		specialInfoDistrictList.setOnItemClickListener(this);
		specialInfoHouseTypeList.setOnItemClickListener(this);
		specialInfoSquareList.setOnItemClickListener(this);
		specialInfoSinglePriceList.setOnItemClickListener(this);
		// Opening any of the four panels shows the mask over the house list; a tap on the mask
		// reaches onClick and closes all panels.
		specialSearchTypeAreaPanel
				.setOnDrawerOpenListener(new OnDrawerOpenListener() {
					@Override
					public void onDrawerOpened() {
						specialInfoHouseMask.setVisibility(View.VISIBLE);
					}
				});
		specialSearchTypeHouseTypePanel
				.setOnDrawerOpenListener(new OnDrawerOpenListener() {
					@Override
					public void onDrawerOpened() {
						specialInfoHouseMask.setVisibility(View.VISIBLE);
					}
				});
		specialSearchTypeSquarePanel
				.setOnDrawerOpenListener(new OnDrawerOpenListener() {
					@Override
					public void onDrawerOpened() {
						specialInfoHouseMask.setVisibility(View.VISIBLE);
					}
				});
		specialSearchTypeSinglePricePanel
				.setOnDrawerOpenListener(new OnDrawerOpenListener() {
					@Override
					public void onDrawerOpened() {
						specialInfoHouseMask.setVisibility(View.VISIBLE);
					}
				});
		// Closing a panel hides the mask and restores its header to black text with the icon_8
		// arrow, undoing what onClick set on opening. This runs for every close, whether it comes
		// from an option pick, the mask or closeAllPanel.
		specialSearchTypeAreaPanel
				.setOnDrawerCloseListener(new OnDrawerCloseListener() {
					@Override
					public void onDrawerClosed() {
						specialInfoHouseMask.setVisibility(View.GONE);
						specialSearchTypeArea.setTextColor(Color.BLACK);
						specialSearchTypeArea
								.setCompoundDrawablesWithIntrinsicBounds(
										null,
										null,
										getResources().getDrawable(
												R.drawable.icon_8), null);
					}
				});
		specialSearchTypeHouseTypePanel
				.setOnDrawerCloseListener(new OnDrawerCloseListener() {
					@Override
					public void onDrawerClosed() {
						specialInfoHouseMask.setVisibility(View.GONE);
						specialSearchTypeHouseType.setTextColor(Color.BLACK);
						specialSearchTypeHouseType
								.setCompoundDrawablesWithIntrinsicBounds(
										null,
										null,
										getResources().getDrawable(
												R.drawable.icon_8), null);
					}
				});
		specialSearchTypeSquarePanel
				.setOnDrawerCloseListener(new OnDrawerCloseListener() {
					@Override
					public void onDrawerClosed() {
						specialInfoHouseMask.setVisibility(View.GONE);
						specialSearchTypeSquare.setTextColor(Color.BLACK);
						specialSearchTypeSquare
								.setCompoundDrawablesWithIntrinsicBounds(
										null,
										null,
										getResources().getDrawable(
												R.drawable.icon_8), null);
					}
				});
		specialSearchTypeSinglePricePanel
				.setOnDrawerCloseListener(new OnDrawerCloseListener() {
					@Override
					public void onDrawerClosed() {
						specialInfoHouseMask.setVisibility(View.GONE);
						specialSearchTypeSinglePrice.setTextColor(Color.BLACK);
						specialSearchTypeSinglePrice
								.setCompoundDrawablesWithIntrinsicBounds(
										null,
										null,
										getResources().getDrawable(
												R.drawable.icon_8), null);
					}
				});
		// Picking a district stores its label and redraws the list so the highlight moves to the
		// new row. It then shows the label in the header (区域 for 不限), closes the panel and
		// refetches. Example: tapping a row named X sets mCurrDistrict to X, and updateData sends
		// the area id MainApplication maps X to.
		specialInfoDistrictList
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						SearchDataAdapter adapter = (SearchDataAdapter) parent
								.getAdapter();
						String data = (String) adapter.getItem(position);
						mCurrDistrict = data;
						adapter.notifyDataSetChanged();
						if (data.equals("不限")) {
							specialSearchTypeArea.setText("区域");
						} else {
							specialSearchTypeArea.setText(data);
						}
						specialSearchTypeAreaPanel.animateClose();
						updateData();
					}
				});
		// Same steps as the district list, for house type; choosing 不限 restores the 户型 header.
		specialInfoHouseTypeList
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						SearchDataAdapter adapter = (SearchDataAdapter) parent
								.getAdapter();
						String data = (String) adapter.getItem(position);
						mCurrHouseType = data;
						adapter.notifyDataSetChanged();
						if (data.equals("不限")) {
							specialSearchTypeHouseType.setText("户型");
						} else {
							specialSearchTypeHouseType.setText(data);
						}
						specialSearchTypeHouseTypePanel.animateClose();
						updateData();
					}
				});

		// Same steps for square; 不限 restores the 面积 header.
		specialInfoSquareList
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						SearchDataAdapter adapter = (SearchDataAdapter) parent
								.getAdapter();
						String data = (String) adapter.getItem(position);
						mCurrSquare = data;
						adapter.notifyDataSetChanged();
						if (data.equals("不限")) {
							specialSearchTypeSquare.setText("面积");
						} else {
							specialSearchTypeSquare.setText(data);
						}
						specialSearchTypeSquarePanel.animateClose();
						updateData();
					}
				});
		// Same steps for single price; 不限 restores the 单价 header.
		specialInfoSinglePriceList
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						SearchDataAdapter adapter = (SearchDataAdapter) parent
								.getAdapter();
						String data = (String) adapter.getItem(position);
						mCurrSinglePrice = data;
						adapter.notifyDataSetChanged();
						if (data.equals("不限")) {
							specialSearchTypeSinglePrice.setText("单价");
						} else {
							specialSearchTypeSinglePrice.setText(data);
						}
						specialSearchTypeSinglePricePanel.animateClose();
						updateData();
					}
				});
		// Header taps and mask taps all go to onClick.
		specialSearchTypeAreaLayout.setOnClickListener(this);
		specialSearchTypeHouseTypeLayout.setOnClickListener(this);
		specialSearchTypeSquareLayout.setOnClickListener(this);
		specialSearchTypeSinglePriceLayout.setOnClickListener(this);
		specialInfoHouseMask.setOnClickListener(this);
		// Each reset selects 不限 and installs that filter's option list; the district reset also
		// starts the 134 request.
		resetSearchTypeDistrict();
		resetSearchTypeHouseType();
		resetSearchTypeSquare();
		resetSearchTypeSinglePrice();
		specialSearchInput.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Runs on every edit, including clearing, and shows the cancel button only while
				// there is text.
				if (s.length() == 0) {
					specialSearchCancel.setVisibility(View.GONE);
				} else {
					specialSearchCancel.setVisibility(View.VISIBLE);
				}
				mCurrName = s.toString();
				// Filtering is local against mSpecialist; no request is sent while typing.
				completeSearchAction();
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				// Any edit also closes whichever filter panels are open.
				closeAllPanel();
			}
		});

		specialSearchCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clearing fires onTextChanged with length 0, which hides this button. It also
				// sets mCurrName to empty text, and indexOf of empty text is 0, so every house
				// matches and the full list shows again.
				specialSearchInput.setText("");
			}
		});

		// The search bar starts hidden; searchListener reveals it.
		specialSearchLayout.setVisibility(View.GONE);

		return view;
	}

	/**
	 * 重置查询所有区域
	 */
	private void resetSearchTypeDistrict() {
		// Marked as loaded before the response arrives, so later panel opens never resend this
		// request; refresh calls this method directly to reload.
		mInitDistrict = true;
		mCurrDistrict = "不限";
		// Until the 134 response replaces the adapter, the district panel shows only the 不限 row.
		List<String> datas = new ArrayList<String>();
		datas.add(0, "不限");
		specialInfoDistrictList.setAdapter(new SearchDataAdapter(mActivity,
				SearchDataAdapter.ADAPTER_TYPE_DISTRICT, datas));
		HttpGetAsyncClient districtAsyncClient = new HttpGetAsyncClient(
				mActivity, this, this);
		// onPostExecute receives this same aid and builds the district list for 134; the request
		// path ends with the activity's selected city code.
		districtAsyncClient
				.setRequestAid(134);
		Request districtRequest = new Request();
		districtRequest.setInterface(String.format(
				"myInfo/getCityWithAreaList/%s",
				mActivity.getSelectedCityCode()));
		districtAsyncClient.execute(districtRequest);
	}

	/**
	 * 重置查询所有户型
	 */
	private void resetSearchTypeHouseType() {
		// The flag is set only if MainApplication returned entries. The size check must come
		// before the 不限 insertion, since afterwards the list always has at least one row. Example:
		// an empty list leaves mInitHouseType false and a one-row panel, so the next header tap
		// calls this method again.
		mCurrHouseType = "不限";
		List<String> houseTypes = MainApplication.getApplicationInstance()
				.getHouseTypeNameList();
		if (houseTypes.size() > 0) {
			mInitHouseType = true;
		}
		houseTypes.add(0, "不限");
		specialInfoHouseTypeList.setAdapter(new SearchDataAdapter(mActivity,
				SearchDataAdapter.ADAPTER_TYPE_HOUSE_TYPE, houseTypes));
	}

	/**
	 * 重置查询所有面积
	 */
	private void resetSearchTypeSquare() {
		// Same pattern as resetSearchTypeHouseType, for the square options.
		mCurrSquare = "不限";
		List<String> squares = MainApplication.getApplicationInstance()
				.getSquareNameList();
		if (squares.size() > 0) {
			mInitSquare = true;
		}
		squares.add(0, "不限");
		specialInfoSquareList.setAdapter(new SearchDataAdapter(mActivity,
				SearchDataAdapter.ADAPTER_TYPE_SQUARE, squares));
	}

	/**
	 * 重置查询所有单价
	 */
	private void resetSearchTypeSinglePrice() {
		// Same pattern as resetSearchTypeHouseType, for the single price options.
		mCurrSinglePrice = "不限";
		List<String> singlePrices = MainApplication.getApplicationInstance()
				.getSinglePriceNameList();
		if (singlePrices.size() > 0) {
			mInitSinglePrice = true;
		}
		singlePrices.add(0, "不限");
		specialInfoSinglePriceList.setAdapter(new SearchDataAdapter(mActivity,
				SearchDataAdapter.ADAPTER_TYPE_SINGLE_PRICE, singlePrices));
	}

	private void completeSearchAction() {
		// This local list shadows the field, so this.mSpecialist below is the full server list and
		// stays unfiltered, while the matches only reach the new adapter. When the field is null
		// or empty, the shown list is left as it was. Example: with projects A-Garden and B-Tower
		// and text Garden, only A-Garden is shown; empty text shows both.
		List<AtmHouseInfo> mSpecialist = new ArrayList<AtmHouseInfo>();
		if (mSpecialist != null&&this.mSpecialist!=null && this.mSpecialist.size() > 0) {
			for (int i = 0; i < this.mSpecialist.size(); i++) {
				AtmHouseInfo house = this.mSpecialist.get(i);
				if (house.getProjectName().indexOf(mCurrName) != -1) {
					mSpecialist.add(house);
				}
			}
			CooperationAdapter adpater = new CooperationAdapter(mSpecialist,
					mActivity);
			specialInfoHouseList.setAdapter(adpater);
			adpater.notifyDataSetChanged();
		}
	}

	private void updateData() {
		// The aid 131 routes the response to the house list case of onPostExecute.
		HttpGetAsyncClient specialHouseAsyncClient = new HttpGetAsyncClient(
				mActivity, this, this);
		specialHouseAsyncClient
				.setRequestAid(131);
		Request specialHouseRequest = new Request();
		specialHouseRequest
				.setInterface("myInfo/getHouseInfoList?");
		HouseInfoVO data = new HouseInfoVO();
		data.setDeviceType("0");
		data.setHouseFrom("1");
		// The user id is attached only when logged in.
		if (MainApplication.getApplicationInstance().isLogin()) {
			data.setExtUserId(MainApplication.getApplicationInstance().getUid());
		}
		// The city is read from the activity on every call, so a city change takes effect on the
		// next fetch.
		data.setHouseProjectCity(mActivity
				.getSelectedCityCode());
		// Each filter is sent only when its selection is not 不限. The value sent is the id
		// MainApplication maps the label to, turned into a String by concatenation.
		if (!mCurrDistrict.equals("不限")) {
			data.setHouseDistricts(""
					+ MainApplication.getApplicationInstance()
							.getAreaIdByName(mCurrDistrict));
		}
		if (!mCurrHouseType.equals("不限")) {
			data.setHouseType(""
					+ MainApplication.getApplicationInstance()
							.getHouseTypeIdByName(mCurrHouseType));
		}
		if (!mCurrSquare.equals("不限")) {
			data.setHouseArea(""
					+ MainApplication.getApplicationInstance()
							.getSquareIdByName(mCurrSquare));
		}
		if (!mCurrSinglePrice.equals("不限")) {
			data.setHousePrice(""
					+ MainApplication.getApplicationInstance()
							.getSinglePriceIdByName(mCurrSinglePrice));
		}
		specialHouseRequest.setObj(data);
		System.out.println(specialHouseRequest.getUrl());
		specialHouseAsyncClient.execute(specialHouseRequest);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Registers for back stack changes (removed in onDestroyView), consumes root touches
		// through onTouch, and fetches the initial house list with all filters at 不限.
		super.onViewCreated(view, savedInstanceState);
		getFragmentManager().addOnBackStackChangedListener(this);
		view.setOnTouchListener(this);
		updateData();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 拦截事件
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is not a MainActivity.
		mActivity = (MainActivity) activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are reported to the analytics agent under TAG, paired across onResume
		// and onPause.
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onClick(View v) {
		// Header taps act as toggles. closeAllPanel returns true when any panel was open, and then
		// the tap only closes it. Example: with the district panel open, tapping the house type
		// header closes district, and a second tap opens house type. Otherwise the filter's
		// options are loaded if needed, and the header gets the main colour and icon_6 before its
		// panel opens.
		switch (v.getId()) {
		case R.id.special_search_type_area_layout:
			if (!closeAllPanel()) {
				if (!mInitDistrict) {
					resetSearchTypeDistrict();
				}
				specialSearchTypeArea.setTextColor(getResources().getColor(
						R.color.color_main));
				specialSearchTypeArea.setCompoundDrawablesWithIntrinsicBounds(
						null, null,
						getResources().getDrawable(R.drawable.icon_6), null);
				specialSearchTypeAreaPanel.animateOpen();
			}
			break;
		case R.id.special_search_type_house_type_layout:
			if (!closeAllPanel()) {
				if (!mInitHouseType) {
					resetSearchTypeHouseType();
				}
				specialSearchTypeHouseType.setTextColor(getResources().getColor(
						R.color.color_main));
				specialSearchTypeHouseType
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								null,
								getResources().getDrawable(R.drawable.icon_6),
								null);
				specialSearchTypeHouseTypePanel.animateOpen();
			}
			break;
		case R.id.special_search_type_square_layout:
			if (!closeAllPanel()) {
				if (!mInitSquare) {
					resetSearchTypeSquare();
				}
				specialSearchTypeSquare.setTextColor(getResources().getColor(
						R.color.color_main));
				specialSearchTypeSquare
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								null,
								getResources().getDrawable(R.drawable.icon_6),
								null);
				specialSearchTypeSquarePanel.animateOpen();
			}
			break;
		case R.id.special_search_type_single_price_layout:
			if (!closeAllPanel()) {
				if (!mInitSinglePrice) {
					resetSearchTypeSinglePrice();
				}
				specialSearchTypeSinglePrice.setTextColor(getResources()
						.getColor(R.color.color_main));
				specialSearchTypeSinglePrice
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								null,
								getResources().getDrawable(R.drawable.icon_6),
								null);
				specialSearchTypeSinglePricePanel.animateOpen();
			}
			break;
		case R.id.special_info_house_mask:
			// Tapping the mask only closes panels; it never opens one.
			closeAllPanel();
			break;
		default:
			break;
		}
	}

	public boolean closeAllPanel() {
		// Starts closing every open panel and reports whether any was open. Each close fires that
		// panel's close listener, which restores its header and hides the mask.
		boolean isOpen = false;
		if (specialSearchTypeAreaPanel.isOpened()) {
			specialSearchTypeAreaPanel.animateClose();
			isOpen = true;
		}
		if (specialSearchTypeHouseTypePanel.isOpened()) {
			specialSearchTypeHouseTypePanel.animateClose();
			isOpen = true;
		}
		if (specialSearchTypeSquarePanel.isOpened()) {
			specialSearchTypeSquarePanel.animateClose();
			isOpen = true;
		}
		if (specialSearchTypeSinglePricePanel.isOpened()) {
			specialSearchTypeSinglePricePanel.animateClose();
			isOpen = true;
		}
		return isOpen;
	}

	@Override
	public void onBackStackChanged() {
		// Runs on every back stack change but acts only while attached and when the activity
		// reports this fragment on top, for example after the detail page is popped. It restores
		// the search icon with searchListener, rebinds the full unfiltered list and hides the
		// search bar. The search text itself is not cleared here.
		if (isAdded() && mActivity.isOnBackStackTop(TAG)) {
			mActivity.onShowChildFragment(getResources()
					.getString(R.string.special), R.drawable.search_pressed,
					searchListener);
			if (mSpecialist != null) {
				CooperationAdapter adpater = new CooperationAdapter(
						mSpecialist, mActivity);
				specialInfoHouseList.setAdapter(adpater);
				adpater.notifyDataSetChanged();
			}
			specialSearchLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The right title button in its default state shows the search bar with a 300 ms slide-in. It
	 * then swaps the button to the cancel text with cancelListener, so the two listeners
	 * alternate.
	 */
	OnRightClickListener searchListener = new OnRightClickListener() {
		@Override
		public void onRightClick() {
			specialSearchLayout.setVisibility(View.VISIBLE);
			rope = YoYo.with(Techniques.SlideInRight).duration(300)
					.playOn(specialSearchLayout);
			mActivity.onShowChildFragment(getResources()
					.getString(R.string.special), getResources().getString(
					R.string.app_cancel), cancelListener);
		}
	};
	OnRightClickListener cancelListener = new OnRightClickListener() {
		@Override
		public void onRightClick() {
			// Clearing first refilters to the full list. The bar is hidden only when the 300 ms
			// slide-out ends, so it stays visible while sliding. The button then returns to the
			// search icon, and the full list is rebound from mSpecialist.
			specialSearchInput.setText("");
			rope = YoYo.with(Techniques.SlideOutRight).duration(300)
					.onEnd(new AnimatorCallback() {
						@Override
						public void call(Animator animator) {
							specialSearchLayout.setVisibility(View.GONE);
						}
					}).playOn(specialSearchLayout);
			mActivity.onShowChildFragment(getResources()
					.getString(R.string.special),R.drawable.search_pressed, searchListener);
			if (mSpecialist != null) {
				CooperationAdapter adpater = new CooperationAdapter(
						mSpecialist, mActivity);
				specialInfoHouseList.setAdapter(adpater);
				adpater.notifyDataSetChanged();
			}
		}
	};

	/**
	 * 更新标题
	 */
	public void updateTitle() {
		// Sets the tab bar title with the search button, hides the search bar and rebinds the last
		// loaded list.
		mActivity.onShowTabFragment(getResources().getString(
				R.string.tabbar_data), R.drawable.search_pressed,
				searchListener);
		specialSearchLayout.setVisibility(View.GONE);
		initHouseData();
	}

	/**
	 * 初始化数据
	 */
	public void initHouseData() {
		// Wraps mSpecialist as it stands; it is null before the first successful 131 response.
		CooperationAdapter adpater = new CooperationAdapter(mSpecialist,
				mActivity);
		specialInfoHouseList.setAdapter(adpater);
		adpater.notifyDataSetChanged();

	}

	/**
	 * Adapter for the four filter option lists. mType picks which mCurr field getView compares
	 * against. The row equal to the current selection shows its image in the main colour, and
	 * every other row is black without the image.
	 */
	@SuppressLint("InflateParams")
	private class SearchDataAdapter extends BaseAdapter {
		private Activity mContext;
		private List<String> mData;
		private Drawable mLeftDrawable;

		public static final int ADAPTER_TYPE_DISTRICT = 0;
		public static final int ADAPTER_TYPE_HOUSE_TYPE = 2;
		public static final int ADAPTER_TYPE_SQUARE = 3;
		public static final int ADAPTER_TYPE_SINGLE_PRICE = 4;

		private int mType;

		public SearchDataAdapter(Activity context, int type, List<String> datas) {
			mContext = context;
			mType = type;
			mData = datas;
			mLeftDrawable = new ColorDrawable(Color.GREEN);
			mLeftDrawable.setBounds(0, 0, 10, 40);
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SearchDataHolder holder;
			// Rows are inflated once and then reused through the holder in their tag. Because a
			// reused row keeps its old state, each type branch below sets both image visibility
			// and text colour.
			if (convertView == null) {
				convertView = mContext.getLayoutInflater().inflate(
						R.layout.common_search_type_list_item, null);
				holder = new SearchDataHolder();
				holder.mImg = (ImageView) convertView
						.findViewById(R.id.search_type_item_img);
				holder.mText = (TextView) convertView
						.findViewById(R.id.search_type_item_text);
				convertView.setTag(holder);
			} else {
				holder = (SearchDataHolder) convertView.getTag();
			}
			holder.mText.setText(mData.get(position));

			switch (mType) {
			case ADAPTER_TYPE_DISTRICT:
				if (mCurrDistrict.equals(mData.get(position))) {
					holder.mImg.setVisibility(View.VISIBLE);
					holder.mText.setTextColor(getResources().getColor(
							R.color.color_main));
				} else {
					holder.mImg.setVisibility(View.GONE);
					holder.mText.setTextColor(Color.BLACK);
				}
				break;

			case ADAPTER_TYPE_HOUSE_TYPE:
				if (mCurrHouseType.equals(mData.get(position))) {
					holder.mImg.setVisibility(View.VISIBLE);
					holder.mText.setTextColor(getResources().getColor(
							R.color.color_main));
				} else {
					holder.mImg.setVisibility(View.GONE);
					holder.mText.setTextColor(Color.BLACK);
				}
				break;

			case ADAPTER_TYPE_SQUARE:
				if (mCurrSquare.equals(mData.get(position))) {
					holder.mImg.setVisibility(View.VISIBLE);
					holder.mText.setTextColor(getResources().getColor(
							R.color.color_main));
				} else {
					holder.mImg.setVisibility(View.GONE);
					holder.mText.setTextColor(Color.BLACK);
				}
				break;

			case ADAPTER_TYPE_SINGLE_PRICE:
				if (mCurrSinglePrice.equals(mData.get(position))) {
					holder.mImg.setVisibility(View.VISIBLE);
					holder.mText.setTextColor(getResources().getColor(
							R.color.color_main));
				} else {
					holder.mImg.setVisibility(View.GONE);
					holder.mText.setTextColor(Color.BLACK);
				}
				break;

			default:
				break;
			}
			return convertView;
		}
	}

	/**
	 * Row views cached in each option row's tag.
	 */
	class SearchDataHolder {
		public ImageView mImg;
		public TextView mText;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onPostExecute(String content, int aid) {
		// Responses are routed by the aid set on their request, and null content is ignored. Only
		// status ATM1000 is acted on; any other status leaves the current lists unchanged.
		if (content != null) {
			Data<AtmHouseInfo> mdata;
			switch (aid) {

			case 131:
				mdata = MainActivity.mGson.fromJson(
						content,
						new TypeToken<Data<AtmHouseInfo>>() {
						}.getType());
				if (mdata.getStatusCode().equals("ATM1000")) {
					mSpecialist = mdata.getContent();
					// The views may have been nulled by onDestroyView before the response arrives;
					// the list is stored anyway, so a later rebind can use it.
					if (specialInfoHouseList != null) {
						final CooperationAdapter adpater = new CooperationAdapter(
								mSpecialist, mActivity);
						specialInfoHouseList.setAdapter(adpater);
						adpater.notifyDataSetChanged();
					}

				}
				break;

			case 134:
				Result<AtmCityInfoVO> result = MainActivity.mGson.fromJson(
						content,
						new TypeToken<Result<AtmCityInfoVO>>() {
						}.getType());
				if (result.getStatusCode().equals(
						"ATM1000")) {
					// Rebuilds the district options as 不限 followed by each area name in server
					// order, replacing the placeholder list. mCurrDistrict is not changed, so the
					// highlight stays on a name that still appears.
					List<AtmProjectArea> areas = result.getContent()
							.getAreas();
					List<String> districts = new ArrayList<String>();
					districts.add(0, "不限");
					for (AtmProjectArea area : areas) {
						districts.add(area.getName());
					}
					SearchDataAdapter searchDataAdapter = new SearchDataAdapter(
							mActivity, SearchDataAdapter.ADAPTER_TYPE_DISTRICT,
							districts);
					if (specialInfoDistrictList != null) {
						specialInfoDistrictList.setAdapter(searchDataAdapter);
						searchDataAdapter.notifyDataSetChanged();
					}
				}

				break;

			default:
				break;

			}
		}
	}

	public void refresh() {
		// Resets the district selection to 不限, reloads its options and refetches houses with the
		// other three selections kept.
		resetSearchTypeDistrict();
		updateData();
	}

	@Override
	public void onLoad(Bitmap bitmap, View targetView) {
		// Callback from the image loader started in CooperationAdapter. targetView is the image
		// view passed there, and a null bitmap leaves it unchanged.
		if (bitmap != null) {
			((ImageView) targetView).setImageBitmap(bitmap);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the house list uses this listener. The house goes to the detail page both as its id
		// string and as a parcelable, and is also stored on the activity. add keeps this fragment
		// beneath the detail page, and the back stack entry makes back return here, which triggers
		// onBackStackChanged. commitAllowingStateLoss commits even after the activity state was
		// saved.
		final HouseDetailFragment fragment = new HouseDetailFragment();
		Bundle args = new Bundle();
		AtmHouseInfo mAtmHouseInfo = (AtmHouseInfo) parent.getAdapter()
				.getItem(position);
		args.putString("houseId", String.valueOf(mAtmHouseInfo.getHouseId()));
		args.putParcelable("AtmHouseInfo", mAtmHouseInfo);
		fragment.setArguments(args);
		mActivity.mFavouriteTempData = mAtmHouseInfo;
		getFragmentManager().beginTransaction().add(R.id.container, fragment)
				.addToBackStack(fragment.TAG).commitAllowingStateLoss();
	}
	
	
	/**
	 * Row views for project_item, cached in each row's tag by CooperationAdapter.
	 */
	class ViewHolder {

		ImageView imgHeader;
		TextView txtTitle;
		TextView txtDesc;
		TextView txtRecomend;
		TextView txtRebate;
	}

	/**
	 * Binds AtmHouseInfo rows to project_item. The adapter keeps the list it was given, so callers
	 * show new data by creating a new adapter.
	 */
	@SuppressLint("InflateParams")
	public class CooperationAdapter extends
   com.dalnetra.adpter.base.BaseAdapter<AtmHouseInfo, MainActivity> {
		List<AtmHouseInfo> mData;

		public CooperationAdapter(
 List<AtmHouseInfo> mData, MainActivity mCtx) {
			super(mData, mCtx);
			this.mData = mData;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mCtx).inflate(
						R.layout.project_item, null);
				holder.imgHeader = (ImageView) convertView
						.findViewById(R.id.poject_img);
				holder.txtTitle = (TextView) convertView
						.findViewById(R.id.project_name);
				holder.txtDesc = (TextView) convertView
						.findViewById(R.id.project_desc);
				holder.txtRecomend = (TextView) convertView
						.findViewById(R.id.project_recommend);
				holder.txtRebate = (TextView) convertView
						.findViewById(R.id.project_rebate);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final AtmHouseInfo mAtmHouseInfo = mData.get(position);
			holder.txtTitle.setText(mAtmHouseInfo.getProjectName());
			holder.txtDesc.setText(mAtmHouseInfo.getHouseVantage());
			holder.txtRebate.setText(mAtmHouseInfo.getHouseProfit());
			holder.txtRecomend.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Records the upload page as the page to return to before the login check, which
					// receives this row's house.
					MainApplication
							.getApplicationInstance().setLastWantPage(MainApplication.PAGE_UPLOAD);
					mActivity
							.checkLogin(mAtmHouseInfo);

				}
			});

			// 加载图片：本地已有则直接读取，否则下载
			String imgPath = mAtmHouseInfo.getHouseSmallImg();
			String fileName = FileUtils.getFileName(imgPath);
			// The cache path is HOUSE_ICON_PATH plus the file name derived from the image path;
			// the same path is handed to the loader below.
			final File file = new File(Constant.HOUSE_ICON_PATH + fileName);
			if (file.exists()) {
				// Decoded at 135 dp square, converted to pixels for the screen density. A null
				// result leaves the image view as it was.
				Bitmap mBitmap = BitmapUtils.getBitmapFromFile(file,
						DensityUtil.dip2px(mActivity, 135),
						DensityUtil.dip2px(mActivity, 135));
				if (mBitmap != null) {
					holder.imgHeader.setImageBitmap(mBitmap);
				}
			} else {
				// Downloads start only when getUid() is not 1; the loaded bitmap arrives through
				// onLoad.
				if (MainApplication.getApplicationInstance().getUid() != 1) {
					MainApplication
							.getApplicationInstance()
							.mImageLoader
							.loadImage(
									imgPath,
									file.getAbsolutePath(),
									holder.imgHeader,
									DensityUtil.dip2px(mActivity, 135),
									DensityUtil.dip2px(mActivity, 135),
									SpecialHouseFragment.this);
				}
			}
			return convertView;
		}
	}

	@Override
    public void onDestroyView() {
         // Undoes the back stack registration from onViewCreated and nulls the bound views, so
         // callbacks arriving later see null fields.
         super.onDestroyView();
        getFragmentManager().removeOnBackStackChangedListener(this);
        ButterKnife.reset(this);
    }
}
