/*
 * Exercises the home tab and what it leads to by driving the UI under Robolectric: banner ads,
 * shortcuts, consultant lists and profiles, rating after a call, daily check-in, activity and news
 * pages, city choice and network loss. Each test calls start() and checks fragments, titles, text,
 * toasts and dialogs. register creates an account with a plain HTTP GET to Request.SERVER, and
 * login then signs in through the Mine tab with password 123456. network swaps the shadow
 * ConnectivityManager's active network and broadcasts CONNECTIVITY_ACTION, so the app reacts as it
 * would to a real change.
 */
package com.dalnetra.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnetra.AppTestBase;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.fragment.ADFragment;
import com.dalnetra.fragment.ActivityFragment;
import com.dalnetra.fragment.AdvertisementDetailFragment;
import com.dalnetra.fragment.CommentDialogFragment;
import com.dalnetra.fragment.CooperHouseFragment;
import com.dalnetra.fragment.GodenInformationFragment;
import com.dalnetra.fragment.GoldenFragment;
import com.dalnetra.fragment.HomeFragment;
import com.dalnetra.fragment.LoginFragment;
import com.dalnetra.fragment.SignFragment;
import com.dalnetra.fragment.SpecialHouseFragment;
import com.dalnetra.fragment.UploadDataFragment;
import com.dalnetra.data.AtmFieldCommentInfo;
import com.dalnetra.data.AtmFieldUser;
import com.dalnetra.net.base.Request;
import com.dalnetra.view.CityPopupWindow;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

	/**
	 * All text of the top fragment, used for contains checks.
	 */
	private String home() {
		return texts(top().getView());
	}

	private void back() {
		click(view(R.id.imgBtnLeft));
	}

	@Test
	public void homeShowsAdsConsultantsAndHouses() {
		start();
		assertEquals("首页", title());
		assertEquals("签到", text(null, R.id.title_right_txt));
		String t = home();
		// The 大连市 home shows 李明 and 王芳. 张伟 appears only after switching to 沈阳市 in chooseACity.
		assertTrue(t, t.contains("李明") && t.contains("王芳") && !t.contains("张伟"));
		assertTrue(t, t.contains("合作楼盘") && t.contains("星海湾壹号") && t.contains("中山名都"));
		assertTrue(t, t.contains("特价房") && t.contains("西岗金街公寓") && t.contains("沙河口学府里"));
		ViewPager banner = view(R.id.viewpaper_home_paper);
		// The pager reports 3000 pages while the indicator has 3 dots, which is why clickAd maps a
		// page to an ad with % 3.
		assertEquals(3000, banner.getAdapter().getCount());
		assertEquals(3, ((ViewGroup) view(R.id.line_message_group)).getChildCount());
		// 每2秒翻一页
		int page = banner.getCurrentItem();
		// Each round settles, then advances the main looper 2100 ms, just past the interval. After
		// three rounds the banner must have moved on.
		for (int i = 0; i < 3; i++) {
			settle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		}
		assertTrue(banner.getCurrentItem() > page);
	}

	@Test
	public void shortcutsOpenTheirPages() {
		start();
		// Each pair is a shortcut view and the exact fragment class it must open. The two customer
		// shortcuts need a logged-in user, so they land on LoginFragment.
		Object[][] shortcuts = { { R.id.rlay_home3, ActivityFragment.class }, { R.id.rlay_golden, GoldenFragment.class },
				{ R.id.specialHouseInfo, SpecialHouseFragment.class }, { R.id.txt_specail_More, SpecialHouseFragment.class },
				{ R.id.cooperationMore, CooperHouseFragment.class }, { R.id.rlay_home1, LoginFragment.class },
				{ R.id.rlay_home2, LoginFragment.class } };
		for (Object[] s : shortcuts) {
			click(view((Integer) s[0]));
			assertEquals(s[1], top().getClass());
			back();
			assertTrue(top() instanceof HomeFragment);
		}
		// 没有网络：只提示
		network(false);
		// With the network off, the consultant shortcut only toasts and leaves HomeFragment on
		// top.
		click(view(R.id.rlay_golden));
		assertEquals("请检测您的网络", ShadowToast.getTextOfLatestToast());
		assertTrue(top() instanceof HomeFragment);
	}

	@Test
	public void reloadsWhenTheNetworkReturns() {
		network(false);
		start();
		// The network goes off before start() as well, so the first load fetches nothing and the
		// banner has no adapter.
		network(false);// 注册时系统送来的当前网络状态
		ViewPager banner = view(R.id.viewpaper_home_paper);
		assertEquals(null, banner.getAdapter());
		assertFalse(home().contains("李明"));
		assertFalse(home().contains("星海湾壹号"));
		// Turning the network back on reloads the banner and lists with no user action.
		network(true);
		assertEquals(3000, banner.getAdapter().getCount());
		assertTrue(home().contains("李明"));
		assertTrue(home().contains("星海湾壹号"));
	}

	@Test
	public void openAnAdAndAPushedAd() throws Exception {
		start();
		// Logged out, the ad URL ends in the literal &$extUserId rather than a user id.
		int ad = clickAd();
		assertTrue(top() instanceof AdvertisementDetailFragment);
		String url = shadowOf(AdvertisementDetailFragment.mWebView).getLastLoadedUrl();
		assertTrue(url, url.endsWith("atmeventinfo/getEvents?id=" + ad + "&$extUserId&deviceType=0&eventType=0"));
		back();
		// 登录后链接带上用户
		login("13800000051");
		// After login the URL carries extUserId with the current uid.
		click(view(R.id.tab_home));
		ViewPager banner = view(R.id.viewpaper_home_paper);
		// The page is remembered so that the same ad can be shown again for the next user.
		int item = banner.getCurrentItem();
		ad = clickAd();
		url = shadowOf(AdvertisementDetailFragment.mWebView).getLastLoadedUrl();
		assertTrue(url, url.endsWith("getEvents?id=" + ad + "&extUserId=" + MainApplication.getApplicationInstance().getUid()
				+ "&deviceType=0&eventType=0"));
		back();
		// 换一个用户登录，同一个广告带上新用户
		activity.showEixtDialog();
		// Confirms the exit dialog, and settle lets the logout finish before the next user logs
		// in.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		login("13800000052");
		click(view(R.id.tab_home));
		// setCurrentItem without smooth scroll moves the banner back to the remembered page at
		// once.
		banner.setCurrentItem(item, false);
		settle();
		// The same page gives the same ad number, but the URL must now hold the new user's uid.
		assertEquals(ad, clickAd());
		url = shadowOf(AdvertisementDetailFragment.mWebView).getLastLoadedUrl();
		assertTrue(url, url.endsWith("getEvents?id=" + ad + "&extUserId=" + MainApplication.getApplicationInstance().getUid()
				+ "&deviceType=0&eventType=0"));
		back();
		// 点击推送通知：回到首页打开推送的广告
		click(view(R.id.tab_house));
		// The push extra ad holds a full URL. Handling the notification click must open ADFragment
		// with exactly that URL, even from the house tab, and back returns to the home page.
		UMessage msg = new UMessage();
		msg.extra.put("ad", Request.SERVER + "AtmHouseAgentService/api/atmeventinfo/getEvents?id=12");
		PushAgent.getInstance(activity).getNotificationClickHandler().dealWithCustomAction(activity, msg);
		settle();
		assertTrue(top() instanceof ADFragment);
		assertEquals(msg.extra.get("ad"), shadowOf(ADFragment.mWebView).getLastLoadedUrl());
		back();
		assertTrue(top() instanceof HomeFragment);
		assertEquals("首页", title());
	}

	@Test
	public void checkInOnceADayAfterLogin() throws Exception {
		start();
		click(view(R.id.title_right_txt));
		assertTrue(top() instanceof SignFragment);
		assertEquals("签到", title());
		assertEquals("未登录", text(top(), R.id.sign_point));
		// 未登录：签到先去登录，登录后回到签到页
		click(view(top(), R.id.sign_button));
		// After login through the check-in button, SignFragment is on top again with the account's
		// starting 100 points.
		assertTrue(top() instanceof LoginFragment);
		typeLogin(register("13800000011"));
		assertTrue(top() instanceof SignFragment);
		assertEquals("100", text(top(), R.id.sign_point));
		click(view(top(), R.id.sign_button));
		assertEquals("签到成功，获得5积分", ShadowToast.getTextOfLatestToast());
		assertEquals("105", text(top(), R.id.sign_point));
		// 同一天再签到：服务器拒绝，不再记积分
		click(view(top(), R.id.sign_button));
		// The second check-in the same day is refused, and the points stay at 105.
		assertEquals("今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast());
		assertEquals("105", text(top(), R.id.sign_point));
		// The wallet's points page shows the same 105, and its newest record is 每日签到.
		click(view(R.id.tab_mine));
		click(view(R.id.set_detail_wallet));
		click(view(R.id.myInterger));
		assertEquals("105", text(null, R.id.txt_integral_02));
		assertTrue(texts(view(R.id.list_integral)).startsWith("每日签到\n"));
	}

	@Test
	public void browseAndSearchConsultants() {
		start();
		click(view(R.id.rlay_golden));
		Fragment golden = top();
		assertEquals("金牌顾问", title());
		assertEquals("李明\n王芳\n", names(golden));
		click(view(R.id.title_right_img));
		EditText search = view(golden, R.id.search_bar_input);
		assertTrue(search.isShown());
		// Search covers the Chinese name, its pinyin liming, and the phone number. 张 matches no
		// 大连市 consultant, so the list is empty and names returns an empty string.
		for (String[] c : new String[][] { { "王", "王芳\n" }, { "liming", "李明\n" }, { "13900000002", "王芳\n" }, { "张", "" } }) {
			search.setText(c[0]);
			assertEquals(c[1], names(golden));
		}
		// The title button closes the search and restores the full list.
		click(view(R.id.title_right_txt));
		assertFalse(search.isShown());
		assertEquals("李明\n王芳\n", names(golden));
		// 点头像：资料页没有推荐按钮；点行：有
		ListView list = view(golden, R.id.golden_search_list);
		// Opening a profile from the avatar hides the 推荐 button; opening it from the row shows it.
		click(list.getChildAt(1).findViewById(R.id.img_goldconsultant_header));
		assertTrue(top() instanceof GodenInformationFragment);
		assertEquals("王芳", title());
		assertFalse(view(R.id.title_right_txt).isShown());
		back();
		list.performItemClick(list.getChildAt(0), 0, 0);
		settle();
		assertEquals("李明", title());
		assertEquals("推荐", text(null, R.id.title_right_txt));
	}

	@Test
	public void consultantProfileWithComments() {
		start();
		ViewGroup page = (ViewGroup) ((ViewGroup) view(R.id.home_golden_paper)).getChildAt(0);
		// Sends a finger tap through the home consultant pager at the second card of its first
		// page, rather than clicking the card view.
		tap(view(R.id.home_golden_paper), page.getChildAt(1));
		Fragment info = top();
		assertTrue(info instanceof GodenInformationFragment);
		assertEquals("王芳", title());
		String t = texts(info.getView());
		assertTrue(t, t.contains("专注学区房，服务细致。") && t.contains("6年") && t.contains("80套"));
		assertEquals("对学区很了解。\n服务不错。\n", comments(info));
		// nodata_chat is GONE when comments exist.
		assertEquals(View.GONE, view(info, R.id.nodata_chat).getVisibility());
	}

	@Test
	public void rateAndCommentAfterACall() throws Exception {
		start();
		login("13800000021");
		Fragment info = consultant(0);
		click(view(info, R.id.message_bar_call));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定拨打该电话吗？", shadowOf(confirm).getMessage());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000001", call.getDataString());
		View d = commentDialog().getView();
		// 手指划到最右：五颗星，10分
		View stars = d.findViewById(R.id.manager_comment_star_layout);
		// width − 1 keeps the touch inside the star layout at its right edge.
		float x = stars.getWidth() - 1;
		stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
		stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
		((EditText) d.findViewById(R.id.manager_comment_comment)).setText("很专业，推荐！");
		click(d.findViewById(R.id.manager_comment_confirm));
		// Confirming removes the comment dialog fragment.
		assertEquals(null, commentDialog());
		assertEquals("提交留言成功！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The new comment comes first, ahead of 李明's three existing ones, and its level is 10.
		assertEquals("很专业，推荐！\n讲解专业，带看很耐心。\n推荐的房子很合适。\n回复及时。\n", comments(info));
		ListView list = view(info, R.id.information_comment_list);
		assertEquals("10", ((AtmFieldCommentInfo) list.getAdapter().getItem(0)).getFieldSaleLevel());
	}

	@Test
	public void commentNeedsATextOfAtMost200Chars() throws Exception {
		start();
		login("13800000031");
		Fragment info = consultant(1);
		click(view(info, R.id.message_bar_call));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		View d = commentDialog().getView();
		EditText edit = d.findViewById(R.id.manager_comment_comment);
		// Each case is empty, spaces only, or 201 copies of 好, one past the limit. Spaces alone
		// count as no text, and every case must leave the dialog showing.
		String[][] cases = { { "", "请输入评论内容" }, { "   ", "请输入评论内容" },
				{ new String(new char[201]).replace('\0', '好'), "评论内容不能超过200个字" } };
		for (String[] c : cases) {
			edit.setText(c[0]);
			click(d.findViewById(R.id.manager_comment_confirm));
			assertEquals(c[1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
			assertTrue(commentDialog().getDialog().isShowing());
		}
		// Cancel closes the dialog, and 王芳's comments are left unchanged.
		click(d.findViewById(R.id.manager_comment_cancel));
		assertEquals(null, commentDialog());
		settle();
		assertEquals("对学区很了解。\n服务不错。\n", comments(info));
	}

	@Test
	public void recommendACustomerToAConsultant() {
		start();
		// The profile's 推荐 opens the form with that consultant filled in. Two backs then return to
		// the consultant list.
		consultant(0);
		click(view(R.id.title_right_txt));
		assertTrue(top() instanceof UploadDataFragment);
		assertTrue(texts(top().getView()).contains("李明"));
		back();
		back();
		// 列表行上的"推荐"
		ListView list = view(top(), R.id.golden_search_list);
		// The row's own 推荐 button on the list also opens a form.
		click(list.getChildAt(1).findViewById(R.id.golden_recommend));
		Fragment upload = top();
		assertTrue(upload instanceof UploadDataFragment);
		assertTrue(texts(upload.getView()).contains("王芳"));
		// 推荐页已打开时，换的顾问送回这一页
		click(view(upload, R.id.line_goden_item));
		// The consultant picker opened from the form shows 完成 and returns to the same form, with
		// the new consultant replacing the old one.
		ListView pick = view(top(), R.id.golden_search_list);
		click(pick.getChildAt(0));
		assertEquals("完成", text(null, R.id.title_right_txt));
		click(view(R.id.title_right_txt));
		assertTrue(top() == upload);
		String t = texts(upload.getView());
		assertTrue(t, t.contains("李明") && !t.contains("王芳"));
	}

	@Test
	public void activitiesAndNews() throws Exception {
		start();
		click(view(R.id.rlay_home3));
		assertEquals("活动", title());
		// Both web views load URLs ending with cityCode 210200 for the default city.
		assertTrue(shadowOf(ActivityFragment.mLeftweWebView).getLastLoadedUrl()
				.endsWith("atmeventinfo/getEvents?id=1&deviceType=0&eventType=0&cityCode=210200"));
		click(view(top(), R.id.activity_right_btn));
		assertEquals("资讯", title());
		assertTrue(shadowOf(ActivityFragment.mRightWebView).getLastLoadedUrl().endsWith("atmnewsinfo/getNews?&cityCode=210200"));
		// 页面里的电话
		ActivityFragment.newInterface.callPhoneNumber();
		// The page's call interface dials the number shown.
		assertEquals("tel:4000000000", shadowOf(activity).getNextStartedActivity().getDataString());
		// 页面里的"登录"：登录后回到活动页，链接带上用户
		ActivityFragment.activeInterface.showLoginFragment();
		// The page's login hook opens LoginFragment. After login the activity page returns, and
		// its URL now ends with extUserId.
		settle();
		assertTrue(top() instanceof LoginFragment);
		typeLogin(register("13800000041"));
		assertTrue(top() instanceof ActivityFragment);
		assertTrue(shadowOf(ActivityFragment.mLeftweWebView).getLastLoadedUrl()
				.endsWith("&cityCode=210200&extUserId=" + MainApplication.getApplicationInstance().getUid()));
		// 系统重建界面时，活动页随返回栈恢复，再回到首页
		activity = controller.recreate().get();
		// activity now refers to the recreated activity, so every later helper acts on it.
		settle();
		assertTrue(top() instanceof HomeFragment);
	}

	@Test
	public void chooseACity() {
		start();
		// 不选就确定、选了又取消：城市不变
		pickCity(null, R.id.citySelectConfrim);
		// Confirming with no city and picking but cancelling both keep 大连市, and the home data
		// stays the same.
		pickCity("沈阳市", R.id.citySelectCancel);
		assertEquals("大连市", text(null, R.id.title_city));
		assertTrue(home().contains("李明"));
		// Confirming 沈阳市 reloads consultants, houses and the banner. The activity URL switches to
		// cityCode 210100.
		pickCity("沈阳市", R.id.citySelectConfrim);
		assertEquals("沈阳市", text(null, R.id.title_city));
		String t = home();
		assertTrue(t, t.contains("张伟") && t.contains("赵丽") && !t.contains("李明"));
		assertTrue(t, t.contains("和平印象") && t.contains("皇姑花园") && t.contains("和平江畔") && !t.contains("星海湾壹号"));
		ViewPager banner = view(R.id.viewpaper_home_paper);
		assertEquals(3000, banner.getAdapter().getCount());
		click(view(R.id.rlay_golden));
		assertEquals("张伟\n赵丽\n", names(top()));
		back();
		click(view(R.id.rlay_home3));
		assertTrue(shadowOf(ActivityFragment.mLeftweWebView).getLastLoadedUrl().endsWith("&cityCode=210100"));
	}

	/** 点横幅当前显示的广告，返回广告号 */
	private int clickAd() {
		// Ad number is 11 plus the page modulo 3. For example, page 1501 gives 1501 % 3 = 1, so
		// the ad is 12. The child clicked is the one whose left edge equals the pager's scroll
		// position, the page fully in view. If no page is aligned, it fails.
		ViewPager banner = view(R.id.viewpaper_home_paper);
		int ad = 11 + banner.getCurrentItem() % 3;
		for (int i = 0; i < banner.getChildCount(); i++)
			if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
				click(banner.getChildAt(i));
				return ad;
			}
		throw new AssertionError("no ad shown");
	}

	/**
	 * A null name skips the grid, so only the button is pressed. Names are matched by exact text,
	 * and the popup must be closed after the button.
	 */
	private void pickCity(String name, int button) {
		click(view(R.id.title_city));
		CityPopupWindow popup = activity.cityPopupWindow;
		assertTrue(popup.isShowing());
		settle();
		GridView grid = popup.getContentView().findViewById(R.id.pop_select_grid1);
		for (int i = 0; name != null && i < grid.getChildCount(); i++)
			if (((TextView) grid.getChildAt(i)).getText().toString().equals(name))
				grid.performItemClick(grid.getChildAt(i), i, 0);
		click(popup.getContentView().findViewById(button));
		assertFalse(popup.isShowing());
	}

	/** 首页"金牌顾问"列表里第row个顾问的资料页（可推荐）。 */
	private Fragment consultant(int row) {
		// Starts from the home tab, so it works from any tab. The row index also serves as the
		// item id.
		click(view(R.id.tab_home));
		click(view(R.id.rlay_golden));
		ListView list = view(top(), R.id.golden_search_list);
		list.performItemClick(list.getChildAt(row), row, row);
		settle();
		assertTrue(top() instanceof GodenInformationFragment);
		return top();
	}

	/**
	 * Found by its class-name tag; returns null once the dialog is dismissed.
	 */
	private DialogFragment commentDialog() {
		return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(CommentDialogFragment.class.getName());
	}

	/**
	 * typeLogin fills the top fragment, so the Mine tab must show the login form while logged out.
	 */
	private void login(String phone) throws Exception {
		register(phone);
		click(view(R.id.tab_mine));
		typeLogin(phone);
	}

	/** 服务器上已有的账号 */
	private String register(String phone) throws Exception {
		// Only opens and closes the stream; the response body is never read. The phone is returned
		// so calls can chain into typeLogin. An I/O failure throws out of the test.
		InputStream in = new URL(Request.SERVER + "AtmHouseAgentService/api/atmextuser/registerUser?mobilePhoneNumber=" + phone
				+ "&password=123456&name=tester&nickname=tester&city=210200&userType=0").openStream();
		in.close();
		return phone;
	}

	private void typeLogin(String phone) {
		Fragment login = top();
		((EditText) view(login, R.id.mobileNum)).setText(phone);
		((EditText) view(login, R.id.password)).setText("123456");
		click(view(login, R.id.btn_login));
		// Fails at once if the app did not record the login.
		assertTrue(MainApplication.getApplicationInstance().isLogin());
	}

	private String text(Fragment f, int id) {
		// A null fragment searches the whole window.
		return ((TextView) (f == null ? view(id) : view(f, id))).getText().toString();
	}

	private String names(Fragment golden) {
		// Each real name ends with a line break, so an empty list gives an empty string.
		ListView list = view(golden, R.id.golden_search_list);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			b.append(((AtmFieldUser) list.getAdapter().getItem(i)).getRealname()).append('\n');
		return b.toString();
	}

	private String comments(Fragment info) {
		// Each comment text ends with a line break, in adapter order.
		ListView list = view(info, R.id.information_comment_list);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			b.append(((AtmFieldCommentInfo) list.getAdapter().getItem(i)).getExtComment()).append('\n');
		return b.toString();
	}

	/** A finger tap on child, inside pager. */
	private void tap(View pager, View child) {
		// The child's centre is found relative to the pager from both on-screen positions. A pager
		// at x 0 with a 360-wide child at x 360 gives x = 360 + 180 = 540.
		int[] p = new int[2], c = new int[2];
		pager.getLocationOnScreen(p);
		child.getLocationOnScreen(c);
		float x = c[0] - p[0] + child.getWidth() / 2f, y = c[1] - p[1] + child.getHeight() / 2f;
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	private void network(boolean on) {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection; otherwise a connected Wi-Fi network is set.
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
		// The broadcast and the settle that follows let the app's receiver act before the next
		// step.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		settle();
	}
}
