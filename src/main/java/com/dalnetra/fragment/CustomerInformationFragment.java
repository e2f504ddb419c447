/*
 * Shows one customer's stored details and preferences, read from the ClientInfoVO passed in
 * through newInstance, and can open that customer's history lists. onViewCreated fills the header
 * fields and four grids, then sends an asynchronous request whose reply arrives in onPostExecute
 * and is kept in statusDetailInfo. When the activity's right button is pressed, onRightClick reads
 * that kept reply and builds a popup with one row per non-empty history list. Each row pushes a
 * list fragment on top of this one. The back-stack listener redraws the activity header whenever
 * this fragment is back on top.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalnetra.Constant;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.data.AtmClientInfo;
import com.dalnetra.data.AtmClientRequireInfo;
import com.dalnetra.data.AtmHouseInfo;
import com.dalnetra.data.AtmProjectProperty;
import com.dalnetra.data.ClientDetailVisitVO;
import com.dalnetra.data.ClientInfoVO;
import com.dalnetra.data.StatusDetailInfo;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.ImageLoader;
import com.dalnetra.net.base.JSONResponseData;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.Result;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.net.data.ClientDetailDealVO;
import com.dalnetra.utils.BitmapUtils;
import com.dalnetra.utils.DensityUtil;
import com.dalnetra.utils.ToastUtil;
import com.dalnetra.utils.Util;
import com.dalnetra.utils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One class handles the fragment lifecycle, the network callback, the image-load callback and the
 * activity's right-button callback, so the network reply and the button press meet through the
 * shared statusDetailInfo field.
 */
public class CustomerInformationFragment extends Fragment implements View.OnClickListener, MainActivity.OnRightClickListener, FragmentManager.OnBackStackChangedListener, View.OnTouchListener, WebServiceListener, AdapterView.OnItemClickListener, ImageLoader.OnLoadListener {

	/**
	 * Used as the analytics page name, as the back-stack name checked in onBackStackChanged, and
	 * as the logical identity of this screen.
	 */
	public static final String TAG = CustomerInformationFragment.class.getName();

	private TextView mName;
	private TextView mTelephone;
	private TextView mSex;
	private TextView mCity;
	private TextView mCityArea;
	private TextView mStatus;
	private TextView mManager;
	private TextView mNeedSchool;
	private TextView mRemark;
	private LinearLayout mManagerLayout;
	private LinearLayout mBaseInfoLayout;
	private GridView mHouseType;
	private GridView mSinglePrice;
	private GridView mTatolPrice;
	private GridView mChoice;

	private MainActivity mActivity;

	private View mLayoutView;

	/**
	 * Filled only by a successful reply in case 113 of onPostExecute and read by onRightClick; it
	 * stays null until that reply arrives, so an early button press shows the no-history tip.
	 */
	private StatusDetailInfo statusDetailInfo;
	/**
	 * Sent as the message object in case 104 of onPostExecute.
	 */
	private AtmClientInfo atmClientInfo;
	private TextView txt_customerinfo_houseType_select;
	private TextView txt_customerinfo_housesingleprice_select;
	private TextView txt_customerinfo_housetotalprice_select;
	private TextView txt_customerinfo_choice_select;

	/**
	 * Set in onAttach; used to post the notify message to HomePageFragment.
	 */
	private MainApplication mainApplication;

	/**
	 * Cached child views for one HourseRecommendAdapter cell, stored as the convertView tag so
	 * recycled cells skip findViewById.
	 */
	static class Holder {
		TextView houseName;
		CheckBox mCheckBox;
		TextView mChargeValue;
		ImageView imgHeader;
		RelativeLayout rel_gridview_checkboxl;
	}

	/**
	 * Cached child views for one HourseInfoAdapter cell, also kept in the convertView tag.
	 */
	static class ViewHolder {
		TextView mJLName;
		ImageView mRightArrow;
	}

	/**
	 * The fragment must be built here, because onViewCreated reads "info" and "status" from the
	 * arguments and would fail on a fragment without them.
	 */
	public static CustomerInformationFragment newInstance(ClientInfoVO info, String status) {
		CustomerInformationFragment fragment = new CustomerInformationFragment();
		Bundle args = new Bundle();
		args.putParcelable("info", info);
		args.putString("status", status);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registered here and removed in onDestroyView, so the listener lives exactly as long as
		// the view does.
		getFragmentManager().addOnBackStackChangedListener(this);
		mLayoutView = inflater.inflate(R.layout.customer_information_layout, container, false);

		mBaseInfoLayout = ((LinearLayout) mLayoutView.findViewById(R.id.customer_info_base_layout));
		mName = ((TextView) mLayoutView.findViewById(R.id.customer_info_name));
		mTelephone = ((TextView) mLayoutView.findViewById(R.id.customer_info_telephone));
		mSex = ((TextView) mLayoutView.findViewById(R.id.customer_info_sex));
		mCity = ((TextView) mLayoutView.findViewById(R.id.customer_info_city));
		mCityArea = ((TextView) mLayoutView.findViewById(R.id.customer_info_city_area));
		mStatus = ((TextView) mLayoutView.findViewById(R.id.customer_info_status));
		mManagerLayout = ((LinearLayout) mLayoutView.findViewById(R.id.customer_info_manager_layout));
		mManager = ((TextView) mLayoutView.findViewById(R.id.customer_info_manager));
		mHouseType = ((GridView) mLayoutView.findViewById(R.id.customer_info_house_type));
		mSinglePrice = ((GridView) mLayoutView.findViewById(R.id.customer_info_single_price));
		mTatolPrice = ((GridView) mLayoutView.findViewById(R.id.customer_info_total_price));
		mChoice = ((GridView) mLayoutView.findViewById(R.id.customer_info_choice));
		mNeedSchool = ((TextView) mLayoutView.findViewById(R.id.customer_info_need_school));
		mRemark = ((TextView) mLayoutView.findViewById(R.id.customer_info_remark));
		txt_customerinfo_houseType_select = (TextView) mLayoutView.findViewById(R.id.txt_customerinfo_houseType_select);
		txt_customerinfo_housesingleprice_select = (TextView) mLayoutView.findViewById(R.id.txt_customerinfo_housesingleprice_select);
		txt_customerinfo_housetotalprice_select = (TextView) mLayoutView.findViewById(R.id.txt_customerinfo_housetotalprice_select);
		txt_customerinfo_choice_select = (TextView) mLayoutView.findViewById(R.id.txt_customerinfo_choice_select);

		return mLayoutView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so the analytics time covers only the span when the
		// page is visible.
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Both values come from the Bundle built in newInstance; the status text is shown as
		// given, not derived from info.
		ClientInfoVO info = (ClientInfoVO) getArguments().getParcelable("info");
		String status = getArguments().getString("status");
		mName.setText(info.getName());
		mTelephone.setText(info.getMobilePhoneNumber());
		// The header colour is chosen by an exact comparison of the sex string with a fixed
		// literal; every other value, including a different spelling, gets the second colour.
		if (info.getSex().equals("男")) {
			mBaseInfoLayout.setBackgroundColor(getResources().getColor(R.color.upload_data_sex_confrim_male));
		} else {
			mBaseInfoLayout.setBackgroundColor(getResources().getColor(R.color.upload_data_sex_confrim_female));
		}
		mSex.setText(info.getSex());
		mCity.setText(info.getCityName());
		mCityArea.setText(info.getCityAreaName());
		mNeedSchool.setText(info.getIsSchoolDistrict());
		// An empty memo is replaced by a fixed placeholder so the remark row is never blank.
		if (info.getMemo().equals("")) {
			mRemark.setText("无");
		} else {

			mRemark.setText(info.getMemo());

		}

		mStatus.setText(status);	//根据传入的参数直接显示状态
		// The manager row is shown only for a non-null, non-empty owner name; otherwise both the
		// layout and the text are GONE so the row takes no space.
		if (info.getBelongsUserName() != null && info.getBelongsUserName().length() > 0) {
			mManagerLayout.setVisibility(View.VISIBLE);
			mManager.setVisibility(View.VISIBLE);
			mManager.setText(info.getBelongsUserName());
		} else {
			mManagerLayout.setVisibility(View.GONE);
			mManager.setVisibility(View.GONE);
		}

		// Each requirement entry is copied into a new AtmProjectProperty with only its value set,
		// which is all HourseInfoAdapter reads.
		List<AtmProjectProperty> infoHouseType = new ArrayList<AtmProjectProperty>();
		List<AtmClientRequireInfo> infoHouseTypeList = info.getHouseTypeList();
		for (AtmClientRequireInfo atmClientRequireInfo : infoHouseTypeList) {
			AtmProjectProperty mProjectinfoHouseType = new AtmProjectProperty();
			mProjectinfoHouseType.setpValue(atmClientRequireInfo.getPropertyContent());
			infoHouseType.add(mProjectinfoHouseType);
		}
		// An empty list leaves the grid without an adapter and shows the placeholder text instead;
		// the same pattern repeats for the unit-price and total-price grids below.
		if (infoHouseType.size() > 0) {
			txt_customerinfo_houseType_select.setVisibility(View.GONE);
			HourseInfoAdapter cityAreaHouseTypeAdapter = new HourseInfoAdapter(infoHouseType, mActivity);
			mHouseType.setAdapter(cityAreaHouseTypeAdapter);
			cityAreaHouseTypeAdapter.notifyDataSetChanged();
			// Called only after the adapter is set, so the grid is sized from its real items.
			Util.setGridViewHeightBasedOnChildren(mHouseType);
		} else {
			txt_customerinfo_houseType_select.setVisibility(View.VISIBLE);
		}

		List<AtmProjectProperty> infoHouseSinglePrice = new ArrayList<AtmProjectProperty>();
		List<AtmClientRequireInfo> infoSinglePriceList = info.getHousePriceList();
		for (AtmClientRequireInfo atmClientRequireInfo : infoSinglePriceList) {
			AtmProjectProperty mProjectinfoHouseSinglePrice = new AtmProjectProperty();
			mProjectinfoHouseSinglePrice.setpValue(atmClientRequireInfo.getPropertyContent());
			infoHouseSinglePrice.add(mProjectinfoHouseSinglePrice);
		}
		if (infoHouseSinglePrice.size() > 0) {
			txt_customerinfo_housesingleprice_select.setVisibility(View.GONE);
			HourseInfoAdapter cityAreaSinglePriceHouseTypeAdapter = new HourseInfoAdapter(infoHouseSinglePrice, mActivity);
			mSinglePrice.setAdapter(cityAreaSinglePriceHouseTypeAdapter);
			cityAreaSinglePriceHouseTypeAdapter.notifyDataSetChanged();
			Util.setGridViewHeightBasedOnChildren(mSinglePrice);
		} else {
			txt_customerinfo_housesingleprice_select.setVisibility(View.VISIBLE);
		}

		List<AtmProjectProperty> infoTatolPrice = new ArrayList<AtmProjectProperty>();
		List<AtmClientRequireInfo> infoTotalPriceList = info.getHouseTotalList();
		for (AtmClientRequireInfo atmClientRequireInfo : infoTotalPriceList) {
			AtmProjectProperty mProjectinfoTatolPrice = new AtmProjectProperty();
			mProjectinfoTatolPrice.setpValue(atmClientRequireInfo.getPropertyContent());
			infoTatolPrice.add(mProjectinfoTatolPrice);
		}
		if (infoTatolPrice.size() > 0) {
			txt_customerinfo_housetotalprice_select.setVisibility(View.GONE);
			HourseInfoAdapter cityAreaTatolPriceHouseTypeAdapter = new HourseInfoAdapter(infoTatolPrice, mActivity);
			mTatolPrice.setAdapter(cityAreaTatolPriceHouseTypeAdapter);
			cityAreaTatolPriceHouseTypeAdapter.notifyDataSetChanged();
			Util.setGridViewHeightBasedOnChildren(mTatolPrice);
		} else {
			txt_customerinfo_housetotalprice_select.setVisibility(View.VISIBLE);
		}
		// The chosen-house list goes straight to HourseRecommendAdapter without conversion, since
		// that adapter reads AtmHouseInfo fields such as the project name and image path.
		if (info.getSelectedHouseList().size() > 0) {
			txt_customerinfo_choice_select.setVisibility(View.GONE);
			HourseRecommendAdapter mTempHouse = new HourseRecommendAdapter(info.getSelectedHouseList(), mActivity);
			mChoice.setAdapter(mTempHouse);
			mTempHouse.notifyDataSetInvalidated();
			Util.setGridViewHeightBasedOnChildren(mChoice);
		} else {
			txt_customerinfo_choice_select.setVisibility(View.VISIBLE);
		}

		// This fragment is passed both as the context-side listener and as the WebServiceListener,
		// so the reply comes back to onPostExecute here.
		HttpGetAsyncClient client = new HttpGetAsyncClient(mActivity, this, this);
		// This aid is what routes the reply to case 113 in onPostExecute.
		client.setRequestAid(113);
		Request request = new Request();
		request.setInterface("clientinfostatus/myRecrodsDetail/");
		// The path is the interface name followed by the numeric client id, for example id 57
		// appends "57".
		request.appendUrl(String.valueOf(info.getId()));
		client.execute(request);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MainActivity; any other activity makes this cast throw.
		mActivity = (MainActivity) activity;
		mainApplication = (MainApplication) activity.getApplication();
	}

	@Override
	public void onDestroyView() {
		// Removed before super so the listener cannot fire for a fragment whose view is being torn
		// down.
		getFragmentManager().removeOnBackStackChangedListener(this);
		super.onDestroyView();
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
		switch (v.getId()) {
		}
	}

	@Override
	public void onBackStackChanged() {
		// The isAdded check guards against the listener firing while this fragment is not
		// attached.
		if (isAdded() && mActivity.isOnBackStackTop(TAG)) {
			// Runs when a child fragment added on top is popped and this one is top again,
			// restoring its title and history button and passing this fragment as the listener
			// argument.
			mActivity.onShowChildFragment(getResources().getString(R.string.customer_detail_infomation), R.drawable.icon_history, getResources().getString(R.string.customer_detail_infomation_history), this);
		}
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onPostExecute(String result, int aid) {
		// The aid set on the request selects which branch parses the reply; an unknown aid is
		// ignored.
		switch (aid) {
		case 104:
			if (result != null) {
				Gson gson = new Gson();
				// Parsed into the plain response wrapper; only its status code is checked in this
				// branch.
				JSONResponseData jsonResponseData = gson.fromJson(result, JSONResponseData.class);
				if (jsonResponseData.getStatusCode().equals("ATM1000")) {

					// On the success code, message code 10 with the client object is posted to
					// HomePageFragment through the application before the stack is popped.
					Message msg = new Message();
					msg.what = 10;
					msg.obj =atmClientInfo;
					mainApplication.sendNotify(HomePageFragment.class, msg);

					// Two pops remove the top two back-stack entries, so the screen returns two
					// levels up.
					getFragmentManager().popBackStack();
					getFragmentManager().popBackStack();
					MainApplication.getApplicationInstance().onShowTipDialog("恭喜", "上传成功，和赚钱已经零距离！");
				}
			}
			break;

		case 113:
			if (result != null) {
				Gson gson = new Gson();
				// The TypeToken keeps the generic StatusDetailInfo type so Gson fills the content
				// field with that type and not a map.
				Result<StatusDetailInfo> resultClientInfos = gson.fromJson(result, new TypeToken<Result<StatusDetailInfo>>() {
				}.getType());
				// On success the detail is cached for onRightClick; on any other code the server
				// message is shown as a toast and the cache is left unchanged.
				if (resultClientInfos.getStatusCode().equals("ATM1000")) {
					this.statusDetailInfo = resultClientInfos.getContent();
				} else {
					ToastUtil.show(mActivity, resultClientInfos.getMessage());
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only prints the request code to standard output; no result is handled here.
		System.out.println(requestCode);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch event unconsumed, so normal handling continues.
		return false;
	}

	@Override
	public void onRightClick() {
		// With no cached detail the method only shows the no-history tip.
		if (statusDetailInfo != null) {
			// At least one of the three lists must be non-null and non-empty; otherwise the tip is
			// shown and no popup is built.
			if ((statusDetailInfo.getAppointmentList() != null && statusDetailInfo.getAppointmentList().size() > 0) || (statusDetailInfo.getVistiedList() != null && statusDetailInfo.getVistiedList().size() > 0) || (statusDetailInfo.getDealList() != null && statusDetailInfo.getDealList().size() > 0)) {
			} else {
				MainApplication.getApplicationInstance().onShowTipDialog("没有历史数据");
				return;
			}
			// Counts visible rows; the popup height is derived from it below.
			int heightCount = 0;
			int win_width = ViewUtils.getWidth(mActivity); // 屏幕宽度
			int[] location = new int[2];
			if (getView() != null) {
				// Only the y offset of this view is used, to place the popup just below the view's
				// top edge.
				getView().getLocationOnScreen(location); // 获取当前视图在屏幕中的位置
			}

			// Inflated with no parent because the popup window owns it; every row starts hidden
			// and is made visible only when its list has entries.
			View view = LayoutInflater.from(mActivity).inflate(R.layout.customer_information_popup_layout, null);
			final PopupWindow window = new PopupWindow();
			if (statusDetailInfo.getAppointmentList() != null && statusDetailInfo.getAppointmentList().size() > 0) {
				view.findViewById(R.id.customer_information_popup_appo).setVisibility(View.VISIBLE);
				view.findViewById(R.id.customer_information_popup_appo).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						window.dismiss();

						FragmentManager fm = getFragmentManager();
						FragmentTransaction tx = fm.beginTransaction();
						RecordAppointMentListFragment recordAppointMentListFragment = new RecordAppointMentListFragment();
						// Added rather than replaced, so this fragment stays underneath and
						// reappears when the list fragment is popped.
						tx.add(R.id.container, RecordAppointMentListFragment.newInstance(statusDetailInfo.getAppointmentList()));
						// commitAllowingStateLoss lets the click commit even after the activity
						// has saved its state, at the cost of the transaction not being restored.
						tx.addToBackStack(recordAppointMentListFragment.TAG).commitAllowingStateLoss();
					}
				});

				heightCount++;
			}

			if (statusDetailInfo.getVistiedList() != null && statusDetailInfo.getVistiedList().size() > 0) {
				view.findViewById(R.id.customer_information_popup_visit).setVisibility(View.VISIBLE);
				view.findViewById(R.id.customer_information_popup_visit).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						window.dismiss();

						FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
						List<ClientDetailVisitVO> mVisitedList = statusDetailInfo.getVistiedList();
						VistorDetailListFragment visitorFragment = new VistorDetailListFragment();
						mFragmentTransaction.add(R.id.container, VistorDetailListFragment.newInstance(mVisitedList));
						mFragmentTransaction.addToBackStack(visitorFragment.TAG).commitAllowingStateLoss();
					}
				});

				heightCount++;
			}

			if (statusDetailInfo.getDealList() != null && statusDetailInfo.getDealList().size() > 0) {
				view.findViewById(R.id.customer_information_popup_deal).setVisibility(View.VISIBLE);
				view.findViewById(R.id.customer_information_popup_deal).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						window.dismiss();
						FragmentManager mFragmentManager = getFragmentManager();
						FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();

						List<ClientDetailDealVO> mDealList = statusDetailInfo.getDealList();
						RecordDealListFragment recodeDealListFragment = new RecordDealListFragment();
						mFragmentTransaction.add(R.id.container, RecordDealListFragment.newInstance(mDealList));
						mFragmentTransaction.addToBackStack(recodeDealListFragment.TAG).commitAllowingStateLoss();
					}
				});

				heightCount++;
			}

			window.setContentView(view);
			window.setWidth(DensityUtil.dip2px(mActivity, 120));
			// Each row gets 50 dp; for example two non-empty lists give 2 × 50 = 100 dp converted
			// to pixels, with a fixed width of 120 dp.
			window.setHeight(DensityUtil.dip2px(mActivity, heightCount * 50));
			window.setFocusable(true);
			window.setOutsideTouchable(true);
			// A background drawable is set together with outside-touchable so that a tap outside
			// the popup dismisses it.
			window.setBackgroundDrawable(new BitmapDrawable());
			// Placed 8 px in from the right screen edge (x = screen width − popup width − 8) and 8
			// px below the top of this fragment's view.
			window.showAtLocation(getView(), Gravity.NO_GRAVITY, win_width - window.getWidth() - 8, location[1] + 8);
		} else {
			MainApplication.getApplicationInstance().onShowTipDialog("没有历史数据");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onLoad(Bitmap bitmap, View targetView) {
		// Same rounding radius as the cached-file path in HourseRecommendAdapter, so downloaded
		// and cached images look alike; a null bitmap leaves the target unchanged.
		if (bitmap != null) {
			((ImageView) targetView).setImageBitmap(BitmapUtils.toRoundCorner(bitmap, 30));
		}
	}

	/**
	 * Binds the chosen houses: each cell shows name, profit text and a thumbnail, and opens the
	 * house detail on tap.
	 */
	public class HourseRecommendAdapter extends com.dalnetra.adpter.base.BaseAdapter<AtmHouseInfo, MainActivity> {
		List<AtmHouseInfo> mData;

		public HourseRecommendAdapter(List<AtmHouseInfo> mData, MainActivity mCtx) {
			super(mData, mCtx);
			this.mData = mData;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Cells are recycled through the Holder tag; a new view is inflated only when
			// convertView is null.
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.gridview_hourse_item, null);
				holder.rel_gridview_checkboxl = (RelativeLayout)convertView.findViewById(R.id.rel_gridview_checkbox);
				holder.houseName = (TextView)convertView.findViewById(R.id.txt_hourse_info);
				holder.imgHeader = (ImageView)convertView.findViewById(R.id.img_hourse_img);
				holder.mCheckBox = (CheckBox)convertView.findViewById(R.id.upload_data_checkbox);
				holder.mChargeValue = (TextView)convertView.findViewById(R.id.txt_hourse_info2);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
			}
			holder.mCheckBox.setVisibility(View.GONE);
			// Fields are rebound on every call because a recycled view still holds the previous
			// position's data.
			final AtmHouseInfo mAtmHouseInfo = mData.get(position);
			holder.houseName.setText(mAtmHouseInfo.getProjectName());
			holder.mChargeValue.setText(mAtmHouseInfo.getHouseProfit());

			holder.rel_gridview_checkboxl.setTag(R.id.house_item_image, holder.mCheckBox);

			// Builds the cache path from the image path's last segment: for "img/abc.jpg" the base
			// is the text between the last "/" and the final four characters ("abc"), then "." and
			// the text after the last "." ("jpg"), giving ADV_ICON_PATH + "abc.jpg".
			File file = new File(Constant.ADV_ICON_PATH + mAtmHouseInfo.getHouseSmallImg().subSequence((mAtmHouseInfo.getHouseSmallImg().lastIndexOf("/") + 1), (mAtmHouseInfo.getHouseSmallImg().length() - 4)) + "." + mAtmHouseInfo.getHouseSmallImg().subSequence((mAtmHouseInfo.getHouseSmallImg().lastIndexOf(".") + 1), mAtmHouseInfo.getHouseSmallImg().length()));
			if (file.exists()) {
				// A cached file is decoded at the thumbnail size of 112 × 72 dp and rounded with
				// radius 30 before display.
				Bitmap mBitmap = BitmapUtils.getBitmapFromFile(file, DensityUtil.dip2px(mActivity, 112), DensityUtil.dip2px(mActivity, 72));
				if (mBitmap != null) {
					holder.imgHeader.setImageBitmap(BitmapUtils.toRoundCorner(mBitmap, 30));
				}
			} else if (MainApplication.getApplicationInstance().getUid() != 1) {
				MainApplication.getApplicationInstance().mImageLoader.loadImage(mAtmHouseInfo.getHouseSmallImg(), file.getAbsolutePath(), holder.imgHeader, DensityUtil.dip2px(mActivity, 112), DensityUtil.dip2px(mActivity, 72), CustomerInformationFragment.this);
			}

			// Set on every bind, so the listener captures the current position's item even on a
			// recycled view.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					HouseDetailFragment houseDetailFragment = new HouseDetailFragment();
					bundle.putParcelable("AtmHouseInfo", mAtmHouseInfo);
					// The item is also stored on the activity besides being passed in the
					// arguments Bundle.
					mActivity.mFavouriteTempData = mAtmHouseInfo;
					houseDetailFragment.setArguments(bundle);
					getFragmentManager().beginTransaction().add(R.id.container, houseDetailFragment).addToBackStack(houseDetailFragment.TAG).commitAllowingStateLoss();
				}
			});

			// The checkbox is hidden and disabled so it cannot take focus or clicks away from the
			// cell's own click listener.
			holder.mCheckBox.setFocusable(false);
			holder.mCheckBox.setEnabled(false);
			holder.mCheckBox.setSelected(true);

			return convertView;
		}
	}

	/**
	 * Shows the plain text value of each requirement entry in a one-text cell.
	 */
	public class HourseInfoAdapter extends com.dalnetra.adpter.base.BaseAdapter<AtmProjectProperty, MainActivity> {
		List<AtmProjectProperty> mData;

		public HourseInfoAdapter(List<AtmProjectProperty> mData, MainActivity mCtx) {
			super(mData, mCtx);
			this.mData = mData;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mCtx).inflate(R.layout.layout_cityl_item, null);
				holder.mJLName = (TextView)convertView.findViewById(R.id.text_city_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Unlike HourseRecommendAdapter, no click handling is attached; cells here are display
			// only.
			AtmProjectProperty atmProjectProperty = mData.get(position);
			// Binding clears the selected flag on the underlying item itself, so every entry this
			// adapter displays ends up unselected in the shared list.
			atmProjectProperty.setSelect(false);
			holder.mJLName.setText(atmProjectProperty.getpValue());

			return convertView;
		}
	}

}
