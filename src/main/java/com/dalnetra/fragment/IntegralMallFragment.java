/*
 * Hosts a points mall web page in a WebView and links its JavaScript to native Alipay and WeChat
 * payment. Page scripts call JSInterface, which is exposed as "android". Alipay runs on a worker
 * thread and posts its result string to mHandler. WeChat first fetches prepay data over HTTP (aid
 * 127), then hands a PayReq to the activity, and the outcome returns through onWechatPaySuccess or
 * onWechatPayFail. Both paths store mTradeNo and call checkTradeStatus (aid 125), and the reply is
 * shown by calling showBuyResult or onBuyFail in the page. mUrl and mWebView are static, and
 * mActivity comes from onAttach, which Android runs before onCreateView.
 */
package com.dalnetra.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.Result;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.net.data.TradeStatusVO;
import com.dalnetra.net.data.UsePointHistoryInfoVO;
import com.dalnetra.net.data.WinXinPrepayVO;
import com.dalnetra.utils.AlipayResult;
import com.dalnetra.utils.AlipayUtil;
import com.dalnetra.utils.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("JavascriptInterface")
public class IntegralMallFragment extends WebViewFragment implements View.OnClickListener,
		FragmentManager.OnBackStackChangedListener,
		WebServiceListener {
	public static final int PAY_TYPE_ALIPAY = 1;
	public static final int PAY_TYPE_WEIXIN = 2;
	public static JSInterface mInterface;
	public static WebView mWebView;
	public static String TAG = IntegralMallFragment.class.getName();
	private MainActivity mActivity;
	public static boolean isFirst;
	protected String mTradeNo;
	private int mLastPayType = 0;

	public static String mUrl = Request.SERVER + "AtmHouseAgentService/api/atmpointmall/getPointMallGoodsList?page=1&deviceType=0";
	/**
	 * The handler is created with the fragment, so handleMessage runs on that thread, which is the
	 * thread allowed to touch the WebView. Message what=1 carries the raw string from PayTask.pay,
	 * and what=2 only shows msg.obj in a toast.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				AlipayResult payResult = new AlipayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					// 支付成功
					mTradeNo = payResult.getTradeNo();
					// The outcome is confirmed by asking the server with the trade number. Without
					// a number there is nothing to query, so the page is told the purchase failed.
					if (mTradeNo != null) {
						checkTradeStatus();
					} else {
						String url = "javascript:onBuyFail()";
						mWebView.loadUrl(url);
						Toast.makeText(mActivity, "系统错误，请联系客服！", Toast.LENGTH_SHORT).show();
					}

				} else if (TextUtils.equals(resultStatus, "8000")) {
					// 支付结果确认中
					mTradeNo = payResult.getTradeNo();
					// This takes the same path as the 9000 branch: the pending state is settled by
					// the server-side status query.
					if (mTradeNo != null) {
						checkTradeStatus();
					} else {
						String url = "javascript:onBuyFail()";
						mWebView.loadUrl(url);
						Toast.makeText(mActivity, "系统错误，请联系客服！", Toast.LENGTH_SHORT).show();
					}
				} else {
					// 支付失败
					String url = "javascript:onBuyFail()";
					mWebView.loadUrl(url);
					Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
				}

				break;
			case 2: {
				Toast.makeText(mActivity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		}
	};

	public IntegralMallFragment() {
		super(IntegralMallFragment.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This is registered on each view creation and removed in onDestroyView, so registrations
		// stay paired with removals.
		getFragmentManager().addOnBackStackChangedListener(this);
		mActivity.isHomeFragment();
		View view = inflater.inflate(R.layout.layout_integral_mail, container, false);
		mWebView = (WebView) view.findViewById(R.id.webviewIntegralMmall);

		// The static field is reset to the anonymous list URL each time the view is built.
		// onViewCreated then replaces it when a user is logged in.
		mUrl = Request.SERVER + "AtmHouseAgentService/api/atmpointmall/getPointMallGoodsList?page=1&deviceType=0";

		return view;
	}
	
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The interface must be attached before loadUrl so the first page can already call
		// window.android methods.
		mInterface = new JSInterface(mActivity, mWebView);
		mWebView.addJavascriptInterface(mInterface, "android");
		super.initWebViewSetting(mWebView);

		// For example, uid 42 gives ...getPointMallGoodsList?extUserId=42&page=1&deviceType=0.
		if (MainApplication.getApplicationInstance().isLogin) {
			String extUserid = String.valueOf(MainApplication.getApplicationInstance().getUid());
			mUrl = Request.SERVER + "AtmHouseAgentService/api/atmpointmall/getPointMallGoodsList?extUserId="
					+ extUserid + "&page=1&deviceType=0";
		}
		mWebView.loadUrl(mUrl);
	}

	/**
	 * This compares against the static mUrl, so the result depends on whether the list URL was
	 * last built with or without extUserId.
	 */
	public static boolean isFirstPage(final String url) {
		return mUrl.equals(url);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (MainActivity) activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("IntegralMallPage"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("IntegralMallPage");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (getFragmentManager() != null) {
			getFragmentManager().removeOnBackStackChangedListener(this);
		}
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
		// This only runs when the top back-stack entry's name is this fragment's TAG, meaning the
		// mall has become visible again.
		if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
			if (getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 1).getName() == TAG) {
				mActivity.onShowChildFragment(getResources().getString(R.string.mall_title));

				// This local variable shadows the static mUrl, so the rewrite below changes only
				// what is loaded, not what isFirstPage compares against.
				String mUrl = mWebView.getUrl();
				if (MainApplication.getApplicationInstance().isLogin && mUrl != null
						&& (mUrl.indexOf("getPointMallGoodsList") != -1 || mUrl.indexOf("getPointMallGoodsDetail?") != -1)) {
					long extUserid = MainApplication.getApplicationInstance().getUid();
					// Example: with URL "...List?extUserId=7&page=1" and uid 9, "extUserId=9" is
					// absent, so replaceAll gives "...List?extUserId=9&page=1". If there is no
					// extUserId at all, "&extUserId=9" is appended. If the right id is already
					// present, nothing is reloaded.
					int index = mUrl.indexOf("extUserId=" + extUserid);
					if (index <= 0) {
						if (mUrl.indexOf("extUserId=") > 0) {
							mUrl = mUrl.replaceAll("extUserId=[^&]*", "extUserId=" + extUserid);
						} else {
							mUrl = mUrl + "&extUserId=" + String.valueOf(extUserid);
						}

						mWebView.loadUrl(mUrl);
					}

				}
			}
		}
	}

	public class JSInterface extends BaseJSInterface {

		public JSInterface(MainActivity act, WebView webview) {
			super(act, webview);
		}

		@Override
		public void invokeJs(String callback, String data) {
			mWebView.loadUrl(mUrl);
			isFirst = true;
		}

		@JavascriptInterface
		public void showLoginFragment() {
			// JavascriptInterface methods are called on a WebView background thread, so the
			// fragment transaction is posted to mHandler's thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					FragmentManager fm = getFragmentManager();
					if (fm == null) {
						return;
					}
					// The current top entry is popped before LoginFragment is added, and PAGE_MALL
					// is stored through setLastWantPage.
					fm.popBackStack();
					FragmentTransaction tx = fm.beginTransaction();
					LoginFragment loginFragment = new LoginFragment();
					tx.add(R.id.container, loginFragment);
					tx.addToBackStack(LoginFragment.TAG);
					tx.commitAllowingStateLoss();
					MainApplication.getApplicationInstance().setLastWantPage(MainApplication.PAGE_MALL);
				}
			});
		}

		@JavascriptInterface
		public void callPhoneNumber() {
			// ACTION_CALL dials at once without a confirmation screen, and it needs the CALL_PHONE
			// permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
			startActivity(intent);
		}

		@JavascriptInterface
		public void payByAlipay(String goodsName, String goodsBody, String goodsMoney, String order) {
			mLastPayType = 1;

			// 订单
			String orderInfo = AlipayUtil.getOrderInfo(goodsName, goodsBody, "0.01", MainApplication
					.getApplicationInstance().getUid()
					, order);

			// 对订单做RSA 签名
			String sign = AlipayUtil.sign(orderInfo);
			try {
				// 仅需对sign 做URL编码
				sign = URLEncoder.encode(sign, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// 完整的符合支付宝参数规范的订单信息
			final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + AlipayUtil.getSignType();
			// PayTask.pay blocks until the user finishes paying, so it runs on its own thread and
			// sends the result back as message what=1.
			Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					// 构造PayTask 对象
					PayTask alipay = new PayTask(mActivity);
					// 调用支付接口，获取支付结果
					String result = alipay.pay(payInfo);

					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			};

			// 必须异步调用
			Thread payThread = new Thread(payRunnable);
			payThread.start();
			
		}

		@JavascriptInterface
		public void payByWeiXin(String goodsName, String goodsBody, String goodsMoney, String order) {
			mLastPayType = 2;
			
			// This fragment serves as both listener and context, so the reply arrives in
			// onPostExecute under aid 127.
			HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity, IntegralMallFragment.this,
					IntegralMallFragment.this);
			httpGetAsyncClient.setRequestAid(127);

			Request request = new Request();
			// The path segments are uid, goods name, the literal "1" and the order number.
			// goodsBody and goodsMoney are not part of the request.
			request.setInterface(String.format("myInfo/getWeiXinPrePay/%s/%s/%s/%s",
					MainApplication.getApplicationInstance().getUid(), goodsName, "1", order));
			httpGetAsyncClient.execute(new Request[] { request });
		}
		
		@JavascriptInterface
		public void showTipDialog(String msg) {
			MainApplication.getApplicationInstance().onShowTipDialog(msg);
		}
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onPostExecute(String content, int aid) {
		switch (aid) {
		case 127: {
			// A null content means no response came back, and the page is told the purchase
			// failed.
			if (content != null) {
				Gson gson = new Gson();
				Result<WinXinPrepayVO> responseData = gson.fromJson(content, new TypeToken<Result<WinXinPrepayVO>>() {
				}.getType());

				// Only status code "ATM1000" continues. Any other code shows the server's message
				// instead.
				if (responseData.getStatusCode().equals("ATM1000")) {
					WinXinPrepayVO result = responseData.getContent();
					
					// The trade number is saved here so that checkTradeStatus can later query it
					// from onWechatPaySuccess.
					mTradeNo = result.getTradeNo();
					
					PayReq req = new PayReq();
					req.appId = result.getAppid();
					req.partnerId = result.getPartnerid();
					req.prepayId = result.getPrepayid();
					req.nonceStr = result.getNoncestr();
					req.timeStamp = result.getTimestamp();
					req.packageValue = "Sign=WXPay";
					req.sign = result.getSign();
					Toast.makeText(mActivity, "正常调起支付", Toast.LENGTH_SHORT).show();
					mActivity.getWinxinApi().sendReq(req);

				} else {
					ToastUtil.show(mActivity, responseData.getMessage());
				}
			} else {
				String url = "javascript:onBuyFail()";
				mWebView.loadUrl(url);
			}
		}
			break;
				
		case 125: {

			if (content != null) {

				Gson gson = new Gson();
				Result<TradeStatusVO> responseData = gson.fromJson(content, new TypeToken<Result<TradeStatusVO>>() {
				}.getType());

				// If the status code is not "ATM1000", nothing is called in the page.
				if (responseData.getStatusCode().equals("ATM1000")) {
					TradeStatusVO result = responseData.getContent();
					// Only status "3" is shown as success. The order and its createTime, read as
					// epoch milliseconds, are passed to showBuyResult.
					if (result.getStatus().equals("3")) {
						SimpleDateFormat datefomatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

						String url = "javascript:showBuyResult('success','商品兑换成功。','" + result.getOrder()+ "','"
								+ datefomatter.format(new Date(result.getCreateTime())) + "')";
						mWebView.loadUrl(url);
					} else {
						String url = "javascript:showBuyResult('fail','商品兑换失败。','','')";
						mWebView.loadUrl(url);
					}
				}
			} else {
				// 无响应时一秒后重新查询交易状态
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						checkTradeStatus();
					}
				}, 1000);
			}
		}
			break;
		case 128: {
			// This reply always calls showBuyResult with success, using the order id and the
			// formatted creation timestamp.
			if (content != null) {

				Gson gson = new Gson();
				Result<UsePointHistoryInfoVO> responseData = gson.fromJson(content,
						new TypeToken<Result<UsePointHistoryInfoVO>>() {
						}.getType());

				UsePointHistoryInfoVO result = responseData.getContent();
				SimpleDateFormat datefomatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String url = "javascript:showBuyResult('success','商品兑换成功。','" + result.getOrderId() + "','"
						+ datefomatter.format(new Date(result.getCreateTimestamp())) + "')";
				mWebView.loadUrl(url);
			}
		}
			break;
		}
	}

	/**
	 * This sends whatever mTradeNo holds now, so the Alipay handler or the WeChat prepay reply
	 * must have set it first.
	 */
	private void checkTradeStatus() {
		HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity, this, this);
		httpGetAsyncClient.setRequestAid(125);

		Request request = new Request();
		request.setInterface(String.format("myInfo/getTradeStatus/%s", mTradeNo));
		httpGetAsyncClient.execute(new Request[] { request });
	}

	/**
	 * This uses the same mTradeNo as checkTradeStatus, but is tagged aid 128, so case 128 handles
	 * its reply.
	 */
	private void getUsePointHistory() {
		HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity, this, this);
		httpGetAsyncClient.setRequestAid(128);

		Request request = new Request();
		request.setInterface(String.format("myInfo/getUsePointInfo/%s", mTradeNo));
		httpGetAsyncClient.execute(new Request[] { request });
	}
	
	/**
	 * These public methods are the entry points for the WeChat payment result. Success checks the
	 * trade status, and failure tells the page.
	 */
	public void onWechatPaySuccess() {
		checkTradeStatus();
	}
	
	public void onWechatPayFail() {
		String url = "javascript:onBuyFail()";
		mWebView.loadUrl(url);
	}
}
