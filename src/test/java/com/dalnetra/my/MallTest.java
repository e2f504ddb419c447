/*
 * Tests the points mall page reached from the My tab, whose WebView exposes a JavaScript interface
 * named "android". openMall opens the page, keeps the WebView and that interface in fields for the
 * test, and fetches a goods page to pull the order number to pay. Tests call the interface as the
 * page's scripts would, then check toasts, the tip dialog, back handling through the WebView's
 * history and the javascript: URLs the app loads into the page with each payment outcome.
 */
package com.dalnetra.my;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalnetra.R;
import com.dalnetra.fragment.IntegralMallFragment;
import com.dalnetra.fragment.MyFragment;
import com.dalnetra.net.base.Request;
import com.dalnetra.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.LocalWXApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The points mall page and paying for goods with Alipay and WeChat (billing stand-ins). */
public class MallTest extends MyBase {
	private WebView mWeb;
	private IntegralMallFragment.JSInterface mPage;

	/** Opens 积分商城 from the My tab; returns the order number the goods page offers to pay. */
	private String openMall() throws Exception {
		registerAndOpenMine();
		click(view(R.id.set_detail_intergral));
		assertEquals("积分商城", title());
		mWeb = view(R.id.webviewIntegralMmall);
		mPage = (IntegralMallFragment.JSInterface) shadowOf(mWeb).getJavascriptInterface("android");
		String goods = get(Request.getApiBase() + "atmpointmall/getPointMallGoodsDetail?id=1&deviceType=0&extUserId=" + app().getUid());
		// The order number is the word characters inside the element written exactly as
		// id="order">; assertTrue(m.find()) fails the test if the goods page lacks it.
		Matcher m = Pattern.compile("id=\"order\">(\\w+)<").matcher(goods);
		assertTrue(m.find());
		return m.group(1);
	}

	@Test
	public void mallPageIsTheUsersAndShowsItsTips() throws Exception {
		openMall();
		String url = shadowOf(mWeb).getLastLoadedUrl();
		assertEquals(Request.getApiBase() + "atmpointmall/getPointMallGoodsList?extUserId=" + app().getUid() + "&page=1&deviceType=0", url);
		assertTrue(get(url).contains("我的积分：100"));
		mPage.showTipDialog("积分不足，无法兑换");
		settle();
		assertTip("积分不足，无法兑换");
	}

	@Test
	public void backStepsThroughThePageBeforeLeavingIt() throws Exception {
		openMall();
		// the mall's list page, then a goods page the user opened from it
		String goods = Request.getApiBase() + "atmpointmall/getPointMallGoodsDetail?id=1&deviceType=0&extUserId=" + app().getUid();
		// Two history entries, list then goods, make the left button step back once inside the
		// WebView instead of closing the fragment.
		shadowOf(mWeb).pushEntryToHistory(shadowOf(mWeb).getLastLoadedUrl());
		shadowOf(mWeb).pushEntryToHistory(goods);
		click(view(R.id.imgBtnLeft));
		assertTrue(top() instanceof IntegralMallFragment);
		assertEquals(1, shadowOf(mWeb).getGoBackInvocations());
		// After a goods entry is pushed again, the system back steps back in the page; the next
		// back has nothing left to go back to in the page and leaves for MyFragment.
		shadowOf(mWeb).pushEntryToHistory(goods);
		activity.onBackPressed();
		settle();
		assertTrue(top() instanceof IntegralMallFragment);
		assertEquals(2, shadowOf(mWeb).getGoBackInvocations());
		activity.onBackPressed();
		settle();
		assertTrue(top() instanceof MyFragment);
	}

	@Test
	public void alipayAnswersUnpaid() throws Exception {
		String order = openMall();
		mPage.payByAlipay("精美雨伞", "积分商城兑换：精美雨伞一把", "0.01", order);
		// The Alipay result is polled with waitFor because it is not there right after the call.
		waitFor("pay result", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("javascript:onBuyFail()", shadowOf(mWeb).getLastLoadedUrl());
	}

	@Test
	public void wechatPayUnpaidThenPaidAsksTheServer() throws Exception {
		String order = openMall();
		assertEquals("支付取消！", payByWeiXin(order));
		assertEquals("javascript:onBuyFail()", shadowOf(mWeb).getLastLoadedUrl());
		// payResult is static, so it is set for one call and ERR_USER_CANCEL, the result that gave
		// 支付取消！ above, is restored in finally for the tests that follow.
		LocalWXApi.payResult = BaseResp.ErrCode.ERR_OK;
		try {
			assertEquals("支付成功！", payByWeiXin(order));
		} finally {
			LocalWXApi.payResult = BaseResp.ErrCode.ERR_USER_CANCEL;
		}
		// the app asks the server for the trade's state; no payment reached the stand-in server
		assertEquals("javascript:showBuyResult('fail','商品兑换失败。','','')", shadowOf(mWeb).getLastLoadedUrl());
	}

	/** The page's WeChat button; WeChat answers through WXPayEntryActivity. Returns what that shows. */
	private String payByWeiXin(String order) {
		mPage.payByWeiXin("精美雨伞", "积分商城兑换：精美雨伞一把", "0.01", order);
		settle();
		assertEquals("正常调起支付", ShadowToast.getTextOfLatestToast());
		// The intent the app started is replayed into WXPayEntryActivity, and the message that
		// activity shows is returned.
		Intent wx = shadowOf(activity).getNextStartedActivity();
		WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get();
		settle();
		return ((TextView) result.findViewById(R.id.wechat_pay_result_msg)).getText().toString();
	}
}
