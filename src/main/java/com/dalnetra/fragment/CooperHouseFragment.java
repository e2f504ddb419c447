/*
 * Shows a list of cooperation house projects with four drop-down filters (district, house type,
 * square, single price) and a text search over project names. onCreateView binds the views, wires
 * the drawers and lists, and fills each filter list with a leading "不限" entry that stands for no
 * filter; onViewCreated then sends the first house-list request. Choosing an option stores it in
 * an mCurr* field, closes its drawer and calls updateData, which sends every selection other than
 * "不限" as an id. onPostExecute routes responses by request aid: aid 131 stores the houses in
 * mCooperRationList and aid 134 fills the district drawer. Typing in the search bar filters
 * mCooperRationList locally without a request, and tapping a house opens HouseDetailFragment on
 * the back stack.
 */
package com.dalnetra.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
import com.dalnetra.utils.ToastUtil;
import com.dalnetra.view.MultiDirectionSlidingDrawer;
import com.dalnetra.view.MultiDirectionSlidingDrawer.OnDrawerCloseListener;
import com.dalnetra.view.MultiDirectionSlidingDrawer.OnDrawerOpenListener;
import android.animation.Animator;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for back-stack changes, list taps, network results, image
 * loads, root touches and clicks. The view fields below are filled by
 * CooperHouseFragment$$ViewInjector and are null outside the span from onCreateView to
 * onDestroyView.
 */
public class CooperHouseFragment extends BaseFragment implements
		FragmentManager.OnBackStackChangedListener, OnItemClickListener,
		WebServiceListener, OnLoadListener, OnTouchListener, OnClickListener {

	@InjectView(R.id.cooper_info_house_list)
	ListView cooperInfoHouseList;

	@InjectView(R.id.cooper_search_layout)
	LinearLayout cooperSearchLayout;

	// search bar elements
	@InjectView(R.id.cooper_search_bar_input)
	EditText cooperSearchInput;

	@InjectView(R.id.cooper_search_bar_cancel)
	TextView cooperSearchCancel;

	//////////////////////////

	@InjectView(R.id.cooper_search_type_area_layout)
	LinearLayout cooperSearchTypeAreaLayout;

	@InjectView(R.id.cooper_search_type_house_type_layout)
	LinearLayout cooperSearchTypeHouseTypeLayout;

	@InjectView(R.id.cooper_search_type_square_layout)
	LinearLayout cooperSearchTypeSquareLayout;

	@InjectView(R.id.cooper_search_type_single_price_layout)
	LinearLayout cooperSearchTypeSinglePriceLayout;

	@InjectView(R.id.cooper_search_type_area)
	TextView cooperSearchTypeArea;

	@InjectView(R.id.cooper_search_type_house_type)
	TextView cooperSearchTypeHouseType;

	@InjectView(R.id.cooper_search_type_square)
	TextView cooperSearchTypeSquare;

	@InjectView(R.id.cooper_search_type_single_price)
	TextView cooperSearchTypeSinglePrice;

	/**
	 * Made visible whenever any filter drawer opens and hidden when one closes. A tap on it closes
	 * all drawers.
	 */
	@InjectView(R.id.cooper_info_house_mask)
	View cooperInfoHouseMask;

	@InjectView(R.id.cooper_areaPanelHandleButton)
	Button cooperAreaPanelHandleButton;

	@InjectView(R.id.cooper_areaPanelHandle)
	LinearLayout cooperAreaPanelHandle;

	@InjectView(R.id.cooper_info_district_list)
	ListView cooperInfoDistrictList;

	@InjectView(R.id.cooper_areaPanelContent)
	LinearLayout cooperAreaPanelContent;

	/**
	 * Area drawer; its open and close listeners toggle the mask and restyle the area tab label.
	 */
	@InjectView(R.id.cooper_search_type_area_panel)
	MultiDirectionSlidingDrawer cooperSearchTypeAreaPanel;

	////////////////////type panel///////////
	@InjectView(R.id.cooper_TypePanelHandleButton)
	Button cooperTypePanelHandleButton;

	@InjectView(R.id.cooper_houseTypePanelHandle)
	LinearLayout cooperHouseTypePanelHandle;

	@InjectView(R.id.cooper_info_house_type_list)
	ListView cooperInfoHouseTypeList;

	@InjectView(R.id.cooper_houseTypePanelContent)
	LinearLayout cooperHouseTypePanelContent;

	@InjectView(R.id.cooper_search_type_house_type_panel)
	MultiDirectionSlidingDrawer cooperSearchTypeHouseTypePanel;

	//////////square panel/////
	@InjectView(R.id.cooper_squarePanelHandleButton)
	Button cooperSquarePanelHandleButton;

	@InjectView(R.id.cooper_squarePanelHandle)
	LinearLayout cooperSquarePanelHandle;

	@InjectView(R.id.cooper_info_square_list)
	ListView cooperInfoSquareList;

	@InjectView(R.id.cooper_squarePanelContent)
	LinearLayout cooperSquarePanelContent;

	@InjectView(R.id.cooper_search_type_square_panel)
	MultiDirectionSlidingDrawer cooperSearchTypeSquarePanel;

	///////////single price panel/////
	@InjectView(R.id.singlePricePanelHandleButton)
	Button singlePricePanelHandleButton;

	@InjectView(R.id.singlePricePanelHandle)
	LinearLayout singlePricePanelHandle;

	@InjectView(R.id.cooper_info_single_price_list)
	ListView cooperInfoSinglePriceList;

	@InjectView(R.id.singlePricePanelContent)
	LinearLayout singlePricePanelContent;

	@InjectView(R.id.cooper_search_type_single_price_panel)
	MultiDirectionSlidingDrawer cooperSearchTypeSinglePricePanel;
	
	
	
	@InjectView(R.id.cooper_panel_groups)
	FrameLayout cooperPanelGroups;

	/**
	 * True while the search bar is showing. onBackStackChanged reads it to restore the matching
	 * title bar button when this fragment is back on top.
	 */
	private boolean isSearching;

	/**
	 * Set in onAttach, which runs before onCreateView. The filter resets and updateData
	 * dereference it from onCreateView onward.
	 */
	private MainActivity mActivity;
	private YoYoString rope;

	/**
	 * Current district selection; like the two fields below it, it is either "不限", which
	 * updateData leaves out of the request, or an option name that updateData maps to an id.
	 */
	private String mCurrDistrict;
	private String mCurrHouseType;
	private String mCurrSquare;
	private String mCurrSinglePrice;
	/**
	 * Current search text, used by completeSearchAction as a substring filter on project names.
	 */
	private String mCurrName;

	/**
	 * Whether the district list has been filled. It is set as soon as the district request is
	 * sent, while the three flags below are set only when the application's name list was
	 * non-empty, so an empty list is tried again each time its tab is tapped.
	 */
	private boolean mInitDistrict;
	private boolean mInitHouseType;
	private boolean mInitSquare;
	private boolean mInitSinglePrice;

	/**
	 * 合作项目列表
	 */
	List<AtmHouseInfo> mCooperRationList;

	public CooperHouseFragment() {
		super(CooperHouseFragment.class);
	}

	/**
	 * Inflates the layout and binds views first, because every later step touches the bound
	 * fields. The filter lists are filled before the method returns, and resetSearchTypeDistrict
	 * already starts a network request here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_cooper, container, false);
		ButterKnife.inject(this, view);

		// Only the house list keeps this listener. The four filter lists receive it as well, but
		// the anonymous listeners set further down replace it, because a ListView holds a single
		// item-click listener.
		cooperInfoHouseList.setOnItemClickListener(this);
		cooperInfoDistrictList.setOnItemClickListener(this);
		cooperInfoHouseTypeList.setOnItemClickListener(this);
		cooperInfoSquareList.setOnItemClickListener(this);
		cooperInfoSinglePriceList.setOnItemClickListener(this);

		// All four open listeners do the same thing: they show the mask over the house list while
		// a drawer is open.
		cooperSearchTypeAreaPanel
				.setOnDrawerOpenListener(new OnDrawerOpenListener() {
					@Override
					public void onDrawerOpened() {
						cooperInfoHouseMask.setVisibility(View.VISIBLE);
					}
				});

		cooperSearchTypeHouseTypePanel
				.setOnDrawerOpenListener(new OnDrawerOpenListener() {
					@Override
					public void onDrawerOpened() {
						cooperInfoHouseMask.setVisibility(View.VISIBLE);
					}
				});

		cooperSearchTypeSquarePanel
				.setOnDrawerOpenListener(new OnDrawerOpenListener() {
					@Override
					public void onDrawerOpened() {
						cooperInfoHouseMask.setVisibility(View.VISIBLE);
					}
				});

		cooperSearchTypeSinglePricePanel
				.setOnDrawerOpenListener(new OnDrawerOpenListener() {
					@Override
					public void onDrawerOpened() {
						cooperInfoHouseMask.setVisibility(View.VISIBLE);
					}
				});

		// The close listeners undo what onClick does on opening: they hide the mask and set the
		// tab label back to black with the icon_8 arrow. They also run when closeAllPanel closes a
		// drawer.
		cooperSearchTypeAreaPanel
				.setOnDrawerCloseListener(new OnDrawerCloseListener() {
					@Override
					public void onDrawerClosed() {
						cooperInfoHouseMask.setVisibility(View.GONE);

						cooperSearchTypeArea.setTextColor(Color.BLACK);
						cooperSearchTypeArea
								.setCompoundDrawablesWithIntrinsicBounds(
										null,
										null,
										getResources().getDrawable(
												R.drawable.icon_8), null);

					}
				});

		cooperSearchTypeHouseTypePanel
				.setOnDrawerCloseListener(new OnDrawerCloseListener() {

					@Override
					public void onDrawerClosed() {
						cooperInfoHouseMask.setVisibility(View.GONE);

						cooperSearchTypeHouseType.setTextColor(Color.BLACK);
						cooperSearchTypeHouseType
								.setCompoundDrawablesWithIntrinsicBounds(null,
										null,
										getResources().getDrawable(
												R.drawable.icon_8), null);

					}
				});

		cooperSearchTypeSquarePanel
				.setOnDrawerCloseListener(new OnDrawerCloseListener() {

					@Override
					public void onDrawerClosed() {
						cooperInfoHouseMask.setVisibility(View.GONE);

						cooperSearchTypeSquare.setTextColor(Color.BLACK);
						cooperSearchTypeSquare
								.setCompoundDrawablesWithIntrinsicBounds(null,
										null,
										getResources().getDrawable(
												R.drawable.icon_8), null);

					}
				});

		cooperSearchTypeSinglePricePanel
				.setOnDrawerCloseListener(new OnDrawerCloseListener() {

					@Override
					public void onDrawerClosed() {
						cooperInfoHouseMask.setVisibility(View.GONE);

						cooperSearchTypeSinglePrice.setTextColor(Color.BLACK);
						cooperSearchTypeSinglePrice
								.setCompoundDrawablesWithIntrinsicBounds(null,
										null,
										getResources().getDrawable(
												R.drawable.icon_8), null);

					}
				});

		// Stores the tapped name as the current district and redraws the list, so
		// SearchDataAdapter moves the highlight to that row. It then shows the name on the tab, or
		// the default label when "不限" is chosen, closes the drawer and reloads the house list from
		// the server.
		cooperInfoDistrictList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						SearchDataAdapter adapter = (SearchDataAdapter) parent
								.getAdapter();
						String item = (String) adapter.getItem(position);
						mCurrDistrict = item;
						adapter.notifyDataSetChanged();

						if (item.equals("不限")) {
							cooperSearchTypeArea
									.setText("区域");
						} else {
							cooperSearchTypeArea.setText(item);
						}
						cooperSearchTypeAreaPanel.animateClose();
						updateData();
					}
				});

		// Same steps as the district handler, applied to the house type selection and its tab.
		cooperInfoHouseTypeList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						SearchDataAdapter adapter = (SearchDataAdapter) parent
								.getAdapter();
						String item = (String) adapter.getItem(position);
						mCurrHouseType = item;
						adapter.notifyDataSetChanged();

						if (item.equals("不限")) {
							cooperSearchTypeHouseType
									.setText("户型");
						} else {
							cooperSearchTypeHouseType.setText(item);
						}
						cooperSearchTypeHouseTypePanel.animateClose();
						updateData();
					}
				});

		// Same steps as the district handler, applied to the square selection and its tab.
		cooperInfoSquareList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						SearchDataAdapter adapter = (SearchDataAdapter) parent
								.getAdapter();
						String item = (String) adapter.getItem(position);
						mCurrSquare = item;
						adapter.notifyDataSetChanged();

						if (item.equals("不限")) {
							cooperSearchTypeSquare
									.setText("面积");
						} else {
							cooperSearchTypeSquare.setText(item);
						}
						cooperSearchTypeSquarePanel.animateClose();
						updateData();
					}
				});

		// Same steps as the district handler, applied to the single-price selection and its tab.
		cooperInfoSinglePriceList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						SearchDataAdapter adapter = (SearchDataAdapter) parent
								.getAdapter();
						String item = (String) adapter.getItem(position);
						mCurrSinglePrice = item;
						adapter.notifyDataSetChanged();

						if (item.equals("不限")) {
							cooperSearchTypeSinglePrice
									.setText("单价");
						} else {
							cooperSearchTypeSinglePrice.setText(item);
						}
						cooperSearchTypeSinglePricePanel.animateClose();
						updateData();
					}
				});

		// The four tabs and the mask all go to onClick, which tells them apart by view id.
		cooperSearchTypeAreaLayout.setOnClickListener(this);
		cooperSearchTypeHouseTypeLayout.setOnClickListener(this);
		cooperSearchTypeSquareLayout.setOnClickListener(this);
		cooperSearchTypeSinglePriceLayout.setOnClickListener(this);
		cooperInfoHouseMask.setOnClickListener(this);

		/**
		 * 筛选条件初始化
		 */
		resetSearchTypeDistrict();
		resetSearchTypeHouseType();
		resetSearchTypeSquare();
		resetSearchTypeSinglePrice();
		ButterKnife.inject(this, view);

		// On every edit, the cancel button is shown only for non-empty text, the text becomes the
		// name filter and the loaded list is re-filtered locally. After the edit, any open drawer
		// is closed.
		cooperSearchInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1,
					int i2) {
				if (charSequence.length() == 0) {
					cooperSearchCancel.setVisibility(View.GONE);
				} else {
					cooperSearchCancel.setVisibility(View.VISIBLE);
				}
				mCurrName = charSequence.toString();
				completeSearchAction();

			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i,
					int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				closeAllPanel();
			}
		});

		cooperSearchCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Clearing the text fires the watcher above. The watcher hides this button and,
				// because the name filter is now empty, shows the whole loaded list again.
				cooperSearchInput.setText("");

			}
		});
		// The search bar starts hidden; searchListener makes it visible and slides it in.
		cooperSearchLayout.setVisibility(View.GONE);
		return view;
	}

	/**
	 * Shows a one-entry list ("不限") at once and asks the server for the selected city's districts.
	 * The aid 134 response in onPostExecute then replaces this adapter with the full list. The
	 * selection is reset to "不限" before the request is sent.
	 */
	private void resetSearchTypeDistrict() {
		mInitDistrict = true;
		mCurrDistrict = "不限";

		List<String> districts = new ArrayList<String>();
		districts.add(0, "不限");
		cooperInfoDistrictList.setAdapter(new SearchDataAdapter(mActivity, SearchDataAdapter.ADAPTER_TYPE_DISTRICT,
		        districts));

		// 联网获取数据
		HttpGetAsyncClient cooperCityDistrict = new HttpGetAsyncClient(mActivity, this);
		cooperCityDistrict.setRequestAid(134);

		Request cooperRequest = new Request();
		// The interface path carries the activity's currently selected city code.
		cooperRequest.setInterface(String.format("myInfo/getCityWithAreaList/%s", mActivity.getSelectedCityCode()));
		cooperCityDistrict.execute(cooperRequest);
	}

	/**
	 * Resets the selection and builds the option list from the application's house-type names,
	 * with "不限" inserted at index 0 so it is always the first row. The square and single-price
	 * resets below follow the same pattern.
	 */
	private void resetSearchTypeHouseType() {
		mCurrHouseType = "不限";
		List<String> houseTypes = MainApplication.getApplicationInstance().getHouseTypeNameList();
		if (houseTypes.size() > 0) {
			mInitHouseType = true;
		}
		houseTypes.add(0, "不限");
		cooperInfoHouseTypeList.setAdapter(new SearchDataAdapter(mActivity, SearchDataAdapter.ADAPTER_TYPE_HOUSE_TYPE,
		        houseTypes));
	}

	/**
	 * Same pattern as the house type reset, using the application's square names.
	 */
	private void resetSearchTypeSquare() {
		mCurrSquare = "不限";
		List<String> squares = MainApplication.getApplicationInstance().getSquareNameList();
		if (squares.size() > 0) {
			mInitSquare = true;
		}
		squares.add(0, "不限");
		cooperInfoSquareList.setAdapter(new SearchDataAdapter(mActivity, SearchDataAdapter.ADAPTER_TYPE_SQUARE,
		        squares));
	}

	/**
	 * Same pattern as the house type reset, using the application's single-price names.
	 */
	private void resetSearchTypeSinglePrice() {
		mCurrSinglePrice = "不限";
		List<String> singlePrices = MainApplication.getApplicationInstance().getSinglePriceNameList();
		if (singlePrices.size() > 0) {
			mInitSinglePrice = true;
		}
		singlePrices.add(0, "不限");
		cooperInfoSinglePriceList.setAdapter(new SearchDataAdapter(mActivity,
		        SearchDataAdapter.ADAPTER_TYPE_SINGLE_PRICE, singlePrices));
	}

	/**
	 * Keeps only the projects whose name contains mCurrName as a case-sensitive substring. For
	 * example, with "Bay" and projects "Bay View" and "Hillside", only "Bay View" remains. An
	 * empty name keeps every project, since indexOf("") is 0. When no projects are loaded yet, it
	 * returns and the list stays as it is.
	 */
	private void completeSearchAction() {
		List<AtmHouseInfo> mSpecialist = new ArrayList<AtmHouseInfo>();

		if (mSpecialist != null && mCooperRationList != null
				&& mCooperRationList.size() > 0) {
			for (int i = 0; i < mCooperRationList.size(); i++) {
				AtmHouseInfo atmHouseInfo = mCooperRationList.get(i);
				if (atmHouseInfo.getProjectName().indexOf(mCurrName) != -1) {
					mSpecialist.add(atmHouseInfo);
				}
			}
		} else {
			return;
		}

		// A new adapter is bound each time, so the filtered list is separate from
		// mCooperRationList, which keeps the full set for later searches.
		CooperationAdapter cooperationAdapter = new CooperationAdapter(
				mSpecialist, mActivity);
		cooperInfoHouseList.setAdapter(cooperationAdapter);
		cooperationAdapter.notifyDataSetChanged();

	}

	/**
	 * Builds the house-list request with aid 131, which onPostExecute handles. Each filter other
	 * than "不限" is sent as the id the application maps its name to, turned into a string by the ""
	 * + concatenation. Filters left at "不限" are not set on the body at all.
	 */
	private void updateData() {

		// 联网获取数据
		HttpGetAsyncClient cooperHouseAsyncClient = new HttpGetAsyncClient(
				mActivity, this, this);
		cooperHouseAsyncClient
				.setRequestAid(131);

		Request cooperHouseRequest = new Request();
		cooperHouseRequest.setInterface("myInfo/getHouseInfoList?");
		// When the activity has no city data, the houseProjectCity query parameter falls back to a
		// fixed city code.
		if(mActivity.cityData == null)
			cooperHouseRequest.addParam("houseProjectCity", "210200");
		else 
			cooperHouseRequest.addParam("houseProjectCity", mActivity.cityData.getCityCode());
		HouseInfoVO data = new HouseInfoVO();
		data.setDeviceType("0");
		data.setHouseFrom("0");
		if (MainApplication.getApplicationInstance().isLogin())
			data.setExtUserId(MainApplication.getApplicationInstance().getUid());
		// The body's city comes from getSelectedCityCode, separately from the query parameter
		// above.
		data.setHouseProjectCity(mActivity.getSelectedCityCode());

		if (!mCurrDistrict.equals("不限")) {
			data.setHouseDistricts(""
					+ MainApplication.getApplicationInstance().getAreaIdByName(
							mCurrDistrict));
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

		cooperHouseRequest.setObj(data);

		System.out.println(cooperHouseRequest);

		cooperHouseAsyncClient.execute(cooperHouseRequest);
	}

	/**
	 * Registers the back-stack listener, which onDestroyView removes again. It also sets the root
	 * touch handler and starts the first house-list load.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getFragmentManager().addOnBackStackChangedListener(this);
		view.setOnTouchListener(this);
		updateData();
	}

	/**
	 * Returning true consumes every touch that reaches the root view, so the touch stops here
	 * instead of passing on to the parent.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * The host must be a MainActivity; any other activity makes this cast throw.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (MainActivity) activity;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Starts analytics page tracking under TAG; onPause ends it with the same key, so the two
		// calls stay paired.
		MobclickAgent.onPageStart(TAG);

	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd(TAG);
	}

	/**
	 * Caches the row views of a project item on the row's tag, so recycled rows skip the
	 * findViewById calls.
	 */
	class ViewHolder {

		ImageView imgHeader;
		TextView txtTitle;
		TextView txtDesc;
		TextView txtRecomend;
		TextView txtRebate;
		TextView txtSpecial;
	}

	/**
	 * Binds AtmHouseInfo items to project_item rows. It keeps its own reference to the list passed
	 * in, which getView reads by position.
	 */
	@SuppressLint("InflateParams")
	public class CooperationAdapter extends
			com.dalnetra.adpter.base.BaseAdapter<AtmHouseInfo, MainActivity> {

		List<AtmHouseInfo> mData;

		public CooperationAdapter(List<AtmHouseInfo> mData, MainActivity mCtx) {
			super(mData, mCtx);
			this.mData = mData;
		}

		/**
		 * Reuses the holder on convertView when one is given. It binds the name, vantage and
		 * profit text, and wires the recommend control to record the upload page as the wanted
		 * page and run the activity's login check with this house. The image comes from a cached
		 * file under Constant.HOUSE_ICON_PATH named after the URL's file name.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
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
				holder.txtSpecial = (TextView) convertView
						.findViewById(R.id.txtSpecial);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Final so the recommend click listener can capture this row's house.
			final AtmHouseInfo mAtmHouseInfo = mData.get(position);
			holder.txtTitle.setText(mAtmHouseInfo.getProjectName());
			holder.txtDesc.setText(mAtmHouseInfo.getHouseVantage());
			holder.txtRebate.setText(mAtmHouseInfo.getHouseProfit());

			holder.txtRecomend.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					MainApplication.getApplicationInstance().setLastWantPage(MainApplication.PAGE_UPLOAD);
					mActivity.checkLogin(mAtmHouseInfo);
				}
			});
			holder.txtSpecial.setVisibility(View.GONE);

			String imgPath = mAtmHouseInfo.getHouseSmallImg();
			String fileName = FileUtils.getFileName(imgPath);

			final File file = new File(Constant.HOUSE_ICON_PATH + fileName);
			// A cached file is decoded at 135dp on each side; if decoding returns null, the image
			// view is left unchanged.
			if (file.exists()) {
				Bitmap mBitmap = BitmapUtils.getBitmapFromFile(
						file,
						DensityUtil.dip2px(mActivity, 135),
						DensityUtil.dip2px(mActivity, 135));
				if (mBitmap != null) {
					holder.imgHeader.setImageBitmap(mBitmap);
				}
			} else {
				// The download is skipped when the user id is 1. Otherwise the image loader
				// fetches the image into the cache path and reports back through onLoad.
				if(MainApplication.getApplicationInstance().getUid() != 1) {
					MainApplication.getApplicationInstance().mImageLoader.loadImage(imgPath,
							file.getAbsolutePath(), holder.imgHeader,
							DensityUtil.dip2px(mActivity, 135),
							DensityUtil.dip2px(mActivity, 135), 
							CooperHouseFragment.this);
				}

			}
			return convertView;
		}

	}

	/**
	 * For each tab, a tap while any drawer is open only closes the drawers, because closeAllPanel
	 * then returns true. Otherwise the tap fills the filter list if it is not yet filled,
	 * highlights the tab with color_main and the icon_6 arrow, and opens that drawer. Moving from
	 * one open drawer to another therefore takes two taps.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cooper_search_type_area_layout:
			if (!closeAllPanel()) {
				if (!mInitDistrict) {
					resetSearchTypeDistrict();
				}
				cooperSearchTypeArea.setTextColor(getResources().getColor(
						R.color.color_main));
				cooperSearchTypeArea.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						getResources().getDrawable(R.drawable.icon_6), null);
				cooperSearchTypeAreaPanel.animateOpen();
			}
			break;

		case R.id.cooper_search_type_house_type_layout:
			if (!closeAllPanel()) {
				if (!mInitHouseType) {
					resetSearchTypeHouseType();
				}
				cooperSearchTypeHouseType.setTextColor(getResources().getColor(
						R.color.color_main));
				cooperSearchTypeHouseType
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								null,
								getResources().getDrawable(R.drawable.icon_6),
								null);
				cooperSearchTypeHouseTypePanel.animateOpen();
			}
			break;

		case R.id.cooper_search_type_square_layout:
			if (!closeAllPanel()) {
				if (!mInitSquare) {
					resetSearchTypeSquare();
				}
				cooperSearchTypeSquare.setTextColor(getResources().getColor(
						R.color.color_main));
				cooperSearchTypeSquare.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						getResources().getDrawable(R.drawable.icon_6), null);
				cooperSearchTypeSquarePanel.animateOpen();
			}
			break;

		case R.id.cooper_search_type_single_price_layout:
			if (!closeAllPanel()) {
				if (!mInitSinglePrice) {
					resetSearchTypeSinglePrice();
				}
				cooperSearchTypeSinglePrice.setTextColor(getResources()
						.getColor(R.color.color_main));
				cooperSearchTypeSinglePrice
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								null,
								getResources().getDrawable(R.drawable.icon_6),
								null);
				cooperSearchTypeSinglePricePanel.animateOpen();
			}
			break;

		// Tapping the mask closes whichever drawers are open.
		case R.id.cooper_info_house_mask:
			closeAllPanel();
			break;
		}
	}

	/**
	 * Starts closing each open drawer and returns true when at least one was open. Each close
	 * triggers that drawer's close listener set in onCreateView.
	 */
	public boolean closeAllPanel() {
		boolean result = false;

		if (cooperSearchTypeAreaPanel.isOpened()) {
			cooperSearchTypeAreaPanel.animateClose();
			result = true;
		}

		if (cooperSearchTypeHouseTypePanel.isOpened()) {
			cooperSearchTypeHouseTypePanel.animateClose();
			result = true;
		}

		if (cooperSearchTypeSquarePanel.isOpened()) {
			cooperSearchTypeSquarePanel.animateClose();
			result = true;
		}

		if (cooperSearchTypeSinglePricePanel.isOpened()) {
			cooperSearchTypeSinglePricePanel.animateClose();
			result = true;
		}

		return result;
	}

	/**
	 * When this fragment is again at the top of the back stack, it restores its title bar. The
	 * right button is a search icon when not searching, or a cancel text when the search bar is
	 * open. isAdded guards the getResources calls.
	 */
	@Override
	public void onBackStackChanged() {
		if (isAdded() && mActivity.isOnBackStackTop(TAG)) {
			if (!isSearching) {
				mActivity.onShowChildFragment(
						getResources().getString(R.string.cooperation_projects),
						R.drawable.search_pressed, searchListener);

			} else {
				mActivity
						.onShowChildFragment(
								getResources().getString(
										R.string.cooperation_projects),
								getResources().getString(
										R.string.cooperation_projects_cancle),
								cancelListener);
			}
		}
	}

	/**
	 * Returns early when the fragment is not added, since the resource lookups need an attached
	 * fragment. Otherwise it shows the normal title with the search button, slides the search bar
	 * out and hides it when the animation ends, then rebinds the full loaded list.
	 */
	public void updateTitle() {
		if (!isAdded()) {
			return;
		}
		
		// normal title bar
		mActivity.onShowChildFragment(
				getResources().getString(R.string.tabbar_data),
				R.drawable.search_pressed, searchListener);

		rope = YoYo.with(Techniques.SlideOutRight).duration(300)
				.onEnd(new AnimatorCallback() {
					@Override
					public void call(Animator animator) {
						cooperSearchLayout.setVisibility(View.GONE);
					}
				}).playOn(cooperSearchLayout);

		initHouseData();

	}

	/**
	 * Runs when the search button in the title bar is tapped. It makes the bar visible before
	 * sliding it in, switches the right button to cancel and marks the fragment as searching.
	 */
	MainActivity.OnRightClickListener searchListener = new MainActivity.OnRightClickListener() {
		@Override
		public void onRightClick() {
			cooperSearchLayout.setVisibility(View.VISIBLE);
			rope = YoYo.with(Techniques.SlideInRight).duration(300)
					.playOn(cooperSearchLayout);

			mActivity.onShowChildFragment(
					getResources().getString(R.string.cooperation_projects),
					getResources().getString(R.string.app_cancel),
					cancelListener);
			isSearching = true;
		}
	};

	/**
	 * Hides the keyboard and clears the text, which re-filters through the watcher. It restores
	 * the search button and rebinds the full loaded list when one exists. It then slides the bar
	 * out, hides it at the end of the animation and clears isSearching.
	 */
	MainActivity.OnRightClickListener cancelListener = new MainActivity.OnRightClickListener() {
		@Override
		public void onRightClick() {
			mActivity.closeInputMethod();
			cooperSearchInput.setText("");
			mActivity.onShowChildFragment(
					getResources().getString(R.string.cooperation_projects),
					R.drawable.search_pressed, searchListener);
			if (mCooperRationList != null) {
				CooperationAdapter cooperationAdapter = new CooperationAdapter(
						mCooperRationList, mActivity);
				cooperInfoHouseList.setAdapter(cooperationAdapter);
				cooperationAdapter.notifyDataSetChanged();
			}

			rope = YoYo.with(Techniques.SlideOutRight).duration(300)
					.onEnd(new AnimatorCallback() {
						@Override
						public void call(Animator animator) {
							cooperSearchLayout.setVisibility(View.GONE);
						}
					}).playOn(cooperSearchLayout);
			isSearching = false;
		}
	};

	/**
	 * Rebinds the list to whatever mCooperRationList currently holds.
	 */
	public void initHouseData() {
		CooperationAdapter cooperationAdapter = new CooperationAdapter(
				mCooperRationList, mActivity);
		cooperInfoHouseList.setAdapter(cooperationAdapter);
		cooperationAdapter.notifyDataSetChanged();

	}

	/**
	 * One adapter class serves all four filter lists. mType chooses which mCurr* field marks the
	 * selected row, so these lists need no other state.
	 */
	@SuppressLint("InflateParams")
	private class SearchDataAdapter extends BaseAdapter {

		public static final int ADAPTER_TYPE_DISTRICT = 0;
		public static final int ADAPTER_TYPE_HOUSE_TYPE = 2;
		public static final int ADAPTER_TYPE_SQUARE = 3;
		public static final int ADAPTER_TYPE_SINGLE_PRICE = 4;

		private Activity mContext;
		private int mType;
		private List<String> mData;

		private Drawable mLeftDrawable;

		public SearchDataAdapter(Activity context, int type, List<String> data) {
			super();

			mContext = context;
			mType = type;
			mData = data;

			// Builds a small green colour drawable with fixed bounds of 10 by 40.
			mLeftDrawable = new ColorDrawable(Color.GREEN);
			mLeftDrawable.setBounds(0, 0, 10, 40);
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		public Object getItem(int position) {
			return mData.get(position);
		}

		/**
		 * Every row reports id 0; the item-click handlers read items by position instead.
		 */
		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			SearchDataHolder holder;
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
			// The row equal to the current selection for this adapter's type shows its image and
			// color_main text. Every other row is explicitly set back to a hidden image and black
			// text, because rows are recycled and could otherwise keep an old highlight.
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
			}
			return convertView;
		}
	}

	/**
	 * Row view cache for SearchDataAdapter, stored on each row's tag.
	 */
	class SearchDataHolder {
		public ImageView mImg;
		public TextView mText;
	}

	@Override
	public void onPreExecute() {

	}

	/**
	 * Null content is ignored. Otherwise the aid chooses the response type: 131 is a Data list of
	 * houses from updateData, and 134 is a Result holding city areas from resetSearchTypeDistrict.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(String content, int aid) {
		if (content != null) {
			switch (aid) {
			case 131:
				Data<AtmHouseInfo> mdata = MainActivity.mGson.fromJson(content,
						new TypeToken<Data<AtmHouseInfo>>() {
						}.getType());
				// The houses are used only when the status code is "ATM1000"; any other code
				// leaves the current list untouched.
				if (mdata.getStatusCode().equals("ATM1000")) {
					// The local list shadows the field and is then stored on it. The stored list
					// is the one the search filter and cancelListener work from.
					List<AtmHouseInfo> mCooperRationList = mdata.getContent();
					this.mCooperRationList = mCooperRationList;
					// The list view is null after onDestroyView, so the adapter is bound only
					// while the view exists. The data is still kept.
					if (cooperInfoHouseList != null) {
						CooperationAdapter cooperationAdapter = new CooperationAdapter(
								mCooperRationList, mActivity);
						cooperInfoHouseList.setAdapter(cooperationAdapter);
						cooperationAdapter.notifyDataSetChanged();
					}
				}
				break;

			case 134:
				Result<AtmCityInfoVO> result = MainActivity.mGson.fromJson(
						content, new TypeToken<Result<AtmCityInfoVO>>() {
						}.getType());
				// Any status other than "ATM1000" shows the server's message as a toast and keeps
				// the current district list.
				if (result.getStatusCode().equals("ATM1000")) {
					List<AtmProjectArea> mdistricts = result.getContent()
							.getAreas();
					// The district drawer's new list starts with "不限", followed by the area names
					// in the order the server returned them.
					List<String> mStringlList = new ArrayList<String>();
					mStringlList.add(0, "不限");

					for (AtmProjectArea atmProjectArea : mdistricts) {
						mStringlList.add(atmProjectArea.getName());
					}

					SearchDataAdapter searchDataAdapter = new SearchDataAdapter(
							mActivity,
							SearchDataAdapter.ADAPTER_TYPE_DISTRICT,
							mStringlList);
					if (cooperInfoDistrictList != null) {
						cooperInfoDistrictList.setAdapter(searchDataAdapter);
						searchDataAdapter.notifyDataSetChanged();
					}

				} else {
					ToastUtil.show(mActivity, result.getMessage());
				}
				break;
			}
		}
	}

	/**
	 * Fetches the district list again for the activity's current city and reloads the houses. The
	 * district selection returns to "不限", while the other three filters keep their values.
	 */
	public void refresh(){
		resetSearchTypeDistrict();
		updateData();
	}
	
	
	/**
	 * Image loader callback for rows whose image was not cached yet. A null bitmap leaves the view
	 * as it is.
	 */
	@Override
	public void onLoad(Bitmap bitmap, View targetView) {
		if (bitmap != null) {
			ImageView imgView = (ImageView) targetView;
			imgView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Reached only from the house list, since the filter lists have their own listeners. The
	 * tapped house is placed on the activity's mFavouriteTempData and passed to
	 * HouseDetailFragment both as an id string and as a parcelable.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	        long id) {
		HouseDetailFragment mHouseDetailFragment = new HouseDetailFragment();
		Bundle bundle = new Bundle();
		final AtmHouseInfo atmHouseInfo = (AtmHouseInfo) parent.getAdapter().getItem(position);
		mActivity.mFavouriteTempData = atmHouseInfo;
		bundle.putString("houseId", String.valueOf(atmHouseInfo.getHouseId()));
		bundle.putParcelable("AtmHouseInfo", atmHouseInfo);
		mHouseDetailFragment.setArguments(bundle);
		// The detail fragment is added over R.id.container rather than replacing it, and is put on
		// the back stack. commitAllowingStateLoss lets the commit go ahead even after the activity
		// has saved its state.
		getFragmentManager().beginTransaction().add(R.id.container, mHouseDetailFragment)
				.addToBackStack(mHouseDetailFragment.TAG).commitAllowingStateLoss();
	}

	/**
	 * Removes the back-stack listener added in onViewCreated, then nulls every bound view through
	 * ButterKnife.reset.
	 */
	@Override
    public void onDestroyView() {
	    super.onDestroyView();
	    getFragmentManager().removeOnBackStackChangedListener(this);
	    ButterKnife.reset(this);
    }

}
