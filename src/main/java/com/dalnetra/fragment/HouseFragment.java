/*
 * Shows house listings on two swipeable pages, page 0 loaded with houseFrom "1" and page 1 with
 * houseFrom "0"; each page has its own list and four drop-down filters: district, house type,
 * square and single price. A filter choice is stored as the text of the chosen entry. updateData
 * turns it into an id through MainApplication when it builds a request, and onPostExecute uses the
 * request aid to route each reply into a list or a district menu. currIndex is set on every page
 * change and decides which page's filters, list and highlights most methods work on. Typing in the
 * search bar narrows the current page's cached list by project name without a new request.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.reflect.TypeToken;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.ItemProjectAdapter;
import com.dalnetra.data.AtmHouseInfo;
import com.dalnetra.data.AtmProjectArea;
import com.dalnetra.net.base.Data;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.ImageLoader;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.Result;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.net.data.AtmCityInfoVO;
import com.dalnetra.net.data.HouseInfoVO;
import com.dalnetra.utils.ViewUtils;
import com.dalnetra.view.MultiDirectionSlidingDrawer;
import android.animation.Animator;

import java.util.ArrayList;
import java.util.List;

public class HouseFragment extends BaseFragment implements FragmentManager.OnBackStackChangedListener,View.OnClickListener,WebServiceListener,View.OnTouchListener,AdapterView.OnItemClickListener,ImageLoader.OnLoadListener{	
	
	/**
	 * True while the search bar is shown. updateTitle and onBackStackChanged read it to choose
	 * between the cancel text and the search icon for the title bar's right button.
	 */
	private boolean isSearchMode = false;
	/**
	 * Current search text. An empty string matches every project name in completeSearchAction,
	 * because indexOf("") returns 0.
	 */
	private String mCurrName = "";
	/**
	 * Last successful page-0 list from an aid 131 reply. completeSearchAction filters it and
	 * initHouseData rebinds it, so it has to remain the unfiltered source.
	 */
	private List<AtmHouseInfo> mSpecialist = new ArrayList<AtmHouseInfo>();
	/**
	 * Page-1 counterpart of mSpecialist, filled from aid 147 replies.
	 */
	private List<AtmHouseInfo> cooperLst = new ArrayList<AtmHouseInfo>();
	
	
	/**
	 * Found by hand in onCreateView and kept GONE until the title-bar search button slides it in.
	 */
	public LinearLayout hourseSearchLayout;
	/**
	 * ButterKnife.inject in onCreateView sets these injected fields, and ButterKnife.reset in
	 * onDestroyView nulls them, so they can only be used between those two calls.
	 */
	@InjectView(R.id.pager)
	
	ViewPager pager;
	@InjectView(R.id.search_bar_input) 
	EditText hourseSearchInput;
	@InjectView(R.id.search_bar_cancel) 
	TextView hourseSearchCancel;
	@InjectView(R.id.news_spec_title) 
	TextView hourseSpecTitle;
	@InjectView(R.id.news_copp_title) 
	TextView hourseCoopTitle;
	@InjectView(R.id.news_title_cursor_source)  
	ImageView newsTitle;
	
	//动画图片偏移量
	private int offset = 0;
	//动画图片宽度
	private int bmpW;
	//当前页卡编号
	private int currIndex = 0;
	//屏幕宽度
	private int screenWidth;
	
	/**
	 * Selected filter text per page. These start empty and become "不限" in the reset methods.
	 * updateData sends any other value as an id, and each filter menu highlights the row whose
	 * text equals the stored value.
	 */
	private String mSpecialCurrDistrict = "";
	private String mSpecialCurrHouseType = "";
	private String mSpecialCurrSquare = "";
	private String mSpecialCurrSinglePrice = "";
	private String mCooperCurrDistrict = "";
	private String mCooperCurrHouseType = "";
	private String mCooperCurrSquare = "";
	private String mCooperCurrSinglePrice = "";
	
	/**
	 * Page-1 views, looked up inside cooperView in onCreateView. The special* fields further down
	 * are the same set for page 0, looked up inside specialView.
	 */
	ListView cooperInfoHouseList;
	LinearLayout cooperSearchTypeAreaLayout;
	MultiDirectionSlidingDrawer cooperSearchTypeAreaPanel;	
	View cooperInfoHouseMask;
	Button cooperAreaPanelHandleButton;
	LinearLayout cooperAreaPanelHandle;
	ListView cooperInfoDistrictList;
	LinearLayout cooperAreaPanelContent;
	TextView cooperSearchTypeArea;
	
	LinearLayout cooperSearchTypeHouseTypeLayout;
	MultiDirectionSlidingDrawer cooperSearchTypeHouseTypePanel;	
	Button cooperTypePanelHandleButton;
	LinearLayout cooperHouseTypePanelHandle;
	ListView cooperInfoHouseTypeList;
	LinearLayout cooperHouseTypePanelContent;
	TextView cooperSearchTypeHouseType;
		
	LinearLayout cooperSearchTypeSquareLayout;
	MultiDirectionSlidingDrawer cooperSearchTypeSquarePanel;
	Button cooperSquarePanelHandleButton;
	LinearLayout cooperSquarePanelHandle;
	ListView cooperInfoSquareList;
	TextView cooperSearchTypeSquare;
	LinearLayout cooperSquarePanelContent;
	
	LinearLayout cooperSearchTypeSinglePriceLayout;
	MultiDirectionSlidingDrawer cooperSearchTypeSinglePricePanel;	
	ListView cooperInfoSinglePriceList;
	TextView cooperSearchTypeSinglePrice;
	FrameLayout cooperPanelGroups;
	
	
	ListView specialInfoHouseList;
	LinearLayout specialSearchTypeAreaLayout;
	MultiDirectionSlidingDrawer specialSearchTypeAreaPanel;	
	View specialInfoHouseMask;
	Button specialAreaPanelHandleButton;
	LinearLayout specialAreaPanelHandle;
	ListView specialInfoDistrictList;
	LinearLayout specialAreaPanelContent;
	TextView specialSearchTypeArea;
	
	LinearLayout specialSearchTypeHouseTypeLayout;
	MultiDirectionSlidingDrawer specialSearchTypeHouseTypePanel;	
	Button specialTypePanelHandleButton;
	LinearLayout specialHouseTypePanelHandle;
	ListView specialInfoHouseTypeList;
	LinearLayout specialHouseTypePanelContent;
	TextView specialSearchTypeHouseType;
		
	LinearLayout specialSearchTypeSquareLayout;
	MultiDirectionSlidingDrawer specialSearchTypeSquarePanel;
	Button squarePanelHandleButton;
	LinearLayout specialSquarePanelHandle;
	ListView specialInfoSquareList;
	TextView specialSearchTypeSquare;
	LinearLayout specialSquarePanelContent;
	
	LinearLayout specialSearchTypeSinglePriceLayout;
	MultiDirectionSlidingDrawer specialSearchTypeSinglePricePanel;	
	Button specialSinglePricePanelHandleButton;
	LinearLayout specialSinglePricePanelHandle;
	ListView specialInfoSinglePriceList;
	LinearLayout specialSinglePricePanelContent;
	TextView specialSearchTypeSinglePrice;
	FrameLayout specialPanelGroups;
	
	/**
	 * A flag is true once its filter menu has been filled or requested, and onClick re-runs the
	 * matching reset while a flag is still false. The district flags are set as soon as a request
	 * is sent; the others only when MainApplication already returned a non-empty name list.
	 */
	private boolean mInitSpecialDistrict;
	private boolean mInitSpecialHouseType;
	private boolean mInitSpecialSquare;
	private boolean mInitSpecialSinglePrice;
	
	private boolean mInitCooperDistrict;
	private boolean mInitCooperHouseType;
	private boolean mInitCooperSquare;
	private boolean mInitCooperSinglePrice;

	/**
	 * Root views of the two pages, inflated in onCreateView. initPagerAdapter adds them to
	 * fragmentList in the order special then cooper, so special is page 0 and cooper is page 1.
	 */
	View cooperView;
	View specialView;
	
	/**
	 * Backing list of MyPagerAdapter, which reports its size as the page count.
	 */
	ArrayList<View> fragmentList = new ArrayList<View>();
	ArrayList<String> titleList = new ArrayList<String>();
	private MyPagerAdapter adapter1;
	
	private ListView mListFull;
	private ListView mListPart;
	
	
	/**
	 * Message 999 reloads both pages' lists, asks the application to load areas and project
	 * properties again, and resets the district menu of the page currIndex names. If this fragment
	 * is not added or not visible, it also passes a message with what 10 to HomeFragment through
	 * mApp.sendNotify.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 999:
				updateData(0);
				updateData(1);
				mApp.startFindAreas();
	    		mApp.startFindProjectProperty();
				// Only the page given by currIndex has its district selection cleared and its
				// district request sent again; the other page keeps its district menu.
				if (currIndex == 0) {
					resetSpecialSearchTypeDistrict();
				} else {
					resetCooperSearchTypeDistrict();
				}
	    		if(!isAdded() || !isVisible()){
		    		Message notify = new Message();
					notify.what = 10;
					mApp.sendNotify(HomeFragment.class, notify);
	    		}
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	// 搜索栏动画
    private YoYo.YoYoString rope;
    
    public HouseFragment() {
		super(HouseFragment.class);
	}
	
    /**
     * Inflates the tab strip and both page layouts, looks up every page view by id, wires the
     * filter menus and the search bar, and returns the outer view. The back-stack listener added
     * here is removed in onDestroyView, so each view creation adds one registration that is later
     * removed.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
    	
    	getFragmentManager().addOnBackStackChangedListener(this);
    	
    	View mView=inflater.inflate(R.layout.news_layout, container,false);
    	// Has to run before hourseSearchInput, hourseSearchCancel and the two titles are used
    	// below, because this call fills those fields.
    	ButterKnife.inject(this, mView);
    	
    	// Page roots are inflated without being attached to a parent.
    	// MyPagerAdapter.instantiateItem adds them to the pager later.
    	specialView = inflater.inflate(R.layout.layout_special, container, false);
    	cooperView = inflater.inflate(R.layout.layout_cooper, container, false);  	
    	
    	hourseSearchLayout = (LinearLayout) mView.findViewById(R.id.house_search_layout);
    	
		hourseSearchLayout.setVisibility(View.GONE);
		
		// Page views are looked up inside specialView and cooperView, not inside mView, because
		// the page layouts belong to the pager and not to the returned view.
		specialSearchTypeArea = (TextView)specialView.findViewById(R.id.special_search_type_area);
		specialSearchTypeHouseType = (TextView)specialView.findViewById(R.id.special_search_type_house_type);
		specialSearchTypeHouseTypeLayout = (LinearLayout)specialView.findViewById(R.id.special_search_type_house_type_layout);
		specialSearchTypeSquare = (TextView)specialView.findViewById(R.id.special_search_type_square);
		specialSearchTypeSquareLayout = (LinearLayout)specialView.findViewById(R.id.special_search_type_square_layout);
		specialSearchTypeSinglePrice = (TextView)specialView.findViewById(R.id.special_search_type_single_price);
		specialSearchTypeSinglePriceLayout = (LinearLayout)specialView.findViewById(R.id.special_search_type_single_price_layout);
		specialInfoHouseList = (ListView)specialView.findViewById(R.id.special_info_house_list);
		specialInfoHouseMask = specialView.findViewById(R.id.special_info_house_mask);
		specialAreaPanelHandleButton = (Button)specialView.findViewById(R.id.special_areaPanelHandleButton);
		specialAreaPanelHandle = (LinearLayout)specialView.findViewById(R.id.special_areaPanelHandle);
		specialInfoDistrictList = (ListView) specialView.findViewById(R.id.special_info_district_list);
		specialAreaPanelContent = (LinearLayout) specialView.findViewById(R.id.special_areaPanelContent);
		specialSearchTypeAreaPanel = (MultiDirectionSlidingDrawer)specialView.findViewById(R.id.special_search_type_area_panel);
		specialTypePanelHandleButton = (Button)specialView.findViewById(R.id.special_TypePanelHandleButton);
		specialHouseTypePanelHandle = (LinearLayout)specialView.findViewById(R.id.special_houseTypePanelHandle);
		specialInfoHouseTypeList = (ListView) specialView.findViewById(R.id.special_info_house_type_list);
		specialHouseTypePanelContent = (LinearLayout) specialView.findViewById(R.id.special_singlePricePanelContent);
		specialSearchTypeHouseTypePanel = (MultiDirectionSlidingDrawer)specialView.findViewById(R.id.special_search_type_house_type_panel);
		squarePanelHandleButton = (Button)specialView.findViewById(R.id.squarePanelHandleButton);	
		specialSquarePanelHandle = (LinearLayout)specialView.findViewById(R.id.special_squarePanelHandle);
		specialInfoSquareList = (ListView) specialView.findViewById(R.id.special_info_square_list);
		specialSquarePanelContent = (LinearLayout)specialView.findViewById(R.id.special_squarePanelContent);
		specialSearchTypeSquarePanel = (MultiDirectionSlidingDrawer)specialView.findViewById(R.id.special_search_type_square_panel);
		specialSinglePricePanelHandleButton = (Button)specialView.findViewById(R.id.special_singlePricePanelHandleButton);	
		specialSinglePricePanelHandle = (LinearLayout)specialView.findViewById(R.id.special_singlePricePanelHandle);
		specialSinglePricePanelContent = (LinearLayout) specialView.findViewById(R.id.special_singlePricePanelContent);
		specialInfoSinglePriceList = (ListView)specialView.findViewById(R.id.special_info_single_price_list);
		specialSearchTypeSinglePricePanel = (MultiDirectionSlidingDrawer)specialView.findViewById(R.id.special_search_type_single_price_panel);														
		specialPanelGroups = (FrameLayout) specialView.findViewById(R.id.special_panel_groups);
		specialSearchTypeAreaLayout = (LinearLayout)specialView.findViewById(R.id.special_search_type_area_layout);

		cooperSearchTypeArea = (TextView)cooperView.findViewById(R.id.cooper_search_type_area);
		cooperSearchTypeHouseType = (TextView)cooperView.findViewById(R.id.cooper_search_type_house_type);
		cooperSearchTypeHouseTypeLayout = (LinearLayout)cooperView.findViewById(R.id.cooper_search_type_house_type_layout);
		cooperSearchTypeSquare = (TextView)cooperView.findViewById(R.id.cooper_search_type_square);
		cooperSearchTypeSquareLayout = (LinearLayout)cooperView.findViewById(R.id.cooper_search_type_square_layout);
		cooperSearchTypeSinglePrice = (TextView)cooperView.findViewById(R.id.cooper_search_type_single_price);
		cooperSearchTypeSinglePriceLayout = (LinearLayout)cooperView.findViewById(R.id.cooper_search_type_single_price_layout);
		cooperInfoHouseList = (ListView)cooperView.findViewById(R.id.cooper_info_house_list);
		cooperInfoHouseMask = cooperView.findViewById(R.id.cooper_info_house_mask);
		cooperAreaPanelHandleButton = (Button)cooperView.findViewById(R.id.cooper_areaPanelHandleButton);
		cooperAreaPanelHandleButton = (Button)cooperView.findViewById(R.id.cooper_areaPanelHandleButton);
		cooperInfoDistrictList = (ListView) cooperView.findViewById(R.id.cooper_info_district_list);
		cooperAreaPanelContent = (LinearLayout) cooperView.findViewById(R.id.cooper_areaPanelContent);
		cooperSearchTypeAreaPanel = (MultiDirectionSlidingDrawer)cooperView.findViewById(R.id.cooper_search_type_area_panel);
		cooperTypePanelHandleButton = (Button)cooperView.findViewById(R.id.cooper_TypePanelHandleButton);
		cooperHouseTypePanelHandle = (LinearLayout)cooperView.findViewById(R.id.cooper_houseTypePanelHandle);
		cooperInfoHouseTypeList = (ListView) cooperView.findViewById(R.id.cooper_info_house_type_list);
		cooperHouseTypePanelContent = (LinearLayout)cooperView.findViewById(R.id.cooper_houseTypePanelContent);
		cooperSearchTypeHouseTypePanel = (MultiDirectionSlidingDrawer)cooperView.findViewById(R.id.cooper_search_type_house_type_panel);
		cooperSquarePanelHandleButton = (Button)cooperView.findViewById(R.id.cooper_squarePanelHandleButton);	
		cooperSquarePanelHandle = (LinearLayout)cooperView.findViewById(R.id.cooper_squarePanelHandle);
		cooperInfoSquareList = (ListView) cooperView.findViewById(R.id.cooper_info_square_list);
		cooperSquarePanelContent = (LinearLayout)cooperView.findViewById(R.id.cooper_squarePanelContent);
		cooperSearchTypeSquarePanel = (MultiDirectionSlidingDrawer)cooperView.findViewById(R.id.cooper_search_type_square_panel);
		cooperInfoSinglePriceList = (ListView)cooperView.findViewById(R.id.cooper_info_single_price_list);
		cooperSearchTypeSinglePricePanel = (MultiDirectionSlidingDrawer)cooperView.findViewById(R.id.cooper_search_type_single_price_panel);
		
		cooperPanelGroups = (FrameLayout) cooperView.findViewById(R.id.cooper_panel_groups);															
		
		cooperSearchTypeArea = (TextView)cooperView.findViewById(R.id.cooper_search_type_area);
		cooperSearchTypeAreaLayout = (LinearLayout)cooperView.findViewById(R.id.cooper_search_type_area_layout);

		// Has to follow the lookups above, because both init methods dereference the list and
		// drawer fields. initSpecialView also resets both pages' filters, which sets adapters on
		// the cooper lists as well.
		initSpecialView();
		initCooperView();
		
		hourseSearchInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			// Runs after every edit, including setText("") from either cancel path. The inline
			// cancel shows only for non-empty text, open drawers on both pages close, and the
			// current page's list is filtered again. For example, typing "A" narrows the list, and
			// clearing it brings every cached item back.
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 0) {
					hourseSearchCancel.setVisibility(View.GONE);
				} else {
					hourseSearchCancel.setVisibility(View.VISIBLE);
				}
				
				mCurrName = s.toString();
				
				closeCooperAllPanel();
				closeSpecialAllPanel();
				
				completeSearchAction();				
			}
		});
		
		hourseSearchCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hourseSearchInput.setText("");

		    	// Closes the soft keyboard only when the activity reports that it is active.
		    	if (mActivity != null && mActivity.isImmActive()) {
		    		mActivity.closeInputMethod();
		    	}						
				
			}
		});
		
		// Each title tab smooth-scrolls the pager to its page. NewsOnPageChangeListener then moves
		// the indicator and updates currIndex.
		if (hourseSpecTitle != null) {
			hourseSpecTitle.setOnClickListener(new NewsOnPageChangeClickListener(0));
		}
		
		if (hourseCoopTitle != null) {
			hourseCoopTitle.setOnClickListener(new NewsOnPageChangeClickListener(1));
		}
		
		hourseSearchLayout.setVisibility(View.GONE);
		
		return mView;
	}
    
    /**
     * Wires page 0. Opening a drawer shows the dimming mask; closing it hides the mask and puts
     * the header back to black with icon_8. Picking a menu entry stores its text, redraws the
     * highlights, closes the drawer and requests a new list. The method ends by resetting both
     * pages' filters, which also sends the district requests with aids 134 and 135.
     */
    private void initSpecialView() {
		// The anonymous listeners set further down replace these, since a ListView holds only one
		// item-click listener.
		specialInfoDistrictList.setOnItemClickListener(this);
		specialInfoHouseTypeList.setOnItemClickListener(this);
		specialInfoSquareList.setOnItemClickListener(this);
		specialInfoSinglePriceList.setOnItemClickListener(this);
		
		specialSearchTypeAreaPanel.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {
				specialInfoHouseMask.setVisibility(View.VISIBLE);
			}
		});
		specialSearchTypeHouseTypePanel.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {
				specialInfoHouseMask.setVisibility(View.VISIBLE);
			}
		});
		
		specialSearchTypeSquarePanel.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {
				specialInfoHouseMask.setVisibility(View.VISIBLE);
			}
		});
		
		specialSearchTypeSinglePricePanel.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {
				specialInfoHouseMask.setVisibility(View.VISIBLE);
			}
		});
		
		specialSearchTypeAreaPanel.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				specialInfoHouseMask.setVisibility(View.GONE);
				
				specialSearchTypeArea.setTextColor(Color.BLACK);
				specialSearchTypeArea.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_8),null);	
			}
		});
		
		specialSearchTypeHouseTypePanel.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				specialInfoHouseMask.setVisibility(View.GONE);
				
				specialSearchTypeHouseType.setTextColor(Color.BLACK);
				specialSearchTypeHouseType.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_8),null);				
			}
		});
		
		specialSearchTypeSquarePanel.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				specialInfoHouseMask.setVisibility(View.GONE);
				
				specialSearchTypeSquare.setTextColor(Color.BLACK);
				specialSearchTypeSquare.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_8),null);				
			}
		});
		
		specialSearchTypeSinglePricePanel.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				specialInfoHouseMask.setVisibility(View.GONE);
				
				specialSearchTypeSinglePrice.setTextColor(Color.BLACK);
				specialSearchTypeSinglePrice.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_8),null);				
			}
		});
		
        specialInfoDistrictList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter is read back from parent, so whichever SearchDataAdapter is set at
				// the time supplies the clicked text, including one that a district reply
				// installed.
				SearchDataAdapter adapter = (SearchDataAdapter)parent.getAdapter();
				String name = (String)adapter.getItem(position);
				mSpecialCurrDistrict = name;
				adapter.notifyDataSetChanged();
				
				// Picking "不限" puts the header back to its fixed label instead of showing "不限".
				// The stored value stays "不限", which updateData treats as no district filter.
				if (name.equals("不限")) {
					specialSearchTypeArea.setText("区域");
				} else {
					specialSearchTypeArea.setText(name);
				}
				specialSearchTypeAreaPanel.animateClose();
				// Reloads the page given by currIndex, which onPageSelected keeps equal to the
				// page last selected.
				updateData(currIndex);
			}
        	
        });
        
        specialInfoHouseTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view,
        			int position, long id) {
        		SearchDataAdapter adapter = (SearchDataAdapter)parent.getAdapter();
        		String name = (String)adapter.getItem(position);
        		mSpecialCurrHouseType = name;
        		adapter.notifyDataSetChanged();
        		
        		if (name.equals("不限")) {
        			specialSearchTypeHouseType.setText("户型");
		        	
		        } else {
		        	specialSearchTypeHouseType.setText(name);
		        }    		
        		specialSearchTypeHouseTypePanel.animateClose();
        		updateData(currIndex);
        	}
        	
        });
		
        specialInfoSquareList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view,
        			int position, long id) {
        		SearchDataAdapter adapter = (SearchDataAdapter)parent.getAdapter();
        		String name = (String)adapter.getItem(position);
        		mSpecialCurrSquare = name;
        		adapter.notifyDataSetChanged();
        		
        		if (name.equals("不限")) {
        			specialSearchTypeSquare.setText("面积");
		        	
		        } else {
		        	specialSearchTypeSquare.setText(name);
		        }
        		specialSearchTypeSquarePanel.animateClose();
        		updateData(currIndex);
        	}
        	
        });
				
        specialInfoSinglePriceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view,
        			int position, long id) {
        		SearchDataAdapter adapter = (SearchDataAdapter)parent.getAdapter();
        		String name = (String)adapter.getItem(position);
        		mSpecialCurrSinglePrice = name;
        		adapter.notifyDataSetChanged();
        			
        		if (name.equals("不限")) {
        			specialSearchTypeSinglePrice.setText("单价");
		        	
		        } else {
		        	specialSearchTypeSinglePrice.setText(name);
		        }
        		specialSearchTypeSinglePricePanel.animateClose();
				updateData(currIndex);
        	}
        	
        });
		
        // Taps on the headers and the mask go to this fragment's onClick, which opens and closes
        // the drawers.
        specialSearchTypeAreaLayout.setOnClickListener(this);
        specialSearchTypeHouseTypeLayout.setOnClickListener(this);
        specialSearchTypeSquareLayout.setOnClickListener(this);
        specialSearchTypeSinglePriceLayout.setOnClickListener(this);
        specialInfoHouseMask.setOnClickListener(this);        
        
        resetSpecialSearch();
        resetCooperSearch();
	
	}
    
	/**
	 * Page-1 version of initSpecialView. It writes the mCooper* fields and cooper* views, and
	 * unlike initSpecialView it resets no filters, because initSpecialView already reset both
	 * pages.
	 */
	private void initCooperView() {
    	 	
    	cooperInfoDistrictList.setOnItemClickListener(this);
    	cooperInfoHouseTypeList.setOnItemClickListener(this);
    	cooperInfoSquareList.setOnItemClickListener(this);
    	cooperInfoSinglePriceList.setOnItemClickListener(this);
    	
    	cooperSearchTypeAreaPanel.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {
				cooperInfoHouseMask.setVisibility(View.VISIBLE);
			}
		});
    	cooperSearchTypeHouseTypePanel.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {
				cooperInfoHouseMask.setVisibility(View.VISIBLE);				
			}
		});
    	cooperSearchTypeSquarePanel.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {
				cooperInfoHouseMask.setVisibility(View.VISIBLE);				
			}
		});
    	cooperSearchTypeSinglePricePanel.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {
				cooperInfoHouseMask.setVisibility(View.VISIBLE);				
			}
		});
    	
    	cooperSearchTypeAreaPanel.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {
			
			@Override
			public void onDrawerClosed() {
				cooperInfoHouseMask.setVisibility(View.GONE);
				
				cooperSearchTypeArea.setTextColor(Color.BLACK);
				cooperSearchTypeArea.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_8),null);				
			}
		});
    	
    	cooperSearchTypeHouseTypePanel.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {
			
			@Override
			public void onDrawerClosed() {
				cooperInfoHouseMask.setVisibility(View.GONE);
				
				cooperSearchTypeHouseType.setTextColor(Color.BLACK);
				cooperSearchTypeHouseType.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_8),null);				
				
			}
		});
    	
    	cooperSearchTypeSquarePanel.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {
			
			@Override
			public void onDrawerClosed() {
				cooperInfoHouseMask.setVisibility(View.GONE);
				
				cooperSearchTypeSquare.setTextColor(Color.BLACK);
				cooperSearchTypeSquare.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_8),null);				
				
			}
		});
    	
    	cooperSearchTypeSinglePricePanel.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {
			
			@Override
			public void onDrawerClosed() {
				cooperInfoHouseMask.setVisibility(View.GONE);
				
				cooperSearchTypeSinglePrice.setTextColor(Color.BLACK);
				cooperSearchTypeSinglePrice.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_8),null);				

			}
		});
        
  	  // Same flow as the page-0 district pick, storing into mCooperCurrDistrict and reloading
  	  // through updateData(currIndex).
  	  cooperInfoDistrictList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SearchDataAdapter adapter = (SearchDataAdapter)parent.getAdapter();
				String name = (String)adapter.getItem(position);
				mCooperCurrDistrict = name;
				adapter.notifyDataSetChanged();
				 if (name.equals("不限")) {
					 cooperSearchTypeArea.setText("区域");
				 } else {
					 cooperSearchTypeArea.setText(name);
				 }
				cooperSearchTypeAreaPanel.animateClose();
				updateData(currIndex);
			}
      	
      });
      
      	cooperInfoHouseTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      	
      	@Override
      	public void onItemClick(AdapterView<?> parent, View view,
      			int position, long id) {
      		SearchDataAdapter adapter = (SearchDataAdapter)parent.getAdapter();
      		String name = (String)adapter.getItem(position);
      		mCooperCurrHouseType = name;
      		adapter.notifyDataSetChanged();
      		
	        if (name.equals("不限")) {
	        	cooperSearchTypeHouseType.setText("户型");
	        	
	        } else {
	        	cooperSearchTypeHouseType.setText(name);
	        }    		
      		cooperSearchTypeHouseTypePanel.animateClose();
      		updateData(currIndex);
      	}
      	
      });
		
      	cooperInfoSquareList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      	
      	@Override
      	public void onItemClick(AdapterView<?> parent, View view,
      			int position, long id) {
      		SearchDataAdapter adapter = (SearchDataAdapter)parent.getAdapter();
      		String name = (String)adapter.getItem(position);
      		mCooperCurrSquare = name;
      		adapter.notifyDataSetChanged();
      		
      		if (name.equals("不限")) {
      			cooperSearchTypeSquare.setText("面积");
	        	
	        } else {
	        	cooperSearchTypeSquare.setText(name);
	        }
      		cooperSearchTypeSquarePanel.animateClose();
      		updateData(currIndex);
      	}
      	
      });
			
      	cooperInfoSinglePriceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      	
      	@Override
      	public void onItemClick(AdapterView<?> parent, View view,
      			int position, long id) {
      		SearchDataAdapter adapter = (SearchDataAdapter)parent.getAdapter();
      		String name = (String)adapter.getItem(position);
      		mCooperCurrSinglePrice = name;
      		adapter.notifyDataSetChanged();
      			
      		if (name.equals("不限")) {
      			cooperSearchTypeSinglePrice.setText("单价");
	        	
	        } else {
	        	cooperSearchTypeSinglePrice.setText(name);
	        }
      		cooperSearchTypeSinglePricePanel.animateClose();
			updateData(currIndex);
      	}
      	
      });
		
      	cooperSearchTypeAreaLayout.setOnClickListener(this);
      	cooperSearchTypeHouseTypeLayout.setOnClickListener(this);
      	cooperSearchTypeSquareLayout.setOnClickListener(this);
      	cooperSearchTypeSinglePriceLayout.setOnClickListener(this);
      	cooperInfoHouseMask.setOnClickListener(this);        
	}
    
	/**
	 * Shows the current page's cached list narrowed to projects whose name contains mCurrName, in
	 * a new ItemProjectAdapter, without any network request. The test is a case-sensitive
	 * substring match: with "Park", "Lake Park" and "Parkside" are kept, but "park" is not. If the
	 * cached list is empty, the current adapter stays in place.
	 */
	private void completeSearchAction() {
		List<AtmHouseInfo> mSearchList = new ArrayList<AtmHouseInfo>();
		if (currIndex == 0) {
			mSearchList.clear();
			if (mSpecialist.size() > 0) {
				for (int k = 0; k < mSpecialist.size(); k++) {
					AtmHouseInfo info = mSpecialist.get(k);
					String houseProjectName = info.getProjectName();
					if (houseProjectName.indexOf(mCurrName) != -1) {
						mSearchList.add(info);
					}
				}
				
				ItemProjectAdapter adapter = new ItemProjectAdapter(mSearchList,
						mActivity);
				specialInfoHouseList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		} else {		
			mSearchList.clear();
			if (cooperLst.size() > 0) {
				for (int k = 0; k < cooperLst.size(); k++) {
					AtmHouseInfo info = cooperLst.get(k);
					String houseProjectName = info.getProjectName();
					if (houseProjectName.indexOf(mCurrName) != -1) {
						mSearchList.add(info);
					}
				}
					
				ItemProjectAdapter adapter = new ItemProjectAdapter(mSearchList,
						mActivity);
				cooperInfoHouseList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
			
	}
	
	/**
	 * Sets all four page-0 selections back to "不限" and rebuilds their menus. The district part
	 * also sends a network request.
	 */
	private void resetSpecialSearch() {
		resetSpecialSearchTypeDistrict();
        resetSpecialSearchTypeHouseType();
        resetSpecialSearchTypeSquare();      
        resetSpecialSearchTypeSinglePrice();
	}
	
	private void resetCooperSearch() {
		resetCooperSearchTypeDistrict();
        resetCooperSearchTypeHouseType();
        resetCooperSearchTypeSquare();      
        resetCooperSearchTypeSinglePrice();
	}
	
	private void resetSpecialSearchTypeDistrict() {
		// The flag is set before the reply arrives, so later header taps do not send the request
		// again.
		mInitSpecialDistrict = true;
		mSpecialCurrDistrict = "不限";
		// Shows a one-entry menu at once. When the aid 134 reply arrives, onPostExecute replaces
		// it with "不限" followed by every returned area name.
		List<String> list = new ArrayList<String>();
		list.add(0, "不限");
		SearchDataAdapter addr = new SearchDataAdapter(mActivity,
		        SearchDataAdapter.ADAPTER_TYPE_DISTRICT, list);
		specialInfoDistrictList.setAdapter(addr);
    	HttpGetAsyncClient client = new HttpGetAsyncClient(mActivity, this);
		client.setRequestAid(134);

		Request request = new Request();			
		// The selected city code goes into the path, giving myInfo/getCityWithAreaList/<code>.
		request.setInterface(String
				.format(
						"myInfo/getCityWithAreaList/%s",
						mActivity.getSelectedCityCode()));		
		
		client.execute(request);		
	}
	
	/**
	 * Gets the names from MainApplication and inserts "不限" at index 0, so it is the first row. The
	 * init flag is set only when names were already there, so after an empty list the next header
	 * tap runs this reset again.
	 */
	private void resetSpecialSearchTypeHouseType() {
		mSpecialCurrHouseType = "不限";
		List<String> list = MainApplication.getApplicationInstance().getHouseTypeNameList();
		if (list.size() > 0) {
			mInitSpecialHouseType = true;
		}
		list.add(0, "不限");
		SearchDataAdapter addr = new SearchDataAdapter(mActivity,
				SearchDataAdapter.ADAPTER_TYPE_HOUSE_TYPE, list);
		specialInfoHouseTypeList.setAdapter(addr);
	}
	
	/**
	 * Same pattern as the house-type reset, using MainApplication's square names and the square
	 * menu.
	 */
	private void resetSpecialSearchTypeSquare() {
		mSpecialCurrSquare = "不限";
		List<String> list = MainApplication.getApplicationInstance().getSquareNameList();
		if (list.size() > 0) {
			mInitSpecialSquare = true;
		}
		list.add(0, "不限");
		SearchDataAdapter addr = new SearchDataAdapter(mActivity,
				SearchDataAdapter.ADAPTER_TYPE_SQUARE, list);
		specialInfoSquareList.setAdapter(addr);
	}
	
	/**
	 * Same pattern as the house-type reset, using MainApplication's single-price names and the
	 * single-price menu.
	 */
	private void resetSpecialSearchTypeSinglePrice() {
		mSpecialCurrSinglePrice = "不限";
		List<String> list = MainApplication.getApplicationInstance().getSinglePriceNameList();
		if (list.size() > 0) {
			mInitSpecialSinglePrice = true;
		}
		list.add(0, "不限");
		SearchDataAdapter addr = new SearchDataAdapter(mActivity,
				SearchDataAdapter.ADAPTER_TYPE_SINGLE_PRICE, list);
		specialInfoSinglePriceList.setAdapter(addr);;
	}
	
	/**
	 * Same as the special-page district reset, under its own aid 135, so the response fills this
	 * page's district list.
	 */
	private void resetCooperSearchTypeDistrict() {
		mInitCooperDistrict = true;
		mCooperCurrDistrict = "不限";
		List<String> list = new ArrayList<String>();
		list.add(0, "不限");
		SearchDataAdapter addr = new SearchDataAdapter(mActivity,
				SearchDataAdapter.ADAPTER_TYPE_DISTRICT, list);
		cooperInfoDistrictList.setAdapter(addr);
    	HttpGetAsyncClient client = new HttpGetAsyncClient(mActivity, this);
		client.setRequestAid(135);

		Request request = new Request();			
		request.setInterface(String
				.format(
						"myInfo/getCityWithAreaList/%s",
						mActivity.getSelectedCityCode()));		
		
		client.execute(request);		

	}
	
	/**
	 * Page-1 copy of the house-type reset, writing mCooperCurrHouseType and
	 * cooperInfoHouseTypeList.
	 */
	private void resetCooperSearchTypeHouseType() {
		mCooperCurrHouseType = "不限";
		List<String> list = MainApplication.getApplicationInstance().getHouseTypeNameList();
		if (list.size() > 0) {
			mInitCooperHouseType = true;
		}
		list.add(0, "不限");
		SearchDataAdapter addr = new SearchDataAdapter(mActivity,
				SearchDataAdapter.ADAPTER_TYPE_HOUSE_TYPE, list);
		cooperInfoHouseTypeList.setAdapter(addr);
	}
	
	/**
	 * Page-1 copy of the square reset.
	 */
	private void resetCooperSearchTypeSquare() {
		mCooperCurrSquare = "不限";
		List<String> list = MainApplication.getApplicationInstance().getSquareNameList();
		if (list.size() > 0) {
			mInitCooperSquare = true;
		}
		list.add(0, "不限");
		SearchDataAdapter addr = new SearchDataAdapter(mActivity,
				SearchDataAdapter.ADAPTER_TYPE_SQUARE, list);
		cooperInfoSquareList.setAdapter(addr);
	}
	
	/**
	 * Page-1 copy of the single-price reset.
	 */
	private void resetCooperSearchTypeSinglePrice() {
		mCooperCurrSinglePrice = "不限";
		List<String> list = MainApplication.getApplicationInstance().getSinglePriceNameList();
		if (list.size() > 0) {
			mInitCooperSinglePrice = true;
		}
		list.add(0, "不限");
		SearchDataAdapter addr = new SearchDataAdapter(mActivity,
				SearchDataAdapter.ADAPTER_TYPE_SINGLE_PRICE, list);
		cooperInfoSinglePriceList.setAdapter(addr);;
	}
		
	
    /**
     * Builds a house-list request with aid 131 or 147 by page. It reads the filters from the
     * mSpecial* fields for both pages and always uses the two-argument client. The parameter hides
     * the currIndex field.
     */
    private void ReloadData(int currIndex) {
			HttpGetAsyncClient client = new HttpGetAsyncClient(mActivity, this);
			if(currIndex == 0) {
				client.setRequestAid(131);
			}
			if(currIndex == 1){
				client.setRequestAid(147);
			}
			Request request = new Request();
			request.setInterface("myInfo/getHouseInfoList?");
			if(mActivity.cityData == null){	
				request.addParam("houseProjectCity", "210200");
			}else{
				request.addParam("houseProjectCity", mActivity.cityData.getCityCode());
			}
			HouseInfoVO data = new HouseInfoVO();
			data.setDeviceType("0");
			if(currIndex == 0) {
				data.setHouseFrom("1");
			} else if(currIndex == 1){
				data.setHouseFrom("0");
			}
			if (MainApplication.getApplicationInstance().isLogin()) {
				data.setExtUserId(MainApplication.getApplicationInstance().getUid());
			}
			data.setHouseProjectCity(mActivity.getSelectedCityCode());
			
			if (!mSpecialCurrDistrict.equals("不限")) {
				data.setHouseDistricts(""
						+ MainApplication.getApplicationInstance().getAreaIdByName(mSpecialCurrDistrict));
			}
				
			if (!mSpecialCurrHouseType.equals("不限")) {
				data.setHouseType(""
						+ MainApplication.getApplicationInstance().getHouseTypeIdByName(mSpecialCurrHouseType));				
			}
			
			if (!mSpecialCurrSquare.equals("不限")) {
				data.setHouseArea(""
						+ MainApplication.getApplicationInstance().getSquareIdByName(mSpecialCurrSquare));
			}
			
			if (!mSpecialCurrSinglePrice.equals("不限")) {
				data.setHousePrice(""
						+ MainApplication.getApplicationInstance().getSinglePriceIdByName(mSpecialCurrSinglePrice));			
			}
				
			request.setObj(data);
			System.out.println(request.getUrl());
		    client.execute(request);
		}
	    
	    /**
	     * Requests the house list for page 0 (aid 131, houseFrom "1") or page 1 (aid 147,
	     * houseFrom "0"). Every filter of that page whose selection is not "不限" is added as an id
	     * looked up by name in MainApplication. The parameter hides the currIndex field, so
	     * onViewCreated and message 999 can refresh a page that is not shown.
	     */
	    private void updateData(int currIndex) {
	    	HttpGetAsyncClient client = null;
			if(currIndex == 0) {
	    		client = new HttpGetAsyncClient(mActivity, this,this);
	    		client.setRequestAid(131);
			}
			if(currIndex == 1){
	    		client = new HttpGetAsyncClient(mActivity, this);
				client.setRequestAid(147);
			}
			Request request = new Request();
			request.setInterface("myInfo/getHouseInfoList?");
			// houseProjectCity is sent as a URL parameter, taken from cityData or from the fixed
			// code here when cityData is null. The HouseInfoVO separately carries
			// getSelectedCityCode().
			if(mActivity.cityData == null){	
				request.addParam("houseProjectCity", "210200");
			}else{
				request.addParam("houseProjectCity", mActivity.cityData.getCityCode());
			}
			HouseInfoVO data = new HouseInfoVO();
			data.setDeviceType("0");
			if(currIndex == 0) {
				data.setHouseFrom("1");
			} else if(currIndex == 1){
				data.setHouseFrom("0");
			}
			// The user id is attached only when the user is logged in.
			if (MainApplication.getApplicationInstance().isLogin()) {
				data.setExtUserId(MainApplication.getApplicationInstance().getUid());
			}
			data.setHouseProjectCity(mActivity.getSelectedCityCode());
			
			if (currIndex == 0) {
				// For example, a district whose name maps to area id 7 becomes houseDistricts "7"
				// through the "" + concatenation, while "不限" leaves the field unset.
				if (!mSpecialCurrDistrict.equals("不限")) {
					data.setHouseDistricts(""
							+ MainApplication.getApplicationInstance().getAreaIdByName(mSpecialCurrDistrict));
				}
				
				if (!mSpecialCurrHouseType.equals("不限")) {
					data.setHouseType(""
							+ MainApplication.getApplicationInstance().getHouseTypeIdByName(mSpecialCurrHouseType));				
				}
				
				if (!mSpecialCurrSquare.equals("不限")) {
					data.setHouseArea(""
							+ MainApplication.getApplicationInstance().getSquareIdByName(mSpecialCurrSquare));
				}
				
				if (!mSpecialCurrSinglePrice.equals("不限")) {
					data.setHousePrice(""
							+ MainApplication.getApplicationInstance().getSinglePriceIdByName(mSpecialCurrSinglePrice));			
				}
			} else {
				if (!mCooperCurrDistrict.equals("不限")) {
					data.setHouseDistricts(""
							+ MainApplication.getApplicationInstance().getAreaIdByName(mCooperCurrDistrict));
				}
				
				if (!mCooperCurrHouseType.equals("不限")) {
					data.setHouseType(""
							+ MainApplication.getApplicationInstance().getHouseTypeIdByName(mCooperCurrHouseType));				
				}
				
				if (!mCooperCurrSquare.equals("不限")) {
					data.setHouseArea(""
							+ MainApplication.getApplicationInstance().getSquareIdByName(mCooperCurrSquare));
				}
				
				if (!mCooperCurrSinglePrice.equals("不限")) {
					data.setHousePrice(""
							+ MainApplication.getApplicationInstance().getSinglePriceIdByName(mCooperCurrSinglePrice));			
				}			
			}
			// The VO travels as the request object. The built URL is printed to standard output
			// before the request runs.
			request.setObj(data);
			System.out.println(request.getUrl());
			client.execute(request);
		}
    
    
	/**
	 * Returns true for every event on the root view it is set on in onViewCreated. Touches that no
	 * child handles therefore end here instead of reaching views behind this fragment.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	/**
	 * initImageView sets screenWidth before initPagerAdapter builds NewsOnPageChangeListener,
	 * whose offsets are computed from screenWidth when it is constructed; in the reverse order
	 * every offset would be 0. The two updateData calls then load both pages.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		view.setOnTouchListener(this);
		super.onViewCreated(view, savedInstanceState);
		
		super.initHandler(mHandler);
       
		
		initImageView();
		initPagerAdapter();

    	updateData(0);
    	updateData(1);        	
	}
	
	/**
	 * The order of fragmentList sets the page indexes: specialView is 0 and cooperView is 1, which
	 * matches the title listeners and the aids 131 and 147.
	 */
	private void initPagerAdapter() {
		// 创建分页视图
		fragmentList.add(specialView);
		fragmentList.add(cooperView);
		adapter1 = new MyPagerAdapter(fragmentList);
		// The listener is registered before the adapter, so page changes from here on update
		// currIndex and the indicator.
		pager.setOnPageChangeListener(new NewsOnPageChangeListener());
		pager.setAdapter(adapter1);
		pager.setCurrentItem(0);
		adapter1.notifyDataSetChanged();

	}
	
	/** 
  * 初始化页卡下方随页卡滑动的横线
  */ 
	private void initImageView() {    

	
		/**
		 * 计算滚动条(新闻标题)的宽度
		 */
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The indicator is a quarter of the screen width in pixels, for example 270 px on a
		// 1080-pixel-wide display, and 4 dp high as converted by ViewUtils. It sits above
		// news_title_divide.
		screenWidth = dm.widthPixels;
		
		  RelativeLayout.LayoutParams mLayoutParam = new RelativeLayout.LayoutParams(
				  			screenWidth / 4,
				  			ViewUtils.dpToPx(mActivity, 4));
		            mLayoutParam.addRule(RelativeLayout.ABOVE, R.id.news_title_divide);
		            
		  newsTitle.setLayoutParams(mLayoutParam);
		  
		  //新建立矩阵、原始数据为Matrix[1,0,0,  0,1,0, 0,0,1 ]
		  Matrix matrix = new Matrix();
		  // Identity matrix with a zero translation, so the indicator image starts without an
		  // offset.
		  matrix.postTranslate(0, 0); 
		  newsTitle.setImageMatrix(matrix);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the registration made in onCreateView.
        getFragmentManager().removeOnBackStackChangedListener(this);
        // Nulls the injected views. After this, pager, hourseSearchInput, the titles and newsTitle
        // must not be used until the next onCreateView.
        ButterKnife.reset(this);
    }
	
	@Override
	public void onDestroyView(Fragment fragment) {
		// Overload of BaseFragment's method; it passes this fragment along and is separate from
		// the lifecycle onDestroyView() above.
		super.onDestroyView(this);
	}
	
	/**
	 * Starts closing every open page-0 drawer and returns true if at least one was open. onClick
	 * uses the result so that a header tap while any drawer is open only closes, and a second tap
	 * opens.
	 */
	public boolean closeSpecialAllPanel() {
		boolean result = false;
		
		if (specialSearchTypeAreaPanel.isOpened()) {
			specialSearchTypeAreaPanel.animateClose();
			result = true;
		}
		
		if (specialSearchTypeHouseTypePanel.isOpened()) {
			specialSearchTypeHouseTypePanel.animateClose();
			result = true;
		}
		
		if (specialSearchTypeSquarePanel.isOpened()) {
			specialSearchTypeSquarePanel.animateClose();
			result = true;
		}
		
		if (specialSearchTypeSinglePricePanel.isOpened()) {
			specialSearchTypeSinglePricePanel.animateClose();
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Page-1 version of closeSpecialAllPanel, with the same return rule.
	 */
	public boolean closeCooperAllPanel() {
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
	 * Each header case opens its drawer only when no drawer on that page was open. It first
	 * re-runs the matching reset if that menu was never filled, then colours the header color_main
	 * with icon_6 until the drawer's close listener restores it. Example: with the district drawer
	 * open, tapping the square header closes the district drawer and leaves the square drawer
	 * shut.
	 */
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            
        	case R.id.cooper_search_type_area_layout:
        		
        		if (!closeCooperAllPanel()) {
        			if (!mInitCooperDistrict) {
        				resetCooperSearchTypeDistrict();
        			}
        			
	        		cooperSearchTypeArea.setTextColor(getResources().getColor(R.color.color_main));
	        		cooperSearchTypeArea.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_6),null);
	        		cooperSearchTypeAreaPanel.animateOpen();
        		}
        		
        		break;
            
            case R.id.cooper_search_type_house_type_layout:
            	if (!closeCooperAllPanel()) {
        			if (!mInitCooperHouseType) {
        				resetCooperSearchTypeHouseType();
        			}
            		
            		cooperSearchTypeHouseType.setTextColor(getResources().getColor(R.color.color_main));
            		cooperSearchTypeHouseType.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_6),null);
            		cooperSearchTypeHouseTypePanel.animateOpen();
            	}
            	
            	break;
            
            case R.id.cooper_search_type_square_layout:
            	if (!closeCooperAllPanel()) {
        			if (!mInitCooperSquare) {
        				resetCooperSearchTypeSquare();
        			}
            		
            		cooperSearchTypeSquare.setTextColor(getResources().getColor(R.color.color_main));
            		cooperSearchTypeSquare.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_6),null);
            		cooperSearchTypeSquarePanel.animateOpen();
            	}
                break;
                
            case R.id.cooper_search_type_single_price_layout:
            	if (!closeCooperAllPanel()) {
        			if (!mInitCooperSinglePrice) {
        				resetCooperSearchTypeSinglePrice();
        			}
            		
            		cooperSearchTypeSinglePrice.setTextColor(getResources().getColor(R.color.color_main));
            		cooperSearchTypeSinglePrice.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_6),null);
            		cooperSearchTypeSinglePricePanel.animateOpen();}
                break;
                
            // A tap on the dimming mask closes whichever page-1 drawer is open.
            case R.id.cooper_info_house_mask:
            	
            	closeCooperAllPanel();
            	
            	break;
            	
            case R.id.special_search_type_area_layout:
            	
            	if (!closeSpecialAllPanel()) {
        			if (!mInitSpecialDistrict) {
        				resetSpecialSearchTypeDistrict();
        			}
        			
            		specialSearchTypeArea.setTextColor(getResources().getColor(R.color.color_main));
            		specialSearchTypeArea.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_6),null);
            		specialSearchTypeAreaPanel.animateOpen();
            	}
            	
            	break;
            
            case R.id.special_search_type_house_type_layout:
            	
            	if (!closeSpecialAllPanel()) {
        			if (!mInitSpecialHouseType) {
        				resetSpecialSearchTypeHouseType();
        			}

            		specialSearchTypeHouseType.setTextColor(getResources().getColor(R.color.color_main));
            		specialSearchTypeHouseType.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_6),null);
            		specialSearchTypeHouseTypePanel.animateOpen();
            	}
                
            	break;
            
            case R.id.special_search_type_square_layout:
            	
            	if (!closeSpecialAllPanel()) {
        			if (!mInitSpecialSquare) {
        				resetSpecialSearchTypeSquare();
        			}

            		specialSearchTypeSquare.setTextColor(getResources().getColor(R.color.color_main));
            		specialSearchTypeSquare.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_6),null);
            		specialSearchTypeSquarePanel.animateOpen();
            	}
            	
                break;
                
            case R.id.special_search_type_single_price_layout:
            	
            	if (!closeSpecialAllPanel()) {
        			if (!mInitSpecialSinglePrice) {
        				resetSpecialSearchTypeSinglePrice();
        			}

            		specialSearchTypeSinglePrice.setTextColor(getResources().getColor(R.color.color_main));
            		specialSearchTypeSinglePrice.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_6),null);
            		specialSearchTypeSinglePricePanel.animateOpen();
            	}
            	
                break;
                
            // A tap on the page-0 mask closes whichever page-0 drawer is open.
            case R.id.special_info_house_mask:
            	
            	closeSpecialAllPanel();
            	
            	break;
        }
    }
	
	
	@Override
	public void onBackStackChanged() {
		// Acts only when the fragment is added and visible, the activity's back stack is empty and
		// the activity's current tab is 1. The right button then matches isSearchMode again.
		if (!isAdded() || !mActivity.isBackStackEmpty() || !isVisible()) return;
		if (mActivity.getCurrentTab() == 1) {
			if (isSearchMode) {
				mActivity.onShowTabFragment(getResources().getString(R.string.tabbar_data), 
										getResources().getString(R.string.app_cancel), 
										hourseSearchCancelListener);
			} else {
				mActivity.onShowTabFragment(getResources().getString(R.string.tabbar_data), 
										R.drawable.search_pressed, 
										hourseSearchListener);
			}
		}
	}
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Sets the title bar as soon as the fragment is attached, before any view exists.
        updateTitle();
    }
    
    /**
     * Sets the title bar the same way onBackStackChanged does, but checks only isAdded. It then
     * rebinds the current page's list from the cache.
     */
    public void updateTitle(){
    	if(isAdded()){
    		if (isSearchMode) {
    			mActivity.onShowTabFragment(getResources().getString(R.string.tabbar_data), 
    									getResources().getString(R.string.app_cancel), 
    									hourseSearchCancelListener);
    		} else {
    			mActivity.onShowTabFragment(getResources().getString(R.string.tabbar_data), 
    								R.drawable.search_pressed, 
    								hourseSearchListener);
    		}
    	}
    	initHouseData();
    }
    
    /**
     * Rebinds the current page's list from mSpecialist or cooperLst. The null checks matter
     * because on the first call from onAttach, onCreateView has not run yet and the list views do
     * not exist, so nothing is bound.
     */
    public void initHouseData(){   
    	if(currIndex == 0){
	    	if(specialInfoHouseList != null){
	    		ItemProjectAdapter adapter = new ItemProjectAdapter(mSpecialist,mActivity);
	    		specialInfoHouseList.setAdapter(adapter);
	    		adapter.notifyDataSetChanged();
	    	}
    	}else{
    		if(cooperInfoHouseList != null){
    			ItemProjectAdapter adapter = new ItemProjectAdapter(cooperLst,mActivity);
    			cooperInfoHouseList.setAdapter(adapter);
    			adapter.notifyDataSetChanged();
    		}
    	}
		
    	
 	}

	@Override
	public void onPreExecute() {
		
	}

	/**
	 * Routes each reply by the aid given to its client, after parsing it with Gson. A null result
	 * is ignored, and only status "ATM1000" changes anything, so any other status keeps the
	 * current list or menu.
	 */
	@Override
	public void onPostExecute(String result, int aid) {
		if (result != null) {
			switch (aid) {
			case 131:
				Data<AtmHouseInfo> mdata = MainActivity.mGson.fromJson(result, new TypeToken<Data<AtmHouseInfo>>(){}.getType());
				if (mdata.getStatusCode().equals("ATM1000")) {
					List<AtmHouseInfo> list = mdata.getContent();
				// Cached for search filtering and initHouseData before it is shown.
				mSpecialist = list;
				ItemProjectAdapter adapter = new ItemProjectAdapter(list,mActivity);
				specialInfoHouseList.setAdapter(adapter);	
				adapter.notifyDataSetChanged();
				}
				break;
			case 147:
				Data<AtmHouseInfo> cooperData = mGson.fromJson(result, new TypeToken<Data<AtmHouseInfo>>(){}.getType());
				// Page-1 reply, handled like aid 131 but stored in cooperLst and shown in
				// cooperInfoHouseList.
				if (cooperData.getStatusCode().equals("ATM1000")) {
					List<AtmHouseInfo> mCooperlist = cooperData.getContent();
				cooperLst = mCooperlist;
				ItemProjectAdapter adapter = new ItemProjectAdapter(mCooperlist,mActivity);
				cooperInfoHouseList.setAdapter(adapter);	
				adapter.notifyDataSetChanged();
				}
				break;
			case 134:
			case 135:
				Result<AtmCityInfoVO> dataInfo = MainActivity.mGson.fromJson(result, new TypeToken<Result<AtmCityInfoVO>>(){}.getType());
				if(dataInfo.getStatusCode().equals("ATM1000")){
					

					// The menu is rebuilt as "不限" followed by each area name in reply order; for
					// example, areas A and B give ["不限", "A", "B"].
					List<AtmProjectArea> areas = dataInfo.getContent().getAreas();    
					List<String> lst = new ArrayList<String>();
					lst.add(0, "不限");
					for (AtmProjectArea area : areas) {
						lst.add(area.getName());
					}
					SearchDataAdapter addrs = new SearchDataAdapter(mActivity,
							SearchDataAdapter.ADAPTER_TYPE_DISTRICT, lst);
					
					// The district list goes to the page whose reset sent the request: 134 special,
					// 135 cooperation.
					if (aid == 134) {
						specialInfoDistrictList.setAdapter(addrs);
					} else {
						cooperInfoDistrictList.setAdapter(addrs);
					}
					
					addrs.notifyDataSetChanged();

				}
				break;
			}
		}
	}
	/**
	 * Tied to a fixed page index. It smooth-scrolls the pager there and leaves the indicator and
	 * currIndex to NewsOnPageChangeListener.
	 */
	private class NewsOnPageChangeClickListener implements View.OnClickListener {
		private int tabIndex;
		
		public NewsOnPageChangeClickListener(int tabIndex) {
			this.tabIndex = tabIndex;
		}

		@Override
		public void onClick(View v) {
			pager.setCurrentItem(tabIndex, true);
		}
	}
	
	/**
	 * The offsets are field initialisers, computed once when initPagerAdapter creates the
	 * listener, so a later change to screenWidth has no effect. With screenWidth 1080, one is 270,
	 * two is 540 and three is 810.
	 */
	private class NewsOnPageChangeListener implements ViewPager.OnPageChangeListener {
		int one = screenWidth / 4;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量
		int three = one * 3;// 页卡1 -> 页卡4 偏移
		@Override
		public void onPageSelected(int position) {
			// Slides the indicator from the old page's offset to the new one; page 0 to 1 runs
			// from 0 to one. It recolours the titles and then stores the page in currIndex.
			// currIndex has to change before completeSearchAction so the search text is applied to
			// the page now shown.
			Animation animation = null;
			switch (position) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				hourseSpecTitle.setTextColor(getResources().getColor(R.color.color_main));
				hourseCoopTitle.setTextColor(Color.BLACK);
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				hourseCoopTitle.setTextColor(getResources().getColor(R.color.color_main));
				hourseSpecTitle.setTextColor(Color.BLACK);
				break;
			}
			currIndex = position;
			

			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			newsTitle.startAnimation(animation);
			
			completeSearchAction();
			// Hides the keyboard after each page change while an activity is attached.
			if(mActivity != null){
				mActivity.closeInputMethod();
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

	}
	

	/**
	 * The settings item is consumed with no action, and every other item goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	/**
	 * Serves a fixed list of ready-made page views. instantiateItem adds the view at child index 0
	 * and returns the view itself as the page key, which isViewFromObject matches by identity, and
	 * destroyItem removes it again. saveState returns null, so no page state is kept.
	 */
	public class MyPagerAdapter extends PagerAdapter {

		private List<View> views = null;

		public MyPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// Removes any page index below 4; with two pages that covers both.
			if (position < 4)
				((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}
	
	/**
	 * Right-button handler while the search bar is hidden. It swaps the button to the cancel text
	 * wired to hourseSearchCancelListener and makes the bar visible at the start of a 300 ms
	 * slide-in so it is drawn while sliding. It sets isSearchMode so later title rebuilds keep the
	 * cancel button.
	 */
	MainActivity.OnRightClickListener hourseSearchListener = new MainActivity.OnRightClickListener() {
		
		@Override
		public void onRightClick() {
			mActivity.onShowTabFragment(getResources().getString(R.string.tabbar_data), 
										getResources().getString(R.string.app_cancel), 
										hourseSearchCancelListener);
			
			rope = YoYo.with(Techniques.SlideInRight)
					.onStart(new YoYo.AnimatorCallback() {
						
						@Override
						public void call(Animator animator) {
							hourseSearchLayout.setVisibility(View.VISIBLE);
						}
					})
					.duration(300)
					.playOn(hourseSearchLayout);
			
			isSearchMode = true;
		}
	};
	
	/**
	 * Reverse of hourseSearchListener. Clearing the text first fires afterTextChanged, which
	 * filters with empty text and so matches every cached item. The bar becomes GONE only when the
	 * slide-out ends, so it stays drawn while it animates.
	 */
	MainActivity.OnRightClickListener hourseSearchCancelListener = new MainActivity.OnRightClickListener() {
		
		@Override
		public void onRightClick() {
			mActivity.onShowTabFragment(getResources().getString(R.string.tabbar_data), 
										R.drawable.search_pressed, 
										hourseSearchListener);
			
			hourseSearchInput.setText("");
			rope = YoYo.with(Techniques.SlideOutRight)
					.duration(300)
					.onEnd(new YoYo.AnimatorCallback() {
						@Override
						public void call(Animator animator) {
							hourseSearchLayout.setVisibility(View.GONE);
					}
				})
					.playOn(hourseSearchLayout);			
			isSearchMode = false;
		}
	};
	
	/**
	 * Menu adapter for one filter. Each row shows a text from mData, and getView marks the row
	 * whose text equals the current selection for mType with the item image and color_main. The
	 * page whose selection is compared is chosen by the fragment's currIndex.
	 */
	class SearchDataAdapter extends BaseAdapter {
		/**
		 * Type codes that getView switches on to choose which selection field it compares against.
		 */
		public static final int ADAPTER_TYPE_DISTRICT = 0;
		public static final int ADAPTER_TYPE_HOUSE_TYPE = 2;
		public static final int ADAPTER_TYPE_SQUARE = 3;
		public static final int ADAPTER_TYPE_SINGLE_PRICE = 4;
		private Activity mContext;
		private int mType;
		private List<String> mData;
		private Drawable mLeftDrawable;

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
			// Every row reports id 0; the item-click listeners use position, never id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SearchDataHolder holder;
			// Rows are inflated once and then reused, with the holder stored as the tag so
			// findViewById is not repeated. Each branch below therefore sets both visibility and
			// colour, because a reused row otherwise keeps its earlier state.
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
				if (currIndex == 0) {
					if (mSpecialCurrDistrict.equals(mData.get(position))) {
						holder.mImg.setVisibility(View.VISIBLE);
						holder.mText.setTextColor(getResources().getColor(R.color.color_main));
					} else {
						holder.mImg.setVisibility(View.GONE);
						holder.mText.setTextColor(Color.BLACK);
					}
				} else {
										
					if (mCooperCurrDistrict.equals(mData.get(position))) {
						holder.mImg.setVisibility(View.VISIBLE);
						holder.mText.setTextColor(getResources().getColor(R.color.color_main));
					} else {
						holder.mImg.setVisibility(View.GONE);
						holder.mText.setTextColor(Color.BLACK);
					}					
				}

				break;
			case ADAPTER_TYPE_HOUSE_TYPE:
				if (currIndex == 0) {
					if (mSpecialCurrHouseType.equals(mData.get(position))) {
						holder.mImg.setVisibility(View.VISIBLE);
						holder.mText.setTextColor(getResources().getColor(R.color.color_main));
					} else {
						holder.mImg.setVisibility(View.GONE);
						holder.mText.setTextColor(Color.BLACK);
					}
				} else {
					if (mCooperCurrHouseType.equals(mData.get(position))) {
						holder.mImg.setVisibility(View.VISIBLE);
						holder.mText.setTextColor(getResources().getColor(R.color.color_main));
					} else {
						holder.mImg.setVisibility(View.GONE);
						holder.mText.setTextColor(Color.BLACK);
					}					
				}

				break;
				
			case ADAPTER_TYPE_SQUARE:
				if (currIndex == 0) {
					if (mSpecialCurrSquare.equals(mData.get(position))) {
						holder.mImg.setVisibility(View.VISIBLE);
						holder.mText.setTextColor(getResources().getColor(R.color.color_main));
					} else {
						holder.mImg.setVisibility(View.GONE);
						holder.mText.setTextColor(Color.BLACK);
					}
				} else {					
					if (mCooperCurrSquare.equals(mData.get(position))) {
						holder.mImg.setVisibility(View.VISIBLE);
						holder.mText.setTextColor(getResources().getColor(R.color.color_main));
					} else {
						holder.mImg.setVisibility(View.GONE);
						holder.mText.setTextColor(Color.BLACK);
					}
				}

				break;
				
			case ADAPTER_TYPE_SINGLE_PRICE:
				if (currIndex == 0) {
					if (mSpecialCurrSinglePrice.equals(mData.get(position))) {
					holder.mImg.setVisibility(View.VISIBLE);
					holder.mText.setTextColor(getResources().getColor(R.color.color_main));
					} else {
						holder.mImg.setVisibility(View.GONE);
						holder.mText.setTextColor(Color.BLACK);
					}
				} else {					
					if (mCooperCurrSinglePrice.equals(mData.get(position))) {
						holder.mImg.setVisibility(View.VISIBLE);
						holder.mText.setTextColor(getResources().getColor(R.color.color_main));
					} else {
						holder.mImg.setVisibility(View.GONE);
						holder.mText.setTextColor(Color.BLACK);
					}
				}

				break;
			}

			return convertView;
		}

	}
	/**
	 * Holds a menu row's image and text views, stored as the row's tag by
	 * SearchDataAdapter.getView.
	 */
	class SearchDataHolder {
		public ImageView mImg;
		public TextView mText;
	}

	/**
	 * Does nothing. initSpecialView and initCooperView set their own item-click listeners on every
	 * filter list.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onLoad(Bitmap bitmap, View targetView) {
		
	}
	
	
}
