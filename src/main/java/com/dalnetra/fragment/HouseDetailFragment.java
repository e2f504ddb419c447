/*
 * Shows a house's detail page in a WebView and lets the user share the house or mark it as a
 * favourite from the host activity's title bar. The page URL comes from the AtmHouseInfo argument
 * with "0" appended, or else from a fixed server path. The page title and load progress come back
 * through WebViewFragment's listeners. Favourite state is kept in two shared places: the
 * activity's mFavouriteTempData, where a non-null collection id means the house is collected, and
 * the application's mFavouriteList. doFavorite starts requests, and onPostExecute handles each
 * reply by its request aid, updating both stores and redrawing the title bar.
 */
package com.dalnetra.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.google.gson.reflect.TypeToken;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.data.AtmHouseInfo;
import com.dalnetra.net.base.Data;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.Result;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 房屋详情
 * 
 */
@SuppressLint("JavascriptInterface")
public class HouseDetailFragment extends WebViewFragment implements View.OnClickListener, FragmentManager.OnBackStackChangedListener, WebServiceListener,
		WebViewFragment.onTitleReceivedListener, WebViewFragment.onProgressChangeListener {
	/**
	 * Static, so each new fragment replaces the interface of any earlier one; the interface reads
	 * the static mWebView and this fragment's mUrl.
	 */
	public static JSInterface mInterface;// js返回接口
	public static WebView mWebView;// WebView内核
	/**
	 * Used only when the argument's URL is null; otherwise onViewCreated replaces it.
	 */
	public String mUrl = Request.SERVER + "AtmHouseAgentService/api/atmhouseinfo/getHouseDetail/";// Web接口头部地址
	protected String mTradeNo;
	private MainActivity mActivity;
	public static boolean isFirst;
	private AtmHouseInfo mHouseInfo;// 房屋详情对象
	/**
	 * Set by onTitleReceived and passed to every title bar redraw, so it stays null until the page
	 * reports its title.
	 */
	private String title;// 房屋详情标题栏
	private ProgressBar progressBar;

	public HouseDetailFragment() {
		super(HouseDetailFragment.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Lets onBackStackChanged redraw the title bar when this fragment comes back to the top;
		// onDestroyView removes the listener again.
		getFragmentManager().addOnBackStackChangedListener(this);
		// mActivity is set in onAttach, which the fragment lifecycle runs before onCreateView.
		mActivity.isHomeFragment();

		View view = inflater.inflate(R.layout.layout_integral_mail, container, false);
		mWebView = (WebView) view.findViewById(R.id.webviewIntegralMmall);
		progressBar = (ProgressBar) view.findViewById(R.id.webview_progressbar);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The interface is registered before loadUrl, so scripts on the first loaded page can
		// already call methods on the "android" object.
		mInterface = new JSInterface(mActivity, mWebView);
		mWebView.addJavascriptInterface(mInterface, "android");

		super.initWebViewSetting(mWebView);
		super.setmProgressChangeListener(this);
		super.onTitleReceivedListener(this);

		// The caller must supply a Parcelable under the key "AtmHouseInfo"; without it, getUrl is
		// called on null.
		mHouseInfo = getArguments().getParcelable("AtmHouseInfo");
		if (mHouseInfo.getUrl() != null) {
			// For example, a URL ending in "detail/" is loaded as "detail/0".
			mUrl = mHouseInfo.getUrl().concat("0");
		}

		mWebView.loadUrl(mUrl);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (MainActivity) activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are paired under TAG in onResume and onPause so the analytics library
		// can time this page.
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onDestroyView() {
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

		// No view ids are handled, so every click falls through to default.
		switch (v.getId()) {
		default:
			break;

		}
	}

	@Override
	public void onBackStackChanged() {
		// The bar is drawn only while this fragment is attached and on top of the back stack, so a
		// fragment further down cannot overwrite the top fragment's title bar.
		if (!isAdded()) return;
		if (!mActivity.isOnBackStackTop(TAG)) return;

		// 当前房源已收藏
		if (mActivity.mFavouriteTempData.getCollectionId() != null) mActivity.onShowChildFragment(title, R.drawable.icon_share, "", shareClickListener, R.drawable.icon_favourite_hover, "", favouriteClickListener);
		else mActivity.onShowChildFragment(title, R.drawable.icon_share, "", shareClickListener, R.drawable.icon_favourite, "", favouriteClickListener);

	}

	/**
	 * 分享
	 */
	MainActivity.OnRightClickListener shareClickListener = new MainActivity.OnRightClickListener() {
		@Override
		public void onRightClick() {
			// Shares the house data that the activity holds for the current page.
			mActivity.postShare(mActivity.mFavouriteTempData);
		}
	};

	/**
	 * 收藏
	 */
	MainActivity.OnRightClickListener favouriteClickListener = new MainActivity.OnRightClickListener() {
		@Override
		public void onRightClick() {
			// Records the collection page as the wanted target before the login check, which
			// receives this fragment.
			MainApplication.getApplicationInstance().setLastWantPage(MainApplication.COLLECTION);
			mActivity.checkLogin(HouseDetailFragment.this);
		}
	};

	/**
	 * 收藏请求
	 */
	public void doFavorite() {
		// With a null or empty list, the favourites are fetched first (aid 5) and that reply
		// decides whether to insert or delete; otherwise the collection id decides at once.
		if (MainApplication.getApplicationInstance().mFavouriteList == null || MainApplication.getApplicationInstance().mFavouriteList.size() == 0) {
			HttpGetAsyncClient collectionGetAsyncClient = new HttpGetAsyncClient(mActivity, this, this);
			collectionGetAsyncClient.setRequestAid(5);
			Request collectionRequest = new Request();
			collectionRequest.setInterface(String.format("myInfo/getCollectHouseInfo/%s", MainApplication.getApplicationInstance().mUser.getId()));
			collectionGetAsyncClient.execute(collectionRequest);
		} else {

			HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity, this, this);
			Request request = new Request();
			// A non-null collection id means the house is already collected, so a tap removes it
			// (aid 138); otherwise the tap adds it (aid 137).
			if (mActivity.mFavouriteTempData.getCollectionId() != null) {
				request.setInterface("myInfo/deleteCollectHouseInfo/");
				// The id goes into the path, so collection id 12 gives
				// "myInfo/deleteCollectHouseInfo/12".
				request.appendUrl(String.valueOf(mActivity.mFavouriteTempData.getCollectionId()));
				httpGetAsyncClient.setRequestAid(138);
				httpGetAsyncClient.execute(request);
			} else {
				request.setInterface("myInfo/insertCollectHouseInfo?");
				request.addParam("extUserId", MainApplication.getApplicationInstance().getCurrentUser().getId());
				request.addParam("houseId", mActivity.mFavouriteTempData.getHouseId());
				httpGetAsyncClient.setRequestAid(137);
				httpGetAsyncClient.execute(request);
			}
		}
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onPostExecute(String content, int aid) {
		switch (aid) {
		case 5:
			if (content != null) {
				Data<AtmHouseInfo> mData;
				mData = mActivity.mGson.fromJson(content, new TypeToken<Data<AtmHouseInfo>>() {
				}.getType());
				// Only status "ATM1000" changes any state; any other status leaves the list and
				// the icon as they were.
				if (mData.getStatusCode().equals("ATM1000")) {
					MainApplication.getApplicationInstance().mFavouriteList = mData.getContent();
					// An empty list means this house cannot be collected yet, so it is inserted
					// right away.
					if (MainApplication.getApplicationInstance().mFavouriteList.size() == 0) {
						HttpGetAsyncClient mHttpGetAsyncClient = new HttpGetAsyncClient(mActivity, this, this);
						Request request = new Request();
						request.setInterface("myInfo/insertCollectHouseInfo?");
						request.addParam("extUserId", MainApplication.getApplicationInstance().getCurrentUser().getId());
						request.addParam("houseId", mActivity.mFavouriteTempData.getHouseId());
						mHttpGetAsyncClient.setRequestAid(137);
						mHttpGetAsyncClient.execute(request);
					} else {
						boolean isCollected = false;
						for (int i = 0; i < MainApplication.getApplicationInstance().mFavouriteList.size(); i++) {
							// When the house is found, its collection id is copied to the temp
							// data so the next tap deletes it.
							if (MainApplication.getApplicationInstance().mFavouriteList.get(i).getHouseId() == (mActivity.mFavouriteTempData.getHouseId())) {

								mActivity.mFavouriteTempData.setCollectionId(MainApplication.getApplicationInstance().mFavouriteList.get(i).getCollectionId());

								mActivity.onShowChildFragment(title, R.drawable.icon_share, "", shareClickListener, R.drawable.icon_favourite_hover, "",
										favouriteClickListener);

								isCollected = true;
								break;
							}
						}

						if (isCollected) mActivity.onShowChildFragment(title, R.drawable.icon_share, "", shareClickListener, R.drawable.icon_favourite_hover, "",
								favouriteClickListener);
						else {
							// The list is now non-empty, so the second doFavorite call does not
							// fetch it again: with a null id it sends the insert (aid 137).
							mActivity.mFavouriteTempData.setCollectionId(null);
							// 列表已有别的收藏：按没收藏过的房源加入
							doFavorite();
						}
					}
				}

			}
			break;
		case 137:
			if (content != null) {
				Result<String> result = mActivity.mGson.fromJson(content, new TypeToken<Result<String>>() {
				}.getType());
				String collectionId = result.getContent();
				// A null content means the server gave no collection id; only its message is
				// shown, and the state is left as it was.
				if (collectionId == null) {
					ToastUtil.show(mActivity, result.getMessage());
					break;
				}
				// The id arrives as a String and is stored as a Long; text that is not a number
				// throws NumberFormatException.
				mActivity.mFavouriteTempData.setCollectionId(Long.parseLong(collectionId));
				// Adding the temp object lets later lookups by house id find this house without
				// another fetch.
				MainApplication.getApplicationInstance().mFavouriteList.add(mActivity.mFavouriteTempData);
				mActivity.onShowChildFragment(title, R.drawable.icon_share, "", shareClickListener, R.drawable.icon_favourite_hover, "", favouriteClickListener);
				ToastUtil.show(mActivity, result.getMessage());
				// Sends a message with what 2 to FavoriteHouseFragment through the application.
				Message message = new Message();
				message.what = 2;
				MainApplication.getApplicationInstance().sendNotify(FavoriteHouseFragment.class, message);
			}
			break;
		case 138:
			if (content == null) break;
			Result<String> deleteResult = mActivity.mGson.fromJson(content, new TypeToken<Result<String>>() {
			}.getType());
			ToastUtil.show(mActivity, deleteResult.getMessage());
			// Clearing the id first does not affect the loop below, which matches entries by house
			// id.
			mActivity.mFavouriteTempData.setCollectionId(null);
			mActivity.onShowChildFragment(title, R.drawable.icon_share, "", shareClickListener, R.drawable.icon_favourite, "", favouriteClickListener);
			for (int i = 0; i < MainApplication.getApplicationInstance().mFavouriteList.size(); i++) {
				if (MainApplication.getApplicationInstance().mFavouriteList.get(i).getHouseId() == (mActivity.mFavouriteTempData.getHouseId())) {
					MainApplication.getApplicationInstance().mFavouriteList.remove(MainApplication.getApplicationInstance().mFavouriteList.get(i));
				}
			}
			Message message = new Message();
			message.what = 2;
			MainApplication.getApplicationInstance().sendNotify(FavoriteHouseFragment.class, message);
			break;
		// Reloads the list and then toggles: a matching house is deleted using its stored
		// collection id, and otherwise an insert is sent.
		case 139:
			if(content !=null)
			{
				Data<AtmHouseInfo> data = mActivity.mGson.fromJson(content, new TypeToken<Data<AtmHouseInfo>>() {
				}.getType());
				MainApplication.getApplicationInstance().mFavouriteList = data.getContent();
				HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity, this, this);
				Request mRequest = new Request();
				boolean isCollection = false;
				for (int i = 0; i < MainApplication.getApplicationInstance().mFavouriteList.size(); i++) {
					if (mActivity.mFavouriteTempData.getHouseId() == (MainApplication.getApplicationInstance().mFavouriteList.get(i).getHouseId())) {

						mActivity.mFavouriteTempData.setCollectionId(MainApplication.getApplicationInstance().mFavouriteList.get(i).getCollectionId());

						mRequest.setInterface("myInfo/deleteCollectHouseInfo/");
						mRequest.appendUrl(String.valueOf(mActivity.mFavouriteTempData.getCollectionId()));
						httpGetAsyncClient.setRequestAid(138);
						isCollection = true;
						break;
					}
				}	
				if(!isCollection){
					mRequest.setInterface("myInfo/insertCollectHouseInfo?");
					mRequest.addParam("extUserId", MainApplication.getApplicationInstance().getCurrentUser().getId());
					mRequest.addParam("houseId", mActivity.mFavouriteTempData.getHouseId());
					httpGetAsyncClient.setRequestAid(137);
				}
				// One execute call serves both branches; the loop only chose the endpoint and the
				// aid.
				httpGetAsyncClient.execute(mRequest);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onTitleReceived(String data) {
		if (!isAdded()) return;
		// Uses the same guard as onBackStackChanged, so only the top fragment sets the title.
		if (!mActivity.isOnBackStackTop(TAG)) return;

		title = data;
		// With a non-empty list, a match shows the filled favourite icon and returns early.
		if (MainApplication.getApplicationInstance().mFavouriteList != null && MainApplication.getApplicationInstance().mFavouriteList.size() != 0) {

			if (MainApplication.getApplicationInstance().mFavouriteList != null) for (int i = 0; i < MainApplication.getApplicationInstance().mFavouriteList.size(); i++) {
				if (MainApplication.getApplicationInstance().mFavouriteList.get(i).getHouseId() == (mActivity.mFavouriteTempData.getHouseId())) {
					mActivity.mFavouriteTempData.setCollectionId(MainApplication.getApplicationInstance().mFavouriteList.get(i).getCollectionId());

					mActivity.onShowChildFragment(title, R.drawable.icon_share, "", shareClickListener, R.drawable.icon_favourite_hover, "", favouriteClickListener);
					return;
				}
			}

			// When there is no match and no collection id, the outline icon is drawn; when the id
			// is set but not in the list, the bar is not redrawn here.
			if (mActivity.mFavouriteTempData.getCollectionId() == null)
				mActivity.onShowChildFragment(title, R.drawable.icon_share, "", shareClickListener, R.drawable.icon_favourite, "", favouriteClickListener);
		} else
			mActivity.onShowChildFragment(title, R.drawable.icon_share, "", shareClickListener, R.drawable.icon_favourite, "", favouriteClickListener);
	}

	@Override
	public void onProgressChange(int progress) {
		progressBar.setProgress(progress);
		// Once loading reaches 100 the bar is hidden; it is never shown again here, so later page
		// loads show no progress.
		if (progress == 100) progressBar.setVisibility(View.GONE);
	}

	/**
	 * JS返回对象
	 * 
	 */
	public class JSInterface extends BaseJSInterface {

		public JSInterface(MainActivity act, WebView webview) {
			super(act, webview);
		}

		@Override
		public void invokeJs(String callback, String data) {
			// Both callback and data are ignored: the detail URL is loaded again and isFirst is
			// set.
			mWebView.loadUrl(mUrl);
			isFirst = true;
		}

		/**
		 * 拨打电话
		 */
		@JavascriptInterface
		public void callPhoneNumber() {
			// Because of @JavascriptInterface, page scripts can call this method; ACTION_CALL
			// places the call directly, which needs the CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
			HouseDetailFragment.this.startActivity(intent);
		}

	}
}
