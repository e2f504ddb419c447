/*
 * Checks the main activity's first screen and its bottom tabs: home, house and message each switch
 * the top fragment and the title, and the mine tab opens the login page while no one is logged in.
 */
package com.dalnetra.activity;

import com.dalnetra.AppTestBase;
import com.dalnetra.R;
import com.dalnetra.fragment.HomeFragment;
import com.dalnetra.fragment.HouseFragment;
import com.dalnetra.fragment.LoginFragment;
import com.dalnetra.fragment.MessageFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestBase {

	@Test
	public void startShowsHomeTab() {
		start();
		assertTrue(top() instanceof HomeFragment);
		assertEquals("首页", title());
		assertTrue(view(R.id.title_city).isShown());
		// the logged-out start's chat-token call is answered for the device: no error shows
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tabsSwitchAndMineNeedsLogin() {
		start();
		click(view(R.id.tab_house));
		assertTrue(top() instanceof HouseFragment);
		assertEquals("房源", title());
		click(view(R.id.tab_message));
		assertTrue(top() instanceof MessageFragment);
		assertEquals("消息", title());
		click(view(R.id.tab_mine));
		assertTrue(top() instanceof LoginFragment);
		// Back from the login page, then the home tab brings back HomeFragment and its title.
		click(view(R.id.imgBtnLeft));
		click(view(R.id.tab_home));
		assertTrue(top() instanceof HomeFragment);
		assertEquals("首页", title());
	}
}
