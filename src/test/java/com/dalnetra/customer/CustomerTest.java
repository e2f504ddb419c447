/*
 * Drives the agent app's customer screens end to end under Robolectric, acting as a user would.
 * Each test calls start(), then reaches the recommendation form through enter, which registers or
 * logs in. It fills the form with type, pick and consultant, steps forward with right(), and
 * checks the top fragment, titles, toasts, dialogs and shown text. The helpers work on the base
 * class's activity and server, and server.setClientStatus moves customers between the lists shown
 * later. The nested Contacts provider answers the lookup that follows the form's contact-pick
 * intent.
 */
package com.dalnetra.customer;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnetra.AppTestBase;
import com.dalnetra.R;
import com.dalnetra.data.AtmHouseInfo;
import com.dalnetra.data.ClientInfoVO;
import com.dalnetra.fragment.AppointmentDetailFragment;
import com.dalnetra.fragment.CommentDialogFragment;
import com.dalnetra.fragment.CustomerInfoListFragment;
import com.dalnetra.fragment.CustomerInformationFragment;
import com.dalnetra.fragment.DealDetailFragment;
import com.dalnetra.fragment.GodenInformationFragment;
import com.dalnetra.fragment.GoldenFragment;
import com.dalnetra.fragment.HomePageFragment;
import com.dalnetra.fragment.LoginFragment;
import com.dalnetra.fragment.MyCustomerDetailFragment;
import com.dalnetra.fragment.MyCustomerFragment;
import com.dalnetra.fragment.PropertySelectFragment;
import com.dalnetra.fragment.RecordAppointMentListFragment;
import com.dalnetra.fragment.RecordDealListFragment;
import com.dalnetra.fragment.SexSelectFragment;
import com.dalnetra.fragment.TalkFragment;
import com.dalnetra.fragment.UploadDataConfirmFragment;
import com.dalnetra.fragment.UploadDataFragment;
import com.dalnetra.fragment.VistorDetailFragment;
import com.dalnetra.fragment.VistorDetailListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomerTest extends AppTestBase {
	/**
	 * Phones already registered in this JVM. It is static, so every test instance shares it. When
	 * add returns true, enter registers the phone; otherwise it logs in. Each test therefore uses
	 * its own phone so that it takes the branch it expects.
	 */
	private static final Set<String> sUsers = new HashSet<String>();

	/**
	 * Happy path with every optional field filled. The preview must show each chosen value, and
	 * after submitting, the customer appears as 待审核 in 我的客户.
	 */
	@Test
	public void recommendCustomerThroughTheForm() {
		start();
		enter(R.id.rlay_home1, "13800000001");
		Fragment form = top();
		assertTrue(form instanceof UploadDataFragment);
		assertEquals("推荐客户", title());
		type(R.id.upload_data_name, "王先生");
		type(R.id.upload_data_telphone, "13912345678");
		// Choosing the sex opens SexSelectFragment on top of the form. Choosing female must pop
		// back to the same form instance with the female view selected.
		click(view(form, R.id.upload_data_sex));
		assertTrue(top() instanceof SexSelectFragment);
		click(view(top(), R.id.sex_select_female));
		assertTrue(top() == form && view(form, R.id.upload_sex_female).isSelected());
		click(view(form, R.id.upload_data_location));
		pick(R.id.pop_select_grid1, 0);
		// Tapping positions 0 and 1 before confirming selects two districts, which the preview
		// later shows comma-joined as 中山区,西岗区.
		click(view(form, R.id.txt_area_plus));
		pick(R.id.pop_select_grid, 0, 1);
		// Each of the three requirement pickers takes one position. The preview later expects 两室,
		// 12000-16000元 and 150万以上.
		click(view(form, R.id.textView151));
		pick(R.id.pop_select_grid, 1);
		click(view(form, R.id.textView111));
		pick(R.id.pop_select_grid, 2);
		click(view(form, R.id.textView131));
		pick(R.id.pop_select_grid, 3);
		// The remark opens an editor; title_right_txt then saves the typed text back to the form.
		click(view(form, R.id.upload_data_remark));
		type(R.id.upload_data_edit_view, "想买学区房");
		click(view(R.id.title_right_txt));
		click(view(form, R.id.upload_data_select_property));
		assertTrue(top() instanceof PropertySelectFragment);
		GridView houses = houseGrid();
		// The project name is read from adapter item 0 before its checkbox is clicked. The later
		// contains check then compares against the house actually chosen.
		String house = ((AtmHouseInfo) houses.getAdapter().getItem(0)).getProjectName();
		click(houses.getChildAt(0).findViewById(R.id.rel_gridview_checkbox));
		click(view(R.id.title_right_img));
		assertTrue(top() == form && texts(form.getView()).contains(house));
		// The title button of GoldenFragment reads 跳过 while nothing is chosen and 下一步 after a
		// pick. Tapping the same row twice returns it to 跳过, so a tap toggles the selection. The
		// final pick, row 1, is 王芳, whom the preview must name.
		right();
		assertTrue(top() instanceof GoldenFragment);
		assertEquals("跳过", text(R.id.title_right_txt));
		consultant(0);
		assertEquals("下一步", text(R.id.title_right_txt));
		consultant(0);
		assertEquals("跳过", text(R.id.title_right_txt));
		consultant(1);
		right();
		assertTrue(top() instanceof UploadDataConfirmFragment);
		assertEquals("信息预览", title());
		// The preview text is gathered once. Each expected value is checked with contains, and the
		// failure message carries the whole preview.
		String preview = texts(top().getView());
		for (String s : new String[] { "王先生", "女", "13912345678", "大连市", "中山区,西岗区", "两室", "12000-16000元", "150万以上", house, "想买学区房", "王芳" })
			assertTrue(s + " in " + preview, preview.contains(s));
		right();
		assertTrue(top() instanceof MyCustomerFragment);
		assertEquals("我的客户", title());
		assertEquals("上传成功，和赚钱已经零距离！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The row text is the name followed directly by its status on the next line.
		assertTrue(texts(top().getView()).contains("王先生\n待审核"));
	}

	/**
	 * Validation paths of the form: an empty form, a short phone, an area cancelled, and a city
	 * change that drops the area. After these, the contact picker fills name and phone.
	 */
	@Test
	public void formChecksPopupsAndContacts() {
		start();
		enter(R.id.rlay_home1, "13800000002");
		Fragment form = top();
		// With nothing filled in, right() must leave the same form on top.
		right();
		assertTrue(top() == form);
		type(R.id.upload_data_name, "钱七");
		// A seven-digit phone is rejected, so the form stays on top.
		type(R.id.upload_data_telphone, "1391234");
		right();
		assertTrue(top() == form);
		type(R.id.upload_data_telphone, "13912345679");
		click(view(form, R.id.txt_area_plus));
		// The area is tapped but cancelled instead of confirmed, so no area counts as chosen and
		// the submit toasts 未选择区域.
		tap(R.id.pop_select_grid, 0);
		click(activity.cityPopupWindow.getContentView().findViewById(R.id.citySelectCancel));
		right();
		assertEquals("未选择区域", ShadowToast.getTextOfLatestToast());
		assertTrue(top() == form);
		click(view(form, R.id.txt_area_plus));
		pick(R.id.pop_select_grid, 0);
		assertTrue(view(form, R.id.rel_upload_data_hoursearea).isShown());
		// Switching the city to 沈阳市 hides the area row. The submit at the end toasts 未选择区域 again,
		// so the earlier area choice no longer counts.
		click(view(form, R.id.upload_data_location));
		pick(R.id.pop_select_grid1, 1);
		assertEquals("沈阳市", text(form, R.id.textView7));
		assertFalse(view(form, R.id.rel_upload_data_hoursearea).isShown());
		// The toast is cleared first, so the next assertion cannot pass on the toast from the
		// earlier submit.
		ShadowToast.reset();
		right();
		assertEquals("未选择区域", ShadowToast.getTextOfLatestToast());

		// Registers Contacts under the contacts authority, so the app's query for the picked
		// contact URI reaches Contacts.query.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		click(view(form, R.id.ic_action_add));
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answers the pick intent with RESULT_OK and the content URI of contact 7.
		shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		settle();
		// The provider stores 孙小美's number as +86 137-0000 1234. The form must end up with
		// 13700001234, with the +86 prefix, spaces and dashes gone.
		assertEquals("孙小美", ((EditText) view(form, R.id.upload_data_name)).getText().toString());
		assertEquals("13700001234", ((EditText) view(form, R.id.upload_data_telphone)).getText().toString());
	}

	/**
	 * A form opened from a consultant's 推荐 button carries that consultant. The form's call dials
	 * directly, chat opens TalkFragment, and tapping the card swaps the consultant.
	 */
	@Test
	public void consultantCardCallChatAndChange() {
		start();
		enter(R.id.rlay_home1, "13800000003");
		click(view(R.id.imgBtnLeft));
		click(view(R.id.rlay_golden));
		ListView list = (ListView) view(top(), R.id.golden_search_list);
		click(list.getChildAt(0).findViewById(R.id.golden_recommend));
		Fragment form = top();
		assertTrue(form instanceof UploadDataFragment);
		assertTrue(texts(view(form, R.id.line_goden_item)).contains("李明"));
		// Unlike the detail page's call, this call starts ACTION_CALL right away, with no
		// confirmation dialog.
		click(view(form, R.id.txt_golden_call));
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000001", call.getDataString());
		click(view(form, R.id.txt_golden_chat));
		assertTrue(top() instanceof TalkFragment);
		assertEquals("李明", title());
		click(view(R.id.imgBtnLeft));
		// Tapping the card while the form is open puts GoldenFragment in change mode. Its title
		// button reads 完成, and confirming returns to the same form instance showing the new
		// consultant.
		click(view(form, R.id.line_goden_item));
		assertTrue(top() instanceof GoldenFragment);
		consultant(1);
		assertEquals("完成", text(R.id.title_right_txt));
		right();
		assertTrue(top() == form && texts(view(form, R.id.line_goden_item)).contains("王芳"));
		type(R.id.upload_data_name, "吴九");
		type(R.id.upload_data_telphone, "13312345678");
		click(view(form, R.id.txt_area_plus));
		pick(R.id.pop_select_grid, 1);
		right();
		assertTrue(top() instanceof UploadDataConfirmFragment);
		String preview = texts(top().getView());
		// Only area position 1 was picked, so the preview has 西岗区 followed by a line break and no
		// 中山区.
		assertTrue(preview, preview.contains("王芳") && preview.contains("西岗区\n") && !preview.contains("中山区"));
		right();
		assertTrue(top() instanceof MyCustomerFragment && texts(top().getView()).contains("吴九"));
	}

	/**
	 * The same customer submitted twice by one agent is refused with a toast and lands on 我的客户.
	 * Another agent is refused and stays on the form. After the server status change, the second
	 * agent can grab the customer.
	 */
	@Test
	public void duplicateCustomersAndGrabbingAnOverdueOne() {
		start();
		enter(R.id.rlay_home1, "13800000004");
		submit("赵六", "13600000001");
		click(view(R.id.tab_home));
		click(view(R.id.rlay_home1));
		submit("赵六", "13600000001");
		assertEquals("该客户您已报备过，请勿重复报备", ShadowToast.getTextOfLatestToast());
		assertTrue(top() instanceof MyCustomerFragment);
		// The first agent's client id is read while that agent's list is on top. It is needed
		// after logout to change the client on the server.
		long first = client(0).getId();
		logout();
		enter(R.id.rlay_home1, "13800000005");
		submit("赵六", "13600000001");
		assertEquals("该客户已被其他经纪人报备", ShadowToast.getTextOfLatestToast());
		assertTrue(top() instanceof UploadDataFragment);
		myCustomers();
		click(view(top(), R.id.home_deal_layout));
		// Before the server change, the row shows its remaining-days view and no grab button.
		assertTrue(view(top(), R.id.customer_item_remainday).isShown());
		assertFalse(view(top(), R.id.customer_item_remainday_loot_button).isShown());
		server.setClientStatus(first, "4", 31);
		// Leaving and re-entering through title_right_img makes the list load again after
		// server.setClientStatus.
		click(view(R.id.imgBtnLeft));
		click(view(R.id.title_right_img));
		click(view(top(), R.id.home_deal_layout));
		click(view(top(), R.id.customer_item_remainday_loot_button));
		assertEquals("恭喜您，抢客成功！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// After the grab, repeat_count drops to 0 and wait_count shows 1.
		assertEquals("0", text(top(), R.id.repeat_count));
		assertEquals("1", text(top(), R.id.wait_count));
	}

	/**
	 * Three customers are put into different states. The test checks the counts per tab, the tab
	 * filters, search by name and by phone, clearing the search, and the row's call button.
	 */
	@Test
	public void myCustomersTabsSearchAndCall() {
		start();
		enter(R.id.rlay_home1, "13800000006");
		String[][] customers = { { "孙一", "13500000001" }, { "孙二", "13500000002" }, { "周三", "13500000003" } };
		for (String[] c : customers) {
			// submit ends on MyCustomerFragment, so every customer after the first must first
			// navigate Home → rlay_home1 to reach a fresh form.
			if (!(top() instanceof UploadDataFragment)) {
				click(view(R.id.tab_home));
				click(view(R.id.rlay_home1));
			}
			submit(c[0], c[1]);
		}
		// Clients are matched by name, not by list position, before their server status is set.
		for (int i = 0; i < 3; i++) {
			ClientInfoVO c = client(i);
			if (c.getName().equals("孙二"))
				server.setClientStatus(c.getId(), "4", 0);
			if (c.getName().equals("周三"))
				server.setClientStatus(c.getId(), "9", 0);
		}
		myCustomers();
		assertEquals("我的客户", title());
		// All three are counted, and each of the three status tabs holds one customer.
		assertEquals("3", text(top(), R.id.home_all_count));
		assertEquals("1", text(top(), R.id.wait_count));
		assertEquals("1", text(top(), R.id.appintment_count));
		assertEquals("1", text(top(), R.id.invaid_count));
		click(view(top(), R.id.home_new_layout));
		assertEquals("孙二", rows());
		click(view(top(), R.id.home_invaid_layout));
		assertEquals("周三", rows());
		click(view(top(), R.id.home_all_layout));
		click(view(R.id.title_right_img));
		assertTrue(view(top(), R.id.search_bar_input).isShown());
		type(R.id.search_bar_input, "孙");
		// Searching 孙 returns both 孙 customers, 孙二 before 孙一, which is the reverse of the order
		// they were submitted in.
		assertEquals("孙二 孙一", rows());
		// 0003 matches the end of 周三's phone 13500000003, so search also covers phone numbers.
		type(R.id.search_bar_input, "0003");
		assertEquals("周三", rows());
		// right() ends the search, and the list is back to all three rows.
		right();
		assertEquals(3, ((ListView) view(top(), R.id.home_list_view)).getAdapter().getCount());
		// view finds the first call button, so the dial must target client(0)'s number.
		click(view(top(), R.id.customer_item_call));
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + client(0).getMobilePhoneNumber(), call.getDataString());
	}

	/**
	 * Two values per requirement reach the customer detail. After two server status changes, the
	 * detail also shows the consultant card, the 审核, 约访 and 到访 records, and a visit note. Calling
	 * from the detail asks first and then opens the comment dialog.
	 */
	@Test
	public void customerDetailWithFollowUpRecords() {
		start();
		enter(R.id.rlay_home1, "13800000007");
		type(R.id.upload_data_name, "郑十");
		type(R.id.upload_data_telphone, "13212345678");
		click(view(top(), R.id.txt_area_plus));
		// Area positions 2 and 3 and then positions 0 and 1 in each requirement grid, so the
		// detail must list two values for every field.
		pick(R.id.pop_select_grid, 2, 3);
		for (int grid : new int[] { R.id.textView151, R.id.textView111, R.id.textView131 }) {
			click(view(top(), grid));
			pick(R.id.pop_select_grid, 0, 1);
		}
		// Form → GoldenFragment, pick 李明 → preview → submit.
		right();
		consultant(0);
		right();
		right();
		long id = client(0).getId();
		server.setClientStatus(id, "4", 0);
		server.setClientStatus(id, "5", 0);
		myCustomers();
		row(R.id.home_list_view, 0);
		Fragment detail = top();
		assertTrue(detail instanceof MyCustomerDetailFragment);
		assertEquals("我的客户", title());
		String shown = texts(detail.getView());
		// every requirement, five a row, the last row partial
		for (String s : new String[] { "郑十\n已到访\n13212345678\n大连市\n沙河口区\n甘井子区\n8000元以下\n8000-12000元\n60万以下\n60-100万\n一室\n两室\n", "李明", "审核\n", "约访\n", "到访\n", "客户已到项目现场看房" })
			assertTrue(s + " in " + shown, shown.contains(s));
		click(view(detail, R.id.rel_goden_item));
		assertTrue(top() instanceof GodenInformationFragment);
		click(view(R.id.imgBtnLeft));
		click(view(detail, R.id.txt_golden_chat));
		assertTrue(top() instanceof TalkFragment);
		click(view(R.id.imgBtnLeft));
		// From the detail, a call first shows a confirmation. Only its positive button dials, and
		// a CommentDialogFragment is then found by its class-name tag.
		click(view(detail, R.id.txt_golden_call));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定拨打该电话吗？", shadowOf(confirm).getMessage());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("tel:13900000001", shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag(CommentDialogFragment.class.getName()) != null);
	}

	/**
	 * Two customers, one moved through three server statuses and one left new. The dashboard
	 * tiles, an empty status, the history alert, and the appointment, visit and deal records of a
	 * closed customer are checked.
	 */
	@Test
	public void statusDashboardToRecordDetails() {
		start();
		enter(R.id.rlay_home1, "13800000008");
		submit("冯一", "13100000001");
		long id = client(0).getId();
		server.setClientStatus(id, "4", 0);
		server.setClientStatus(id, "5", 0);
		server.setClientStatus(id, "7", 0);
		click(view(R.id.tab_home));
		click(view(R.id.rlay_home1));
		submit("冯二", "13100000002");
		click(view(R.id.tab_home));
		click(view(R.id.rlay_home2));
		assertTrue(top() instanceof HomePageFragment);
		assertEquals("客户动态", title());
		// The full text of the dashboard is compared exactly, so any added or reordered label
		// breaks this assertion.
		assertEquals("待审核\n0\n已约访\n已到访\n推荐客户\n我的客户\n", texts(top().getView()));
		click(view(top(), R.id.rel_home_right));
		assertEquals("无效客户\n1\n待审核\n已约访\n", texts(view(top(), R.id.lay_states)));
		click(view(top(), R.id.rel_home_center));
		assertTrue(top() instanceof CustomerInfoListFragment);
		assertEquals("待审核", title());
		row(R.id.list_contacts, 0);
		assertTrue(top() instanceof CustomerInformationFragment);
		assertTrue(texts(top().getView()).contains("冯二\n男\n13100000002\n意向城市\n大连市\n意向区域\n中山区"));
		// A customer who is still new has no history; the history button shows the 没有历史数据 alert.
		click(view(R.id.title_right_img));
		assertEquals("没有历史数据", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		click(view(R.id.imgBtnLeft));
		click(view(R.id.imgBtnLeft));
		// Two left taps reach a status with no customers, and opening it gives the 没有相关的记录 alert
		// instead of a list.
		click(view(top(), R.id.rel_home_left));
		click(view(top(), R.id.rel_home_left));
		click(view(top(), R.id.rel_home_center));
		assertEquals("没有相关的记录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		click(view(top(), R.id.rel_home_left));
		click(view(top(), R.id.rel_home_center));
		assertEquals("已成交", title());
		row(R.id.list_contacts, 0);
		assertEquals("客户信息", title());
		// Each row holds the popup menu item, the record-list fragment class, the detail fragment
		// class, the detail title and a text the detail must contain.
		Object[][] records = { { R.id.customer_information_popup_appo, RecordAppointMentListFragment.class, AppointmentDetailFragment.class, "第1次约访记录", "已与客户约定看房时间" },
				{ R.id.customer_information_popup_visit, VistorDetailListFragment.class, VistorDetailFragment.class, "第1次到访记录", "客户已到项目现场看房" },
				{ R.id.customer_information_popup_deal, RecordDealListFragment.class, DealDetailFragment.class, "第1次成交记录", "客户已签约成交" } };
		for (Object[] r : records) {
			click(view(R.id.title_right_img));
			// The menu is taken from Robolectric's application shadow as the most recently shown
			// popup window.
			PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			click(menu.getContentView().findViewById((Integer) r[0]));
			assertTrue(((Class<?>) r[1]).isInstance(top()));
			row(R.id.list_contacts, 0);
			assertTrue(((Class<?>) r[2]).isInstance(top()));
			assertEquals(r[3], title());
			assertTrue(texts(top().getView()).contains((String) r[4]));
			// Two backs, from detail to list and from list to 客户信息, so every round starts from the
			// same page, as the check after the loop confirms.
			click(view(R.id.imgBtnLeft));
			click(view(R.id.imgBtnLeft));
		}
		assertEquals("客户信息", title());
	}

	/** The phone's contacts: contact 7 is 孙小美 with a number written the way phones keep it. */
	public static class Contacts extends ContentProvider {
		/**
		 * Ignores uri, selection, args and order and returns the same two rows each time. addRow
		 * matches values by position, so the projection the app passes must have exactly four
		 * columns, or MatrixCursor rejects the row.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { "周大福", "13600000000", 0, "3" });
			c.addRow(new Object[] { "孙小美", "+86 137-0000 1234", 0, "7" });
			return c;
		}

		/**
		 * Returns true so the provider counts as created and can answer queries.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	// ------------------------------------------------------------------ helpers

	/** Taps a Home entry behind the login gate as this user; the first time the user registers through the app. */
	private void enter(int homeButton, String phone) {
		// The home button must lead to LoginFragment, so the caller must be logged out.
		click(view(homeButton));
		assertTrue(top() instanceof LoginFragment);
		if (sUsers.add(phone)) {
			// Registration takes the SMS code the test server recorded for this phone. The
			// nickname uses the last four digits, so 13800000001 becomes 经纪人0001.
			click(view(R.id.title_right_txt));
			type(R.id.reg_phone_num, phone);
			click(view(top(), R.id.reg_send_layout));
			type(R.id.verificationCode, server.lastSmsCode(phone));
			click(view(top(), R.id.reg_next));
			type(R.id.nickName, "经纪人" + phone.substring(7));
			type(R.id.realName, "张三");
			type(R.id.registerPassword, "abc123");
			type(R.id.registerConfrimPassword, "abc123");
			click(view(top(), R.id.reg_submit));
			// After registering, the home button is tapped again to reach the page behind the
			// login gate.
			click(view(homeButton));
		} else {
			// Repeat users log in with the password abc123 set at registration.
			type(R.id.mobileNum, phone);
			type(R.id.password, "abc123");
			click(view(top(), R.id.btn_login));
		}
	}

	/** Logs out through 我的 → 设置 → 退出登录. */
	private void logout() {
		click(view(R.id.tab_mine));
		click(view(top(), R.id.setting_set));
		click(view(top(), R.id.setting_logout));
		// Confirms the logout dialog, and settle lets the logout finish before the next step.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** Home 我的客户 → 客户动态 → its 我的客户 icon. */
	private void myCustomers() {
		click(view(R.id.tab_home));
		click(view(R.id.rlay_home2));
		click(view(R.id.title_right_img));
		assertTrue(top() instanceof MyCustomerFragment);
	}

	/**
	 * Reads the adapter item of home_list_view in the top fragment, so MyCustomerFragment must be
	 * on top. The position follows the list's own order.
	 */
	private ClientInfoVO client(int position) {
		return (ClientInfoVO) ((ListView) view(top(), R.id.home_list_view)).getAdapter().getItem(position);
	}

	/** The names in MyCustomerFragment's list. */
	private String rows() {
		// Names joined by single spaces with no trailing space. An empty list gives an empty
		// string.
		ListView list = (ListView) view(top(), R.id.home_list_view);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			b.append(i > 0 ? " " : "").append(((ClientInfoVO) list.getAdapter().getItem(i)).getName());
		return b.toString();
	}

	/**
	 * Looks only inside the top fragment, so the field must belong to it.
	 */
	private void type(int id, String text) {
		((EditText) view(top(), id)).setText(text);
	}

	/**
	 * Searches the whole window, which also reaches the title bar outside any fragment.
	 */
	private String text(int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private String text(Object in, int id) {
		// Takes either a Fragment or a View as the search root.
		View root = in instanceof Fragment ? ((Fragment) in).getView() : (View) in;
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private void right() {
		click(view(R.id.title_right_txt));
	}

	/** Taps items of the open CityPopupWindow's grid. */
	private void tap(int gridId, int... positions) {
		// Uses child index p as the adapter position. This holds only for items laid out on
		// screen; getChildAt returns null past them.
		GridView grid = (GridView) activity.cityPopupWindow.getContentView().findViewById(gridId);
		for (int p : positions)
			grid.performItemClick(grid.getChildAt(p), p, grid.getAdapter().getItemId(p));
	}

	/** Taps items of the open CityPopupWindow's grid, then its confirm button. */
	private void pick(int gridId, int... positions) {
		// Taps the positions, then confirms the popup, which applies the choice.
		tap(gridId, positions);
		click(activity.cityPopupWindow.getContentView().findViewById(R.id.citySelectConfrim));
	}

	/** Taps the row of a consultant in GoldenFragment's list. */
	private void consultant(int position) {
		// Clicks rel_upload_item inside the row rather than the row itself.
		ListView list = (ListView) view(top(), R.id.golden_search_list);
		click(list.getChildAt(position).findViewById(R.id.rel_upload_item));
	}

	/** PropertySelectFragment's grid of the page shown. */
	private GridView houseGrid() {
		// The shown page is the first child of property_pager that has an adapter and laid-out
		// children. If no child qualifies, it fails with no houses.
		ViewGroup pager = (ViewGroup) view(top(), R.id.property_pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			GridView g = (GridView) pager.getChildAt(i);
			if (g.getAdapter() != null && g.getChildCount() > 0)
				return g;
		}
		throw new AssertionError("no houses");
	}

	/**
	 * The item id passed is always 0. settle runs afterwards so the fragment it opens is on top.
	 */
	private void row(int listId, int position) {
		ListView list = (ListView) view(top(), listId);
		list.performItemClick(list.getChildAt(position), position, 0);
		settle();
	}

	/** On the form: the least a valid customer needs, on through skipping the consultant, submitted. */
	private void submit(String name, String phone) {
		// Fills name and phone, picks area position 0 so the area check passes, then calls right()
		// three times: form → GoldenFragment, skipped → preview → submit.
		Fragment form = top();
		type(R.id.upload_data_name, name);
		type(R.id.upload_data_telphone, phone);
		click(view(form, R.id.txt_area_plus));
		pick(R.id.pop_select_grid, 0);
		right();
		right();
		right();
	}
}
