/*
 * Drives the app under Robolectric against a live API server, where each test starts the app and
 * moves through it by clicks on views found by id. Helpers register fresh users over HTTP, open a
 * special house's detail from the house tab, and hand the detail's WebView the HTML it would load
 * so the title bar gets the project name. The tests cover favouriting through the login gate, the
 * favourites list and its delete mode, recommending a customer, sharing, picking houses for the
 * upload form and the mortgage pages. The static counter sUsers is shared by all tests of the
 * class, so each registered phone number differs within one run.
 */
package com.dalnetra.house;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnetra.AppTestBase;
import com.dalnetra.R;
import com.dalnetra.adpter.ItemSpecialAdapter;
import com.dalnetra.adpter.ItemcooperAdapter;
import com.dalnetra.data.AtmHouseInfo;
import com.dalnetra.fragment.FavoriteHouseFragment;
import com.dalnetra.fragment.HouseDetailFragment;
import com.dalnetra.fragment.LoginFragment;
import com.dalnetra.fragment.MortgageFragment;
import com.dalnetra.fragment.PropertySelectFragment;
import com.dalnetra.fragment.UploadDataFragment;
import com.dalnetra.net.base.Request;
import com.dalnetra.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** A house's detail page, favourites, sharing, recommending a customer for a house, picking houses, mortgage pages. */
@Config(qualifiers = "h1000dp")
public class HouseDetailTest extends AppTestBase {
	/**
	 * Pre-incremented before use, so the first phone of a run ends in 0001; past 9999 the %04d
	 * suffix grows to five digits and the number gets longer.
	 */
	private static int sUsers = 0;

	/**
	 * Reads the whole body of a plain GET and decodes it as UTF-8; an I/O error propagates and
	 * fails the calling test, and try-with-resources closes the stream in either case.
	 */
	static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** A user the server knows (registered through its endpoint); returns the phone. */
	static String user() throws Exception {
		// The third call in a run, for example, gives 13700000003; the server's reply body is
		// discarded here.
		String phone = String.format("1370000%04d", ++sUsers);
		get(Request.getApiBase() + "atmextuser/registerUser?mobilePhoneNumber=" + phone + "&password=123456&name=tester");
		return phone;
	}

	/** Logs in on the login page the app shows. */
	void login(String phone) {
		// Precondition: the login page must already be on top, reached through a gate or the My
		// tab; the password typed matches the one user() registers.
		assertTrue(top() instanceof LoginFragment);
		((EditText) view(top(), R.id.mobileNum)).setText(phone);
		((EditText) view(top(), R.id.password)).setText("123456");
		click(view(top(), R.id.btn_login));
	}

	/** The row of a house list that shows this project. */
	static View row(ListView list, String name) {
		// Only the laid-out children are scanned, not every adapter item, so a row scrolled off
		// screen counts as missing; the h1000dp qualifier on the class gives a tall screen with
		// more room for rows.
		for (int i = 0; i < list.getChildCount(); i++)
			if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.project_name)).getText().toString()))
				return list.getChildAt(i);
		fail(name + " not in the list");
		// fail throws, so this return is never reached and only satisfies the compiler.
		return null;
	}

	/** Opens a special house of the house tab. */
	HouseDetailFragment detail(String name) {
		// Goes through the house tab every time, so it works from any tab; the special list is the
		// page the house tab shows without switching.
		click(view(R.id.tab_house));
		click(row((ListView) view(top(), R.id.special_info_house_list), name));
		assertTrue(top() instanceof HouseDetailFragment);
		return (HouseDetailFragment) top();
	}

	/** The page the detail's WebView loads, as the WebView gets it; its title goes to the title bar. */
	String page() throws Exception {
		WebView web = view(top(), R.id.webviewIntegralMmall);
		// Robolectric's WebView fetches nothing, so the test fetches the last loaded URL itself.
		String html = get(shadowOf(web).getLastLoadedUrl());
		// The greedy pattern with (?s) spans newlines and keeps the text between the last <title>
		// and the last </title>; a page without a title matches nothing, and the whole HTML is
		// then passed as the title.
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, html.replaceAll("(?s).*<title>(.*)</title>.*", "$1"));
		return html;
	}

	int favouriteIcon() {
		// Reads the resource id the favourite button's drawable was created from, which tells
		// icon_favourite apart from icon_favourite_hover.
		return shadowOf(((ImageButton) view(R.id.title_right_img2)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void detailPageFromTheServer() throws Exception {
		start();
		detail("中山港湾");
		WebView web = view(top(), R.id.webviewIntegralMmall);
		// The loaded URL is the detail endpoint with the house id and a trailing 0.
		assertEquals(Request.getApiBase() + "atmhouseinfo/getHouseDetail/6/0", shadowOf(web).getLastLoadedUrl());
		// page() must run before the title check, since only its onReceivedTitle call puts the
		// project name in the title bar.
		String html = page();
		assertTrue(html, html.contains("中山港湾") && html.contains("特价房 · 中山区") && html.contains("四室"));
		assertEquals("中山港湾", title());
		assertTrue(view(R.id.title_right_img).isShown());
		assertEquals(R.drawable.icon_favourite, favouriteIcon());
		click(view(R.id.imgBtnLeft));
		assertEquals("房源", title());
	}

	@Test
	public void favouriteThroughTheLoginGateAndRemoveIt() throws Exception {
		start();
		detail("西岗金街公寓");
		page();
		// Tapping favourite while logged out opens the login gate; after login the app is back on
		// the detail and the favourite the gate was for is done, as the toast and hover icon show.
		click(view(R.id.title_right_img2));
		login(user());
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(top() instanceof HouseDetailFragment);
		assertEquals(R.drawable.icon_favourite_hover, favouriteIcon());
		click(view(R.id.title_right_img2));
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.icon_favourite, favouriteIcon());
		// a house favourited before shows so when opened again
		click(view(R.id.title_right_img2));
		// Leaving and opening the same row again shows the hover icon once page() has run, so the
		// favourite state is restored for a reopened detail.
		click(view(R.id.imgBtnLeft));
		click(row((ListView) view(top(), R.id.special_info_house_list), "西岗金街公寓"));
		page();
		assertEquals(R.drawable.icon_favourite_hover, favouriteIcon());
	}

	// a user with another favourite on the server: the house the gate was for is added too
	@Test
	public void favouriteThroughTheLoginGateBesideAnother() throws Exception {
		// Registers inline instead of through user() to keep the server's reply; the greedy regex
		// takes the digits after the last "id": in it as the new user's id.
		String phone = String.format("1370000%04d", ++sUsers);
		String reply = get(Request.getApiBase() + "atmextuser/registerUser?mobilePhoneNumber=" + phone + "&password=123456&name=tester");
		get(Request.getApiBase() + "myInfo/insertCollectHouseInfo?extUserId=" + reply.replaceAll("(?s).*\"id\":(\\d+).*", "$1") + "&houseId=1");
		start();
		detail("中山港湾");
		page();
		click(view(R.id.title_right_img2));
		login(phone);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.icon_favourite_hover, favouriteIcon());
	}

	@Test
	public void myFavouritesWithDeleteMode() throws Exception {
		start();
		click(view(R.id.tab_mine));
		// Logging in from the My tab first means the favourite taps in the loop act at once with
		// no gate.
		login(user());
		for (String name : new String[] { "中山港湾", "沙河口学府里" }) {
			detail(name);
			page();
			click(view(R.id.title_right_img2));
		}
		click(view(R.id.tab_mine));
		click(view(R.id.setting_Collection));
		Fragment f = top();
		assertTrue(f instanceof FavoriteHouseFragment);
		assertEquals("我的收藏", title());
		ListView list = view(f, R.id.list_contacts);
		// Both favourites from the loop are listed, read from the adapter rather than from drawn
		// rows.
		assertEquals(2, list.getAdapter().getCount());
		// a row opens the detail
		list.performItemClick(row(list, "中山港湾"), 1, 1);
		// Lets the work the item click starts finish before top() is checked.
		settle();
		assertTrue(top() instanceof HouseDetailFragment);
		page();
		assertEquals(R.drawable.icon_favourite_hover, favouriteIcon());
		click(view(R.id.imgBtnLeft));
		// 删除 turns the rows' buttons into delete buttons; 取消 turns them back
		click(view(R.id.title_right_txt));
		assertEquals("取消", ((TextView) view(R.id.title_right_txt)).getText().toString());
		TextView button = row(list, "中山港湾").findViewById(R.id.project_recommend);
		assertEquals("删除", button.getText().toString());
		click(button);
		// A delete reports through an alert dialog, which is dismissed before the count is
		// checked; the title stays in 取消 mode while rows remain.
		assertEquals("删除收藏成功！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("取消", ((TextView) view(R.id.title_right_txt)).getText().toString());
		click(view(R.id.title_right_txt));
		// After leaving delete mode the row button reads 推荐 again.
		assertEquals("推荐", ((TextView) row(list, "沙河口学府里").findViewById(R.id.project_recommend)).getText().toString());
		// the last one gone, the title offers no delete
		click(view(R.id.title_right_txt));
		click(row(list, "沙河口学府里").findViewById(R.id.project_recommend));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		assertEquals(0, list.getAdapter().getCount());
		// With no favourites left, the title's text button is hidden.
		assertFalse(view(R.id.title_right_txt).isShown());
	}

	@Test
	public void recommendACustomerForAHouse() throws Exception {
		start();
		click(view(R.id.tab_house));
		// Tapping 推荐 on a row while logged out leads through the login gate to the upload form.
		click(row((ListView) view(top(), R.id.special_info_house_list), "沙河口学府里").findViewById(R.id.project_recommend));
		login(user());
		Fragment form = top();
		assertTrue(form instanceof UploadDataFragment);
		// The form opened from a house has its property selector hidden and the chosen list shown,
		// holding only that house.
		assertFalse(view(form, R.id.upload_data_select_property).isShown());
		assertTrue(view(form, R.id.mSelectHouseList).isShown());
		assertEquals("沙河口学府里\n", chosen(form));
		// logged in, 推荐 goes straight to the form
		click(view(R.id.imgBtnLeft));
		click(row((ListView) view(top(), R.id.special_info_house_list), "中山港湾").findViewById(R.id.project_recommend));
		// top() != form shows a new form was opened rather than the earlier one reused.
		assertTrue(top() instanceof UploadDataFragment && top() != form);
		assertEquals("中山港湾\n", chosen(top()));
	}

	@Test
	public void theLoginGateRefusesAWrongPasswordAndFavouritesNothing() throws Exception {
		start();
		String phone = user();
		detail("中山港湾");
		page();
		click(view(R.id.title_right_img2));
		Fragment gate = top();
		assertTrue(gate instanceof LoginFragment);
		((EditText) view(gate, R.id.mobileNum)).setText(phone);
		// performClick with the password still empty is expected to set an animation on the
		// password field; settle() then lets it run before the real attempt.
		view(gate, R.id.btn_login).performClick();
		assertTrue(view(gate, R.id.password).getAnimation() != null);
		settle();
		((EditText) view(gate, R.id.password)).setText("654321");
		click(view(gate, R.id.btn_login));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// The gate stays on top after a wrong password, and back returns to the detail with the
		// plain icon, so nothing was favourited.
		assertTrue(top() == gate);
		click(view(R.id.imgBtnLeft));
		assertTrue(top() instanceof HouseDetailFragment);
		assertEquals(R.drawable.icon_favourite, favouriteIcon());
	}

	@Test
	public void shareAHouse() throws Exception {
		start();
		detail("中山港湾");
		page();
		click(view(R.id.title_right_img));
		// The share board is a static popup on WXEntryActivity, so its state can outlive a single
		// test.
		assertTrue(WXEntryActivity.CUSTOMERSHAREBOARD.isShowing());
		ViewGroup board = (ViewGroup) WXEntryActivity.CUSTOMERSHAREBOARD.getContentView();
		click(board.getChildAt(0));
		// WeChat answers through WXEntryActivity
		Intent answer = shadowOf(activity).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		// Building and setting up WXEntryActivity with the captured intent plays back WeChat's
		// answer, after which a success toast shows and the board is closed.
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		settle();
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertFalse(WXEntryActivity.CUSTOMERSHAREBOARD.isShowing());
	}

	/** The grid of PropertySelectFragment's page whose adapter is of this type. */
	GridView grid(Class<?> adapter) {
		// Each child of the pager is cast to GridView, so every page is assumed to be a grid;
		// throwing AssertionError fails the test and needs no dummy return.
		ViewGroup pager = view(top(), R.id.property_pager);
		for (int i = 0; i < pager.getChildCount(); i++)
			if (adapter.isInstance(((GridView) pager.getChildAt(i)).getAdapter()))
				return (GridView) pager.getChildAt(i);
		throw new AssertionError("no " + adapter.getSimpleName());
	}

	/** Ticks the cell of a grid that shows this project. */
	void tick(GridView grid, int name, String project) {
		// name is the id of the cell's text view, which differs between the special and
		// cooperation grids; the checkbox area toggles, so ticking a ticked project unticks it.
		for (int i = 0; i < grid.getChildCount(); i++)
			if (project.equals(((TextView) grid.getChildAt(i).findViewById(name)).getText().toString())) {
				click(grid.getChildAt(i).findViewById(R.id.rel_gridview_checkbox));
				return;
			}
		fail(project + " not in the grid");
	}

	String chosen(Fragment form) {
		// Reads the adapter rather than drawn rows, so every chosen house counts; each name is
		// followed by a newline, so houses A and B give A, newline, B, newline.
		ListView houses = view(form, R.id.mSelectHouseList);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < houses.getAdapter().getCount(); i++)
			b.append(((AtmHouseInfo) houses.getAdapter().getItem(i)).getProjectName()).append('\n');
		return b.toString();
	}

	@Test
	public void pickPropertiesForACustomer() throws Exception {
		start();
		click(view(R.id.tab_mine));
		login(user());
		click(view(R.id.tab_home));
		// With a user logged in, rlay_home1 on Home opens the upload form directly.
		click(view(R.id.rlay_home1));
		Fragment form = top();
		assertTrue(form instanceof UploadDataFragment);
		click(view(form, R.id.upload_data_select_property));
		Fragment picker = top();
		assertTrue(picker instanceof PropertySelectFragment);
		assertEquals("选择楼盘", title());
		tick(grid(ItemSpecialAdapter.class), R.id.txt_special_info, "西岗金街公寓");
		// Switches the picker to its cooperation page, whose grid uses ItemcooperAdapter.
		click(view(picker, R.id.property_copp_title));
		tick(grid(ItemcooperAdapter.class), R.id.txt_cooper_info, "星海湾壹号");
		// search the cooperation page, tick a result, confirm
		click(view(R.id.title_right_img2));
		EditText input = view(picker, R.id.search_bar_input);
		input.setText("不存在的楼盘");
		settle();
		// An unmatched query shows the no-data message; 中山 then matches exactly one project on the
		// cooperation page.
		assertTrue(view(picker, R.id.no_data_message).isShown());
		input.setText("中山");
		settle();
		ListView results = view(picker, R.id.reuslt_list);
		assertTrue(results.isShown());
		assertEquals(1, results.getAdapter().getCount());
		click(row(results, "中山名都").findViewById(R.id.result_checkbox));
		// After a tick the title button reads 确定; tapping it hides the results, and
		// title_right_img returns to the form.
		assertEquals("确定", ((TextView) view(R.id.title_right_txt)).getText().toString());
		click(view(R.id.title_right_txt));
		assertFalse(results.isShown());
		click(view(R.id.title_right_img));
		assertTrue(top() == form);
		// The chosen list follows the order of ticking across both pages and the search.
		assertEquals("西岗金街公寓\n星海湾壹号\n中山名都\n", chosen(form));
		// a tap on a chosen house opens the picker again; untick one
		click(row((ListView) view(form, R.id.mSelectHouseList), "星海湾壹号"));
		// The same picker instance is shown again, so earlier ticks are kept and ticking 星海湾壹号
		// again removes it.
		assertTrue(top() == picker);
		assertEquals("选择楼盘", title());
		tick(grid(ItemcooperAdapter.class), R.id.txt_cooper_info, "星海湾壹号");
		click(view(R.id.title_right_img));
		assertEquals("西岗金街公寓\n中山名都\n", chosen(form));
	}

	@Test
	public void mortgagePagesFromTheSettings() throws Exception {
		start();
		click(view(R.id.tab_mine));
		login(user());
		click(view(R.id.setting_set));
		click(view(R.id.setting_mortgage));
		assertTrue(top() instanceof MortgageFragment);
		assertEquals("房贷计算器", title());
		ViewPager pages = view(top(), R.id.mortgage_view_pager);
		// The pager opens on page 0 with the first button selected; the buttons move the pager
		// while the title stays, and back lands on 设置 because the calculator was opened from
		// settings.
		assertEquals(0, pages.getCurrentItem());
		assertTrue(view(top(), R.id.btn_mortgage_01).isSelected());
		assertTrue(texts(pages).contains("商业贷款"));
		click(view(top(), R.id.btn_mortgage_02));
		assertEquals(1, pages.getCurrentItem());
		assertTrue(view(top(), R.id.btn_mortgage_02).isSelected());
		assertEquals("房贷计算器", title());
		click(view(top(), R.id.btn_mortgage_01));
		assertEquals(0, pages.getCurrentItem());
		click(view(R.id.imgBtnLeft));
		assertEquals("设置", title());
	}
}
