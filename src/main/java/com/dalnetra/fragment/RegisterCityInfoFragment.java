/*
 * Lists city names during registration, taken from the activity's cached full list or fetched by a
 * request. It reports the tapped city to the handler given at construction, then pops itself.
 * setCityInfos keeps mCityInfos and the adapter rows in the same order, and onItemClick relies on
 * that. The page sets its title when it reaches the top of the back stack, and puts back the
 * registration title when its view is destroyed.
 */
package com.dalnetra.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.dalnetra.R;
import com.dalnetra.data.CityInfo;
import com.dalnetra.data.CityInfoData;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.Result;
import com.dalnetra.net.base.WebServiceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册时选择城市。城市取自 mActivity.wholeCityInfos，没有就请求 myInfo/getLocationInfo/（同 CityPopupWindow）。
 * 选中后向构造时给的 Handler 发 what=151、obj=CityInfo，并弹出自己。
 */
@SuppressLint("ValidFragment")
public class RegisterCityInfoFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, WebServiceListener {

	/**
	 * Receiver of the chosen city. It is null after the no-argument constructor, and then a click
	 * only closes the page.
	 */
	private Handler mHandler;
	private ListView mCityList;
	/**
	 * Kept aligned with the adapter rows, so a click position maps to the same city.
	 */
	private List<CityInfo> mCityInfos = new ArrayList<CityInfo>();

	public RegisterCityInfoFragment() {
		super(RegisterCityInfoFragment.class);
	}

	public RegisterCityInfoFragment(Handler handler) {
		super(RegisterCityInfoFragment.class);
		mHandler = handler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getFragmentManager().addOnBackStackChangedListener(this);
		View view = inflater.inflate(R.layout.fragment_register_city, container, false);
		mCityList = (ListView) view.findViewById(R.id.register_city_list);
		mCityList.setOnItemClickListener(this);
		// Uses the cached full list only when it is non-empty. Otherwise it requests the list, and
		// the page stays empty until onPostExecute fills it.
		if (mActivity.wholeCityInfos != null && mActivity.wholeCityInfos.size() > 0) {
			setCityInfos(mActivity.wholeCityInfos);
		} else {
			HttpGetAsyncClient cityGetAsyncClient = new HttpGetAsyncClient(mActivity, this);
			// aid 132 tags the request, so onPostExecute can recognize this reply.
			cityGetAsyncClient.setRequestAid(132);
			Request cityRequest = new Request();
			cityRequest.setInterface("myInfo/getLocationInfo/");
			cityGetAsyncClient.execute(cityRequest);
		}
		return view;
	}

	private void setCityInfos(List<CityInfo> cityInfos) {
		// Holds the given list by reference; with the cached list, it is the activity's own list
		// object.
		mCityInfos = cityInfos;
		List<String> names = new ArrayList<String>();
		for (CityInfo cityInfo : cityInfos) {
			names.add(cityInfo.getCityName());
		}
		mCityList.setAdapter(new ArrayAdapter<String>(mActivity,
				android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = 151;
			// Sends the CityInfo object itself, not just its name.
			msg.obj = mCityInfos.get(position);
			mHandler.sendMessage(msg);
		}
		// The page closes whether or not a handler was given.
		getFragmentManager().popBackStack();
	}

	@Override
	public void onBackStackChanged() {
		if (isAdded() && mActivity.isOnBackStackTop(TAG)) {
			mActivity.onShowChildFragment("选择城市");
		}
	}

	@Override
	public void onDestroyView() {
		getFragmentManager().removeOnBackStackChangedListener(this);
		super.onDestroyView();
		// 选完城市或返回后回到注册表单
		mActivity.onShowChildFragment(getString(R.string.register));
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onPostExecute(String content, int aid) {
		switch (aid) {
		case 132:
			// A null content means no usable reply. isAdded drops replies that arrive after the
			// page has closed.
			if (content != null && isAdded()) {
				Result<CityInfoData> result = mGson.fromJson(content,
						new TypeToken<Result<CityInfoData>>() {}.getType());
				// Only ATM1000 counts as success; any other status leaves the list empty and the
				// activity caches unchanged.
				if (result.getStatusCode().equals("ATM1000")) {// 加载成功
					// Both the hot and full lists are cached on the activity, so the next opening
					// can skip the request.
					mActivity.cityInfos = result.getContent().getHotCities();
					mActivity.wholeCityInfos = result.getContent().getAllCities();
					setCityInfos(mActivity.wholeCityInfos);
				}
			}
			break;
		default:
			break;
		}
	}
}
