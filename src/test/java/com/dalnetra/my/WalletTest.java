package com.dalnetra.my;

import com.dalnetra.R;
import com.dalnetra.fragment.*;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.*;

/** Wallet, bank card, bonus list, points history. */
public class WalletTest extends MyBase {

	@Test
	public void walletBindsThenChangesBankCard() {
		registerAndOpenMine();
		click(view(R.id.set_detail_wallet));
		assertTrue(top() instanceof WalletFragment);
		assertEquals("点击绑定银行卡", text(R.id.my_wallet_layout_bank_number));
		assertEquals("100", text(R.id.my_wallet_layout_integral_value));
		click(view(R.id.rel_my_info_header));
		assertEquals("绑定银行卡", title());
		type(R.id.bind_bankcard_name_input, "王小明", R.id.bind_bankcard_number_input, "6222020200112233445");
		assertEquals("6222\t0202\t0011\t2233\t445", text(R.id.bind_bankcard_number_input));
		type(R.id.bind_bankcard_bank_input, "工商银行");
		click(view(R.id.bind_bankcard_submit));
		assertTip("恭喜您,绑定成功！");
		assertTrue(top() instanceof WalletFragment);
		assertEquals("工商银行", text(R.id.my_wallet_layout_bank_name));
		assertEquals("6222020200112233445", text(R.id.my_wallet_layout_bank_number));
		click(view(R.id.rel_my_info_header));
		assertEquals("修改银行卡", title());
		assertEquals("王小明", text(R.id.bind_bankcard_name_input));
		type(R.id.bind_bankcard_bank_input, "建设银行");
		click(view(R.id.bind_bankcard_submit));
		assertTip("恭喜您,修改成功！");
		assertEquals("我的钱包", title());
		assertEquals("建设银行", text(R.id.my_wallet_layout_bank_name));
	}

	@Test
	public void bankCardTipsForEmptyFields() {
		registerAndOpenMine();
		click(view(R.id.set_detail_wallet));
		click(view(R.id.rel_my_info_header));
		String[][] cases = { { "", "6222020200112233445", "工商银行", "请输入持卡人姓名！" }, { "王小明", "", "工商银行", "请输入银行卡号！" },
				{ "王小明", "6222020200112233445", "", "请输入银行名称！" } };
		for (String[] c : cases) {
			type(R.id.bind_bankcard_name_input, c[0], R.id.bind_bankcard_number_input, c[1], R.id.bind_bankcard_bank_input, c[2]);
			click(view(R.id.bind_bankcard_submit));
			assertTip(c[3]);
			assertTrue(top() instanceof BindBankcardFragment);
		}
		click(view(R.id.imgBtnLeft));
		assertEquals("点击绑定银行卡", text(R.id.my_wallet_layout_bank_number));
		// a tab tapped while the card is being saved: the app goes on to the tab
		click(view(R.id.rel_my_info_header));
		type(R.id.bind_bankcard_name_input, "王小明", R.id.bind_bankcard_number_input, "6222020200112233445", R.id.bind_bankcard_bank_input, "工商银行");
		view(R.id.bind_bankcard_submit).performClick();
		view(R.id.tab_home).performClick();
		settle();
		assertTrue(top() instanceof HomeFragment);
	}

	@Test
	public void bonusListShowsTheDealBonus() throws Exception {
		String phone = registerAndOpenMine();
		deal();
		relogin(phone);
		click(view(R.id.set_detail_wallet));
		assertEquals("1000", text(R.id.my_wallet_layout_bonus_value));
		click(view(R.id.myPoint));
		assertEquals("我的奖金", title());
		assertEquals("1000", text(R.id.lay_txt_bonus_02));
		String shown = texts(view(R.id.list_bonus));
		assertTrue(shown, shown.startsWith("客户赵先生成交佣金\n") && shown.contains("\n1000\n元\n"));
	}

	@Test
	public void pointsHistoryListsEveryEntry() throws Exception {
		String phone = registerAndOpenMine();
		deal();
		relogin(phone);
		click(view(R.id.set_detail_wallet));
		assertEquals("210", text(R.id.my_wallet_layout_integral_value));
		click(view(R.id.myInterger));
		assertEquals("我的积分", title());
		assertEquals("210", text(R.id.txt_integral_02));
		String shown = texts(view(R.id.list_integral));
		assertTrue(shown, shown.matches("(?s)客户成交奖励\n.*\n100\n积分\n报备客户赵先生\n.*\n10\n积分\n注册奖励\n.*\n100\n积分\n"));
	}

	/** A customer reported by this user and marked a deal three days ago by the back office. */
	private void deal() throws Exception {
		long uid = app().getUid();
		get("atmclientinfo/submit?extUserId=" + uid + "&mobilePhoneNumber=" + String.format("137%08d", uid) + "&name=" + java.net.URLEncoder.encode("赵先生", "UTF-8"));
		Matcher m = Pattern.compile("\"id\":(\\d+)").matcher(get("extdata/myclientforext/" + uid));
		assertTrue(m.find());
		assertTrue(server.setClientStatus(Long.parseLong(m.group(1)), "7", 3));
	}
}
