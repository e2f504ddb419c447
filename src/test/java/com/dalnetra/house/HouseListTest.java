/*
 * Checks the house lists under Robolectric: the house tab's special and cooperation pages, the
 * special and cooperation pages opened from Home, their drop-down filters, the search bar and the
 * reload after a city change. Helpers read every row's project name from a list's adapter, open a
 * row's detail and come back, and pick a filter entry by its label while checking that the panel
 * opens and then closes. Expected rows come from the server's data, so each assertion ties a
 * filter choice to the exact project names it leaves.
 */
package com.dalnetra.house;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnetra.AppTestBase;
import com.dalnetra.R;
import com.dalnetra.data.AtmHouseInfo;
import com.dalnetra.fragment.CooperHouseFragment;
import com.dalnetra.fragment.HouseDetailFragment;
import com.dalnetra.fragment.HouseFragment;
import com.dalnetra.fragment.LoginFragment;
import com.dalnetra.fragment.SpecialHouseFragment;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** House lists: the house tab's two pages, the special and cooperation lists from Home, filters and search. */
public class HouseListTest extends AppTestBase {

	/** Runs the animations (search bar slides) to their end. */
	void later() {
		// Advances the main looper's clock by one second so work posted there with a delay, such
		// as the search bar's slide, runs before the next check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
	}

	/** The project names of the rows the list draws, one per line. */
	String rows(Fragment f, int list) {
		ListView lv = view(f, list);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			b.append(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.project_name)).getText()).append('\n');
		return b.toString();
	}

	/** Taps a row: its house's detail page opens on top; back returns to the list. */
	void open(Fragment f, int list, int position) {
		ListView lv = view(f, list);
		// The house is read from the adapter before the click, so the WebView's load can be
		// compared with its url plus a trailing 0.
		AtmHouseInfo house = (AtmHouseInfo) lv.getAdapter().getItem(position);
		// The child at the same index as the position is tapped, which assumes the list is not
		// scrolled.
		lv.performItemClick(lv.getChildAt(position), position, position);
		settle();
		assertTrue(top() instanceof HouseDetailFragment);
		assertEquals(house.getUrl() + "0", shadowOf((WebView) view(top(), R.id.webviewIntegralMmall)).getLastLoadedUrl());
		click(view(R.id.imgBtnLeft));
		// The list fragment itself being on top again shows that back removed only the detail.
		assertTrue(top() == f);
	}

	/** Opens a filter panel by its header and picks the named entry. */
	void pick(Fragment f, int header, int list, String name) {
		click(view(f, header));
		ListView lv = view(f, list);
		assertTrue(lv.isShown());
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Entries are matched by comparing the adapter item with the label, so items must be
			// strings equal to it; a matching entry's click closes the panel.
			if (name.equals(lv.getAdapter().getItem(i))) {
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
				settle();
				assertFalse(lv.isShown());
				return;
			}
		}
		fail(name + " not offered");
	}

	@Test
	public void houseTabShowsSpecialAndCooperationPages() throws Exception {
		start();
		click(view(R.id.tab_house));
		HouseFragment f = (HouseFragment) top();
		assertEquals("房源", title());
		String special = rows(f, R.id.special_info_house_list);
		assertTrue(special, special.contains("西岗金街公寓") && special.contains("沙河口学府里") && special.contains("中山港湾"));
		// The two pages do not share projects, and projects that show after switching to 沈阳市 are
		// absent here.
		assertFalse(special, special.contains("星海湾壹号") || special.contains("和平江畔"));
		click(view(f, R.id.news_copp_title));
		String cooper = rows(f, R.id.cooper_info_house_list);
		assertTrue(cooper, cooper.contains("星海湾壹号") && cooper.contains("中山名都") && cooper.contains("甘井子新城"));
		assertFalse(cooper, cooper.contains("西岗金街公寓") || cooper.contains("和平印象"));
	}

	@Test
	public void houseTabFiltersAndSearch() throws Exception {
		start();
		click(view(R.id.tab_house));
		HouseFragment f = (HouseFragment) top();
		pick(f, R.id.special_search_type_area_layout, R.id.special_info_district_list, "中山区");
		assertEquals("中山区", texts(view(f, R.id.special_search_type_area)).trim());
		assertEquals("中山港湾\n", rows(f, R.id.special_info_house_list));
		// 不限 clears only the area filter and puts the header back to its default label, leaving
		// the house type free for the next pick.
		pick(f, R.id.special_search_type_area_layout, R.id.special_info_district_list, "不限");
		assertEquals("区域", texts(view(f, R.id.special_search_type_area)).trim());
		pick(f, R.id.special_search_type_house_type_layout, R.id.special_info_house_type_list, "一室");
		assertEquals("西岗金街公寓\n", rows(f, R.id.special_info_house_list));
		// the cooperation page keeps its own filters, districts too
		click(view(f, R.id.news_copp_title));
		pick(f, R.id.cooper_search_type_area_layout, R.id.cooper_info_district_list, "甘井子区");
		assertEquals("甘井子新城\n", rows(f, R.id.cooper_info_house_list));
		pick(f, R.id.cooper_search_type_area_layout, R.id.cooper_info_district_list, "不限");
		// Price and square filters combine: 8000元以下 leaves 甘井子新城, adding 60平米以下 leaves nothing,
		// and dropping the price brings 中山名都, which meets the square filter but not the price one.
		pick(f, R.id.cooper_search_type_single_price_layout, R.id.cooper_info_single_price_list, "8000元以下");
		assertEquals("甘井子新城\n", rows(f, R.id.cooper_info_house_list));
		pick(f, R.id.cooper_search_type_square_layout, R.id.cooper_info_square_list, "60平米以下");
		assertEquals("", rows(f, R.id.cooper_info_house_list));
		pick(f, R.id.cooper_search_type_single_price_layout, R.id.cooper_info_single_price_list, "不限");
		assertEquals("中山名都\n", rows(f, R.id.cooper_info_house_list));
		// search by project name, then cancel
		click(view(R.id.title_right_img));
		later();
		EditText input = view(f, R.id.search_bar_input);
		assertTrue(input.isShown());
		input.setText("中山");
		settle();
		assertEquals("中山名都\n", rows(f, R.id.cooper_info_house_list));
		input.setText("星海");
		settle();
		// The query applies on top of the current filters, so 星海 finds nothing although 星海湾壹号 is
		// on the unfiltered page.
		assertEquals("", rows(f, R.id.cooper_info_house_list));
		click(view(R.id.title_right_txt));
		later();
		assertFalse(input.isShown());
		// Cancelling hides the bar and restores the list under the same filters.
		assertEquals("中山名都\n", rows(f, R.id.cooper_info_house_list));
	}

	@Test
	public void houseTabReloadsBothPagesForANewCity() throws Exception {
		start();
		click(view(R.id.tab_house));
		HouseFragment f = (HouseFragment) top();
		pick(f, R.id.special_search_type_house_type_layout, R.id.special_info_house_type_list, "三室");
		assertEquals("沙河口学府里\n", rows(f, R.id.special_info_house_list));
		click(view(R.id.tab_home));
		click(view(R.id.title_city));
		// The city grid lives in the activity's cityPopupWindow; every child whose text is 沈阳市 is
		// tapped.
		GridView cities = activity.cityPopupWindow.getContentView().findViewById(R.id.pop_select_grid1);
		for (int i = 0; i < cities.getChildCount(); i++)
			if ("沈阳市".equals(((TextView) cities.getChildAt(i)).getText().toString()))
				cities.performItemClick(cities.getChildAt(i), i, i);
		// Confirming the city reloads both house tab pages for the new city.
		click(activity.cityPopupWindow.getContentView().findViewById(R.id.citySelectConfrim));
		click(view(R.id.tab_house));
		// each page keeps its own filters
		assertEquals("和平江畔\n", rows(f, R.id.special_info_house_list));
		// the cooperation page has no filter of its own
		click(view(f, R.id.news_copp_title));
		assertEquals("和平印象\n沈河中心\n", rows(f, R.id.cooper_info_house_list));
	}

	@Test
	public void specialListFromHomeFiltersAndSearch() throws Exception {
		start();
		click(view(R.id.specialHouseInfo));
		SpecialHouseFragment f = (SpecialHouseFragment) top();
		assertEquals("特价房", title());
		// SpecialHouseFragment opened from Home lists the same three special projects, in server
		// order, and has its own search input id.
		assertEquals("西岗金街公寓\n沙河口学府里\n中山港湾\n", rows(f, R.id.special_info_house_list));
		pick(f, R.id.special_search_type_square_layout, R.id.special_info_square_list, "120平米以上");
		assertEquals("沙河口学府里\n中山港湾\n", rows(f, R.id.special_info_house_list));
		click(view(R.id.title_right_img));
		EditText input = view(f, R.id.special_search_bar_input);
		assertTrue(input.isShown());
		input.setText("港湾");
		settle();
		assertEquals("中山港湾\n", rows(f, R.id.special_info_house_list));
		click(view(R.id.title_right_txt));
		later();
		assertFalse(input.isShown());
		assertEquals("沙河口学府里\n中山港湾\n", rows(f, R.id.special_info_house_list));
		// Position 1 is 中山港湾, the second row under the 120平米以上 filter; the page keeps its 特价房
		// title afterwards, and back from it returns to Home.
		open(f, R.id.special_info_house_list, 1);
		assertEquals("特价房", title());
		click(view(R.id.imgBtnLeft));
		assertEquals("首页", title());
	}

	@Test
	public void cooperationListFromHomeFiltersAndSearch() throws Exception {
		start();
		click(view(R.id.cooperationMore));
		CooperHouseFragment f = (CooperHouseFragment) top();
		assertEquals("合作楼盘", title());
		assertEquals("星海湾壹号\n中山名都\n甘井子新城\n", rows(f, R.id.cooper_info_house_list));
		pick(f, R.id.cooper_search_type_area_layout, R.id.cooper_info_district_list, "甘井子区");
		assertEquals("甘井子新城\n", rows(f, R.id.cooper_info_house_list));
		pick(f, R.id.cooper_search_type_area_layout, R.id.cooper_info_district_list, "不限");
		pick(f, R.id.cooper_search_type_house_type_layout, R.id.cooper_info_house_type_list, "三室");
		// Area cleared with 不限, the house-type filter alone leaves two projects; the search
		// narrows further and cancelling restores them.
		assertEquals("星海湾壹号\n甘井子新城\n", rows(f, R.id.cooper_info_house_list));
		click(view(R.id.title_right_img));
		EditText input = view(f, R.id.cooper_search_bar_input);
		input.setText("星海");
		settle();
		assertEquals("星海湾壹号\n", rows(f, R.id.cooper_info_house_list));
		click(view(R.id.title_right_txt));
		later();
		assertFalse(input.isShown());
		assertEquals("星海湾壹号\n甘井子新城\n", rows(f, R.id.cooper_info_house_list));
		open(f, R.id.cooper_info_house_list, 0);
		assertEquals("合作楼盘", title());
		// 推荐 asks for a login first
		ListView list = view(f, R.id.cooper_info_house_list);
		// Tapping 推荐 on the first drawn row while logged out leads to the login page.
		click(list.getChildAt(0).findViewById(R.id.project_recommend));
		assertTrue(top() instanceof LoginFragment);
	}
}
