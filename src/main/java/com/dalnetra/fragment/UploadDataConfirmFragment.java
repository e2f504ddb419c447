/*
 * Shows a read-only preview of a client record before it is uploaded, and submits it when the
 * activity's right-hand title button is pressed. The caller first passes the client, the chosen
 * areas, property options, field user and recommended houses through newInstance. onCreateView and
 * onViewCreated copy these into labels and grids. onBackStackChanged hooks the title button to
 * onRightClick, which checks the fields and sends an HTTP GET with request id 104. onPostExecute
 * reads the reply's status code for that id and moves the back stack. Recommended-house thumbnails
 * come from a local file or the shared ImageLoader, which calls back into onLoad.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalnetra.Constant;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.base.BaseAdapter;
import com.dalnetra.data.Area;
import com.dalnetra.data.AtmClientInfo;
import com.dalnetra.data.AtmFieldUser;
import com.dalnetra.data.AtmHouseInfo;
import com.dalnetra.data.AtmProjectProperty;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.ImageLoader;
import com.dalnetra.net.base.JSONResponseData;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.BitmapUtils;
import com.dalnetra.utils.CheckUtils;
import com.dalnetra.utils.DensityUtil;
import com.dalnetra.utils.ToastUtil;
import com.dalnetra.utils.Util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class UploadDataConfirmFragment extends Fragment implements FragmentManager.OnBackStackChangedListener, View.OnClickListener, MainActivity.OnRightClickListener, WebServiceListener, ImageLoader.OnLoadListener {
	/**
	 * onBackStackChanged compares this name with the top back-stack entry's name to tell whether
	 * this fragment is showing.
	 */
	public static final String 										TAG = UploadDataEditFragment.class.getName();
	private MainActivity 											mActivity;
	private MainApplication 										mainApplication;
	private View													mLayoutView;
	private TextView 												mNameText;
	private TextView 												mTelText;	
	private TextView 												mSexValue;
	private TextView 												mManager;
	private TextView 												mCityValue;
	private TextView 												mArea;
	private GridView 												mHouseType;
	private GridView 												mSinglePrice;
	private GridView 												mTatolPrice;
	private GridView 												mChoice;
	private TextView 												mSchoolValue;
	private TextView 												mRemark;
	private AtmClientInfo 											atmClientInfo;
	private LinearLayout 											line_uploadconfirm_sex;
	/**
	 * These lists start empty, so the size checks in onCreateView, onViewCreated and onRightClick
	 * still work when newInstance was not given usable input.
	 */
	List<Area> 														houseArea = new ArrayList<Area>();
	List<AtmProjectProperty> 										houseType = new ArrayList<AtmProjectProperty>();
	List<AtmProjectProperty>										houseSinglePrice = new ArrayList<AtmProjectProperty>();
	List<AtmProjectProperty>										houseTotalPrice = new ArrayList<AtmProjectProperty>();
	List<AtmHouseInfo>												mTempData = new ArrayList<AtmHouseInfo>();
	private Area 													areaData;
	private AtmProjectProperty 										atmProjectProperty;
	private TextView 												txt_houseType_select;
	private TextView												txt_singleprice_select;
	private TextView 												txt_totalprice_select;
	private TextView 												txt_housesource_select;
	AtmFieldUser 													atmFieldUser;
	TextView 														txt_manager_select;
	/**
	 * Must be called before the fragment is shown, because the view callbacks and onRightClick
	 * read only these fields. A null list, or a list with a single element, leaves the matching
	 * field as it was (an empty list at first). A longer list is replaced by a subList view
	 * without its last element. Such a view is backed by the caller's list, so the caller must not
	 * add or remove entries while this fragment still uses it.
	 */
	public void newInstance(AtmClientInfo mAtmClientInfo, List<Area> areaData, AtmFieldUser atmFieldUser, 
			List<AtmProjectProperty> houseType, List<AtmProjectProperty> houseSinglePrice, 
			List<AtmProjectProperty> houseTotalPrice, List<AtmHouseInfo> mTempData){
		
		atmClientInfo = mAtmClientInfo;
		this.atmFieldUser = atmFieldUser; 
		this.mTempData = mTempData;
		
		if(areaData!= null && areaData.size() > 1)
			this.houseArea = areaData.subList(0, areaData.size() - 1);//去掉最后一个“＋”号
		
		if(houseType != null && houseType.size() > 1)
			this.houseType = houseType.subList(0, houseType.size() - 1);
		
		if(houseSinglePrice != null && houseSinglePrice.size() > 1)
			this.houseSinglePrice = houseSinglePrice.subList(0, houseSinglePrice.size() - 1);

		if(houseTotalPrice != null && houseTotalPrice.size() > 1)
			this.houseTotalPrice = houseTotalPrice.subList(0, houseTotalPrice.size() - 1);
		
		// Both branches leave the field referring to the caller's list. The empty branch only
		// clears a list that is already empty.
		if(mTempData.size() != 0)
			this.mTempData = mTempData;
		else
			this.mTempData.clear();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registered here and removed in onDestroyView, so only a fragment with a live view reacts
		// to back-stack changes.
		getFragmentManager().addOnBackStackChangedListener(this);
		mLayoutView = inflater.inflate(R.layout.uploadconfrim_data_layout, container, false);
		line_uploadconfirm_sex = (LinearLayout) mLayoutView.findViewById(R.id.line_uploadconfirm_sex);
		mNameText = (TextView) mLayoutView.findViewById(R.id.uploadconfrim_name);
		mTelText = (TextView) mLayoutView.findViewById(R.id.uploadconfirm_phoneNum);
		mSexValue = (TextView) mLayoutView.findViewById(R.id.uploadconfrim_sex);
		mManager = (TextView) mLayoutView.findViewById(R.id.txt_manager_select);
		mCityValue = (TextView) mLayoutView.findViewById(R.id.uploadconfirm_city);
		mArea = (TextView) mLayoutView.findViewById(R.id.uploadconfirm_area);
		txt_manager_select = (TextView) mLayoutView.findViewById(R.id.txt_manager_select);
		
		mHouseType = (GridView) mLayoutView.findViewById(R.id.girdview_hourse_type);
		mSinglePrice = (GridView) mLayoutView.findViewById(R.id.girdview_hourse_unitprice);
		mTatolPrice = (GridView) mLayoutView.findViewById(R.id.girdview_hourse_totalprice);
		mChoice = (GridView) mLayoutView.findViewById(R.id.girdview_uploadconfirm_choice);
		
		mSchoolValue = (TextView) mLayoutView.findViewById(R.id.uploadconfrim_need_school_value);
		mRemark = (TextView) mLayoutView.findViewById(R.id.uploadconfrim_memo);
		
		txt_houseType_select = (TextView) mLayoutView.findViewById(R.id.txt_houseType_select);
		txt_singleprice_select = (TextView) mLayoutView.findViewById(R.id.txt_singleprice_select);
		txt_totalprice_select = (TextView) mLayoutView.findViewById(R.id.txt_totalprice_select);
		txt_housesource_select = (TextView) mLayoutView.findViewById(R.id.txt_housesource_select);
		
		if (atmFieldUser != null) {
			txt_manager_select.setText(atmFieldUser.getRealname());
		} else {
			txt_houseType_select.setVisibility(View.VISIBLE);
		}
		
		// The same pattern repeats for each grid. A non-empty list hides the placeholder text,
		// binds an adapter and sizes the grid from its children. An empty list shows the
		// placeholder instead. mActivity is already set because onAttach runs before onCreateView.
		if(houseType.size() != 0){
			txt_houseType_select.setVisibility(View.GONE);
			HourseInfoAdapter mHouseTypeAdapter = new HourseInfoAdapter(houseType, mActivity);
			mHouseType.setAdapter(mHouseTypeAdapter);
			mHouseTypeAdapter.notifyDataSetChanged(); 	
			Util.setGridViewHeightBasedOnChildren(mHouseType);
			mHouseType.invalidate();
		}else{
			txt_houseType_select.setVisibility(View.VISIBLE);
		}
		
		if(houseSinglePrice.size() != 0){
			txt_singleprice_select.setVisibility(View.GONE);
			HourseInfoAdapter mSinglePriceAdapter = new HourseInfoAdapter(houseSinglePrice, mActivity);
			mSinglePrice.setAdapter(mSinglePriceAdapter);
			mSinglePriceAdapter.notifyDataSetChanged();
			Util.setGridViewHeightBasedOnChildren(mSinglePrice);
		}else{
			txt_singleprice_select.setVisibility(View.VISIBLE);
		}
		
		if(houseTotalPrice.size() != 0){
			txt_totalprice_select.setVisibility(View.GONE);
			HourseInfoAdapter mTatolPriceAdapter = new HourseInfoAdapter(houseTotalPrice, mActivity);
			mTatolPrice.setAdapter(mTatolPriceAdapter);
			mTatolPriceAdapter.notifyDataSetChanged();	
			Util.setGridViewHeightBasedOnChildren(mTatolPrice);
		}else{
			txt_totalprice_select.setVisibility(View.VISIBLE);
		}

		// The recommended-house grid uses HourseRecommendAdapter. Its cells show a thumbnail and a
		// disabled check box rather than a plain label.
		if(mTempData.size() != 0){
			txt_housesource_select.setVisibility(View.GONE);
			HourseRecommendAdapter selectHouseRecommendAdapter = new HourseRecommendAdapter(mTempData, mActivity);
			mChoice.setAdapter(selectHouseRecommendAdapter);
			selectHouseRecommendAdapter.notifyDataSetInvalidated();
			Util.setGridViewHeightBasedOnChildren(mChoice);
		}else{
			txt_housesource_select.setVisibility(View.VISIBLE);
		}
		
		
		return mLayoutView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Pairs with the listener added in onCreateView, so a fragment without a view is not
		// called back.
		getFragmentManager().removeOnBackStackChangedListener(this);
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Client fields are filled only when a client was given. The city and area rows below are
		// filled in every case.
		if (atmClientInfo != null) {
			if (atmFieldUser != null) {
				mManager.setText(atmFieldUser.getRealname());
			}
			mNameText.setText(atmClientInfo.getName());
			mTelText.setText(atmClientInfo.getMobilePhoneNumber());
			if (atmClientInfo.getSex().equals("男")) {	
				
			}
			// The sex row is coloured with the male colour only when the stored value equals "男".
			// Any other value, including an empty one, gets the female colour.
			if (atmClientInfo.getSex().equals("男")) {
				line_uploadconfirm_sex.setBackgroundColor(getResources().getColor(R.color.upload_data_sex_confrim_male));
			} else {
				line_uploadconfirm_sex.setBackgroundColor(getResources().getColor(R.color.upload_data_sex_confrim_female));
			}
			mSexValue.setText(atmClientInfo.getSex());
			mRemark.setText(atmClientInfo.getMemo());
		}
		mCityValue.setText(mActivity.cityData.getCityName());
		// Joins the area names with commas and then drops the trailing comma. For names "A" and
		// "B" the loop builds "A,B," and substring gives "A,B". The trim runs only when there is
		// at least one area, so an empty list leaves "".
		String area = "";
		for (int i = 0; i < houseArea.size(); i++) {
			area = area.concat(houseArea.get(i).getArea()).concat(",");
		}
		if(houseArea.size() > 0)
			area = area.substring(0, area.length() -1);
		mArea.setText(area);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a MainActivity. The stored reference is used for the
		// title bar, the city data, adapter contexts and the house-detail hand-off.
		this.mActivity = (MainActivity) activity;
		mainApplication = (MainApplication) activity.getApplication();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		getFragmentManager().beginTransaction();
		v.getId();
	}

	@Override
	public void onBackStackChanged() {
		// Acts only when this fragment's tag is at the top of a non-empty back stack. It then sets
		// the preview title and the submit button, with this fragment as the listener, so a press
		// of that button reaches onRightClick.
		if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0
				&& getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 1).getName() == TAG) {
			mActivity.onShowChildFragment(getResources().getString(R.string.info_preview), 0, getResources().getString(R.string.submit), this);
		}
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onPostExecute(String content, int aid) {
		// Only request id 104, set in onRightClick, is handled. Replies with any other id, and a
		// null body for id 104, are ignored.
		switch (aid) {
		case 104:
			if (content != null) {
				Gson gson = new Gson();
				JSONResponseData jsonResponseData = gson.fromJson(content, JSONResponseData.class);
				// Each branch pops twice to return two screens back. ATM1000 then adds the
				// customer list and shows a tip dialog. ATM1004 adds the list without the dialog.
				// ATM1005 only pops. Any other status leaves the screen unchanged.
				// commitAllowingStateLoss lets the transaction commit even after the activity
				// state has been saved.
				if (jsonResponseData.getStatusCode().equals("ATM1000")) {// 成功
					getFragmentManager().popBackStack();
					getFragmentManager().popBackStack();//跳回上上级
					MyCustomerFragment fragment = new MyCustomerFragment();
					getFragmentManager().beginTransaction()
					.add(com.dalnetra.R.id.container, fragment).addToBackStack(fragment.TAG)
					.commitAllowingStateLoss();
						MainApplication.getApplicationInstance().onShowTipDialog("恭喜", "上传成功，和赚钱已经零距离！");
						
						
				} else if (jsonResponseData.getStatusCode().equals("ATM1004")) {
					getFragmentManager().popBackStack();
					getFragmentManager().popBackStack();//跳回上上级
					MyCustomerFragment fragment = new MyCustomerFragment();
					getFragmentManager().beginTransaction()
					.add(com.dalnetra.R.id.container, fragment).addToBackStack(fragment.TAG)
					.commitAllowingStateLoss();

				}else if(jsonResponseData.getStatusCode().equals("ATM1005")) {
					getFragmentManager().popBackStack();
					getFragmentManager().popBackStack();//跳回上上级
				}
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only logs the request code. No result is acted on here.
		System.out.println(requestCode);
	}

	@Override
	public void onRightClick() {
		if (mNameText.getText().length() < 1) {
			mNameText.setSelected(true); 
			mNameText.setFocusable(true);
			mNameText.requestFocus();
			mNameText.setNextFocusForwardId(R.id.upload_data_telphone);
			Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
			mNameText.startAnimation(shake);
		} else if (mTelText.getText().length() < 1) {
			mTelText.setSelected(true); 
			mTelText.setFocusable(true);
			mTelText.requestFocus();
			Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
			mTelText.startAnimation(shake);
			
		} else if(!CheckUtils.isMobileNO(mTelText.getText().toString())){
			mTelText.setSelected(true); 
			mTelText.setFocusable(true);
			mTelText.requestFocus();
			Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
			mTelText.startAnimation(shake);
		}else if(mArea.getText().length() < 1){
			ToastUtil.show(mActivity, "未选择区域");
		}
		else {
			String mURLEncoder = "";
			Request mRequest = new Request();
			// With a null client nothing is sent, even when every check has passed.
			mRequest.setBaseUrl(Request.SERVER + "AtmHouseAgentService/api/");
			mRequest.setInterface("atmclientinfo/submit?");
			if (atmClientInfo != null) {
				try {
					// The raw values are kept so they can be put back after the URL-encoded copies
					// are passed to setObj.
					String rawName = atmClientInfo.getName(), rawMemo = atmClientInfo.getMemo(), rawSex = atmClientInfo.getSex();
					mURLEncoder = URLEncoder.encode(atmClientInfo.getName(), "utf-8");
					String remark = URLEncoder.encode(atmClientInfo.getMemo(),"utf-8");					
					atmClientInfo.setName(mURLEncoder);
					atmClientInfo.setMemo(remark);
					atmClientInfo.setMobilePhoneNumber(atmClientInfo.getMobilePhoneNumber());					
					atmClientInfo.setSex(URLEncoder.encode(atmClientInfo.getSex().toString(), "utf-8"));
					mRequest.setObj(atmClientInfo);
					// setObj has copied the encoded values into the URL; the shared object keeps plain text.
					atmClientInfo.setName(rawName);
					atmClientInfo.setMemo(rawMemo);
					atmClientInfo.setSex(rawSex);
					mRequest.addParam("extUserId", MainApplication.getApplicationInstance().getUid());
					// Each list parameter is a comma-joined list of ids with the trailing comma
					// dropped. For area ids 3 and 7 the loop builds "3,7," and the result is
					// "3,7". A parameter is added only when its list is non-empty, so an empty
					// selection leaves the key out.
					String houseAreaParm = "";
					if (houseArea.size() > 0) {						
						for (int i = 0; i < houseArea.size(); i++) {
							houseAreaParm = houseAreaParm.concat(String.valueOf(houseArea.get(i).getId())).concat(",");
						}
						houseAreaParm = houseAreaParm.substring(0, houseAreaParm.length() - 1);
						mRequest.addParam("cityArea", houseAreaParm);
					}
					if (atmFieldUser != null) {
						mRequest.addParam("belongsUserId", atmFieldUser.getId());
					}
					// House type, unit price and total price send getPid of each
					// AtmProjectProperty, while areas send getId.
					String houseTypeParm = "";
					if (houseType.size() > 0) {
						for (int i = 0; i < houseType.size(); i++) {
							houseTypeParm = houseTypeParm.concat(String.valueOf(houseType.get(i).getPid())).concat(",");
						}
						houseTypeParm = houseTypeParm.substring(0, houseTypeParm.length() - 1);
						mRequest.addParam("doorModel", houseTypeParm);
					}

					String houseSinglePriceParm = "";
					if (houseSinglePrice.size() > 0) {
						for (int i = 0; i < houseSinglePrice.size(); i++) {
							houseSinglePriceParm = houseSinglePriceParm.concat(String.valueOf(houseSinglePrice.get(i).getPid())).concat(",");
						}
						houseSinglePriceParm = houseSinglePriceParm.substring(0, houseSinglePriceParm.length() - 1);
						mRequest.addParam("price", houseSinglePriceParm);
					}
					
					String houseTotalPriceParm = "";
					if (houseTotalPrice.size() > 0) {
						for (int i = 0; i < houseTotalPrice.size(); i++) {
							houseTotalPriceParm = houseTotalPriceParm.concat(String.valueOf(houseTotalPrice.get(i).getPid())).concat(",");
						}
						houseTotalPriceParm = houseTotalPriceParm.substring(0, houseTotalPriceParm.length() - 1);
						mRequest.addParam("totalPrice", houseTotalPriceParm);
					}
					// The recommended houses are sent as their house ids under projectIdCooperate.
					String projectIdCooperate = "";
					if (mTempData.size() > 0) {
						for (int i = 0; i < mTempData.size(); i++) {
							projectIdCooperate = projectIdCooperate.concat(String.valueOf(mTempData.get(i).getHouseId())).concat(",");
						}
						projectIdCooperate = projectIdCooperate.substring(0, projectIdCooperate.length() - 1);
						mRequest.addParam("projectIdCooperate", projectIdCooperate);
					}

					HttpGetAsyncClient mUploadData = new HttpGetAsyncClient(getActivity(), this, this);
					// This id must match the case in onPostExecute, or the reply is ignored.
					mUploadData.setRequestAid(104);
					mUploadData.execute(mRequest);
					
					
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			
			}
		
		}

	}
	
	/**
	 * Binds area names into the shared city-item layout. An entry whose text is " + " has its
	 * label hidden.
	 */
	public class HourseAreaAdapter extends BaseAdapter<Area, MainActivity> {
		public HourseAreaAdapter(List<Area> mData, MainActivity mCtx) {
			super(mData, mCtx);
			this.mData = mData;
		}

		List<Area> mData;

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = LayoutInflater.from(mCtx).inflate(R.layout.layout_cityl_item, null);
				mHolder.mJLName = (TextView) convertView.findViewById(R.id.text_city_item);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			final Area openData = mData.get(position);
			if(openData.getArea().equals(" + ")){
				mHolder.mJLName.setVisibility(View.GONE);
			}
			mHolder.mJLName.setText(openData.getArea());
			return convertView;
		}
	}
	
	/**
	 * Holds the label looked up once per inflated view, so recycled views skip findViewById.
	 */
	static class ViewHolder {
		TextView mJLName;
		ImageView mRightArrow;
	}
	
	/**
	 * Binds each property's getpValue into the city-item layout. The preview grids for house type,
	 * unit price and total price all use this adapter.
	 */
	public class HourseInfoAdapter extends BaseAdapter<AtmProjectProperty, MainActivity> {
		public HourseInfoAdapter(List<AtmProjectProperty> mData, MainActivity mCtx) {
			super(mData, mCtx);
			this.mData = mData;
		}


		List<AtmProjectProperty> mData;

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = LayoutInflater.from(mCtx).inflate(R.layout.layout_cityl_item, null);
				mHolder.mJLName = (TextView) convertView.findViewById(R.id.text_city_item);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			final AtmProjectProperty areaData = mData.get(position);
			if(areaData.getpValue().equals(" + ")){
				mHolder.mJLName.setVisibility(View.GONE);
			}
			mHolder.mJLName.setText(areaData.getpValue());
			return convertView;
		}
	}
	
	/**
	 * Builds each recommended-house cell from its name, profit text and thumbnail. A click opens
	 * the house detail screen, and the check box is shown only as a display.
	 */
	public class HourseRecommendAdapter extends BaseAdapter<AtmHouseInfo, MainActivity> {
		public HourseRecommendAdapter(List<AtmHouseInfo> mData, MainActivity mCtx) {
			super(mData, mCtx);
			this.mData = mData;
		}


		List<AtmHouseInfo> mData;

		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.gridview_hourse_item, null);
				holder.rel_gridview_checkboxl =  (RelativeLayout) convertView.findViewById(R.id.rel_gridview_checkbox);
				holder.houseName = (TextView) convertView.findViewById(R.id.txt_hourse_info);
				holder.imgHeader = (ImageView) convertView.findViewById(R.id.img_hourse_img);
				holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.upload_data_checkbox);
				holder.mChargeValue = (TextView) convertView.findViewById(R.id.txt_hourse_info2);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			final AtmHouseInfo mAtmHouseInfo = mData.get(position);
			
			holder.houseName.setText(mAtmHouseInfo.getProjectName());
		
			holder.mChargeValue.setText(mAtmHouseInfo.getHouseProfit());
			// Stores the cell's check box on its container under the house_item_image key.
			holder.rel_gridview_checkboxl.setTag(R.id.house_item_image, holder.mCheckBox);
			// The cache path is ADV_ICON_PATH plus a file name taken from the image URL. That name
			// is the text after the last "/" with its last four characters removed, then ".", then
			// the text after the last ".". For ".../abc.jpg" this gives "abc" + "." + "jpg", so
			// the file is "abc.jpg".
			File file = new File(Constant.ADV_ICON_PATH + mAtmHouseInfo.getHouseSmallImg().subSequence(mAtmHouseInfo.getHouseSmallImg().lastIndexOf("/") + 1, mAtmHouseInfo.getHouseSmallImg().length() - 4) + "." + mAtmHouseInfo.getHouseSmallImg().subSequence(mAtmHouseInfo.getHouseSmallImg().lastIndexOf(".")+ 1, mAtmHouseInfo.getHouseSmallImg().length()));
			// A cached file is decoded at 112 by 72 dp and given rounded corners. Without the
			// file, the image is fetched only when the app's uid is not 1, with this fragment as
			// the onLoad callback and the cache path as the save target.
			if (file.exists()) {
				Bitmap mBitmap = BitmapUtils.getBitmapFromFile(file, DensityUtil.dip2px(mActivity, 112), DensityUtil.dip2px(mActivity, 72));
				if (mBitmap != null) {
					holder.imgHeader.setImageBitmap(BitmapUtils.toRoundCorner(mBitmap, 30));
				}
			} else if (MainApplication.getApplicationInstance().getUid() != 1) {
				MainApplication.getApplicationInstance().mImageLoader.loadImage(mAtmHouseInfo.getHouseSmallImg(), file.getAbsolutePath(), holder.imgHeader, DensityUtil.dip2px(mActivity, 112), DensityUtil.dip2px(mActivity, 72), UploadDataConfirmFragment.this);
			}
			//跳转项目详情
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					HouseDetailFragment mHouseDetail = new HouseDetailFragment();
					bundle.putParcelable("AtmHouseInfo",
							mAtmHouseInfo);
					// The house is passed in two ways, as a Parcelable argument for the detail
					// fragment and in the activity's mFavouriteTempData field.
					mActivity.mFavouriteTempData = mAtmHouseInfo; 
					mHouseDetail.setArguments(bundle);
					getFragmentManager()
							.beginTransaction()
							.add(R.id.container, mHouseDetail)
							.addToBackStack(mHouseDetail.TAG)
							.commitAllowingStateLoss();
				}
			});
			// The check box cannot be clicked, focused or enabled, and is shown selected. Presses
			// go to the cell's own click listener instead.
			holder.mCheckBox.setClickable(false);
			holder.mCheckBox.setFocusable(false);
			holder.mCheckBox.setEnabled(false);
			holder.mCheckBox.setSelected(true);

			return convertView;
		}
	}

	/**
	 * Caches the views of one recommended-house cell, for reuse with a recycled view.
	 */
	static class Holder {

		ImageView	imgHeader;
		TextView 	houseName, mChargeValue;
		CheckBox 	mCheckBox;
		RelativeLayout rel_gridview_checkboxl;
	}
	
	/**
	 * Hold the size of the last bitmap that loaded. A later failed load uses them to scale the
	 * placeholder to match.
	 */
	int 			width			= 0;
	int 			height			= 0;
	@Override
	public void onLoad(Bitmap bitmap, View targetView) {
		// A loaded bitmap is shown with rounded corners, and its size is recorded. On failure the
		// placeholder is scaled to the last recorded size, or to 210 by 140 if no load has
		// succeeded yet, and then given the same corners.
		if (bitmap != null) {
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			((ImageView) targetView).setImageBitmap(BitmapUtils.toRoundCorner(bitmap, 30));
		} else if (width != 0 && height != 0) {
			Bitmap mBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.placeholder_house);
			((ImageView) targetView).setImageBitmap(BitmapUtils.toRoundCorner(BitmapUtils.zoomImage(mBitmap2, width, height), 30));
		} else {
			Bitmap mBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.placeholder_house);
			((ImageView) targetView).setImageBitmap(BitmapUtils.toRoundCorner(BitmapUtils.zoomImage(mBitmap2, 210.0, 140.0), 30));
		}
	}
}
