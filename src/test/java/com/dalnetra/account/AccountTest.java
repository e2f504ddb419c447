/*
 * Drives the account screens of the running app with taps and typed text, against a local test
 * server reached on server.getPort(). Users and favourites are seeded straight through the
 * server's HTTP API. Each test then starts the app, walks fragments by view id and checks the top
 * fragment, the title, toasts, MainApplication's login state and its saved preferences. tap
 * asserts that a view is enabled before clicking, while click does not, so tap also checks that a
 * control is live. SMS codes are read back from the test server instead of being typed from a
 * known value.
 */
package com.dalnetra.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnetra.AppTestBase;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.fragment.BindFragment;
import com.dalnetra.fragment.HomeFragment;
import com.dalnetra.fragment.InformationFragment;
import com.dalnetra.fragment.LoginFragment;
import com.dalnetra.fragment.HomePageFragment;
import com.dalnetra.fragment.MyFragment;
import com.dalnetra.fragment.RegisterCityInfoFragment;
import com.dalnetra.fragment.RegisterFragment;
import com.dalnetra.fragment.RegisterInfoFragment;
import com.dalnetra.fragment.RetrieveInfoFragment;
import com.dalnetra.fragment.RetrievePasswordFragment;
import com.dalnetra.fragment.ServiceFragment;
import com.dalnetra.fragment.SetChangePasswordFragment;
import com.dalnetra.fragment.SettingFragment;
import com.dalnetra.fragment.UploadDataFragment;
import com.dalnetra.net.base.Request;
import com.dalnetra.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: log in, auto-login, register, forgotten password, change password, QQ/WeChat sign-in and bind, log out, login gate. */
public class AccountTest extends AppTestBase {

	/** A user already on the server (registered through the server's own API, as another phone would). */
	private static String seedUser(String phone, String password) throws Exception {
		String reply = serverGet("atmextuser/registerUser?mobilePhoneNumber=" + phone + "&password=" + password + "&name=n&nickname=nick&city=c");
		// The reply is the assertion message, so a refused registration shows the server's own
		// answer.
		assertTrue(reply, reply.contains("ATM1000"));
		// The greedy leading .* makes the capture the last "id": number in the reply, e.g.
		// {"content":{"id":42}} gives "42"; if no such field exists, replaceAll matches nothing
		// and the whole reply comes back.
		return reply.replaceAll("(?s).*\"id\":(\\d+).*", "$1");
	}

	/**
	 * Returns the whole body of a GET to a path under the server's api root.
	 */
	private static String serverGet(String api) throws Exception {
		// try-with-resources closes the stream even when reading fails.
		try (InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/AtmHouseAgentService/api/" + api).openStream()) {
			// The \A delimiter makes next() read the entire stream as one token; an empty body
			// makes next() throw NoSuchElementException.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	private MainApplication app() {
		return MainApplication.getApplicationInstance();
	}

	private void type(int id, String text) {
		((EditText) view(top(), id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) view(top(), id)).getText().toString();
	}

	/** A user's tap: only on a shown, enabled view. */
	private void tap(int id) {
		View v = view(top(), id);
		// The view's toString goes into the failure message, so the disabled control can be
		// identified.
		assertTrue("disabled: " + v, v.isEnabled());
		click(v);
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Taps the send control, then waits until the test server has recorded a code for that phone
	 * and returns it, so no test hard-codes a code.
	 */
	private String smsAfterSend(String phone, int sendId) throws Exception {
		tap(sendId);
		waitFor("sms", () -> server.lastSmsCode(phone) != null);
		return server.lastSmsCode(phone);
	}

	/** From the app's start: "我的" → login page → log in. */
	private void login(String phone, String password) throws Exception {
		// Starts from the tab bar and asserts LoginFragment, so this only works while logged out.
		click(view(R.id.tab_mine));
		assertTrue(top() instanceof LoginFragment);
		type(R.id.mobileNum, phone);
		type(R.id.password, password);
		tap(R.id.btn_login);
		// Returns only once the login flag is set and MyFragment is on top.
		waitFor("login", () -> app().isLogin() && top() instanceof MyFragment);
	}

	/**
	 * Needs setting_set in the top fragment's view, as MyFragment has after login().
	 */
	private void openSettings() {
		click(view(top(), R.id.setting_set));
		assertTrue(top() instanceof SettingFragment);
		assertEquals("设置", title());
	}

	private void logOut() {
		openSettings();
		tap(R.id.setting_logout);
		// The logout confirmation is the latest dialog Robolectric recorded; its message is
		// checked before it is confirmed.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出登录吗？", shadowOf(dialog).getMessage().toString());
		// The positive button confirms, and settle() lets the resulting UI work run before the
		// caller's checks.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/**
	 * Fills the three fields and submits without going back, so callers check the toast and the
	 * top fragment.
	 */
	private void changePassword(String oldPw, String newPw, String confirm) {
		type(R.id.oldPassword, oldPw);
		type(R.id.newPassWord, newPw);
		type(R.id.confrimPassword, confirm);
		tap(R.id.reSetBtn);
		settle();
	}

	@Test
	public void loginSetsBackgroundJobsGoing() throws Exception {
		// The user and favourite house 1 exist on the server before the app starts, so the
		// favourites loaded at login hold one entry, checked at the end.
		String id = seedUser("13800000001", "abc123");
		assertTrue(serverGet("myInfo/insertCollectHouseInfo?extUserId=" + id + "&houseId=1").contains("ATM1000"));
		start();
		login("13800000001", "abc123");
		assertEquals("我的", title());
		MainApplication app = app();
		assertEquals("13800000001", app.mUser.getMobilePhoneNumber());
		// A password login also turns on auto-login and stores the password in the app's
		// preferences.
		assertTrue(app.isAutoLogin());
		assertEquals("abc123", app.share.getString("password", null));
		// 推送消息（注册欢迎消息）→ 角标；设备渠道与聊天令牌；之前收藏的房源
		waitFor("chat token", () -> ("rong:" + app.mUser.getId()).equals(app.getTalkToken()));
		// One cached push, the registration welcome, gives a badge of "1".
		assertEquals(1, MainApplication.PushStringCache.size());
		assertTrue(view(R.id.tab_badge).isShown());
		assertEquals("1", ((TextView) view(R.id.tab_badge)).getText().toString());
		assertEquals(1, app.mFavouriteList.size());
	}

	// the checks and a wrong password
	@Test
	public void loginRejectsBadInput() throws Exception {
		seedUser("13800000011", "abc123");
		start();
		click(view(R.id.tab_mine));
		// Every attempt before the last must leave the app logged out: an empty phone, a phone
		// starting with 2, an empty password and a wrong password.
		type(R.id.mobileNum, "");
		type(R.id.password, "abc123");
		tap(R.id.btn_login);
		type(R.id.mobileNum, "23800000011");
		assertEquals("不对", toast());
		tap(R.id.btn_login);
		type(R.id.mobileNum, "13800000011");
		type(R.id.password, "");
		tap(R.id.btn_login);
		assertFalse(app().isLogin());
		type(R.id.password, "wrong1");
		tap(R.id.btn_login);
		// The wrong password gets this toast and leaves LoginFragment on top.
		assertEquals("用户名或密码错误", toast());
		assertFalse(app().isLogin());
		assertTrue(top() instanceof LoginFragment);
		type(R.id.password, "abc123");
		tap(R.id.btn_login);
		waitFor("login", () -> app().isLogin() && top() instanceof MyFragment);
	}

	// a login saved by an earlier run logs in at start; a logged-out one or a stale password does not
	@Test
	public void autoLoginOnNextStart() throws Exception {
		seedUser("13800000021", "abc123");
		// Saved credentials with auto_login false: start() must not log in.
		app().share.edit().putString("user_name", "13800000021").putString("password", "abc123").putBoolean("auto_login", false).commit();
		start();
		assertFalse(app().isLogin());
		// With auto-login on but a stale password, the next start tries to log in and is refused
		// with the wrong-password toast.
		app().share.edit().putString("password", "old999").putBoolean("auto_login", true).commit();
		restart();
		waitFor("refused", () -> "用户名或密码错误".equals(toast()));
		assertFalse(app().isLogin());
		// Correcting only the password is enough for the next start to log in.
		app().share.edit().putString("password", "abc123").commit();
		restart();
		waitFor("auto login", () -> app().isLogin());
		click(view(R.id.tab_mine));
		assertTrue(top() instanceof MyFragment);
		assertEquals("13800000021", app().mUser.getMobilePhoneNumber());
	}

	/** The app's next start (the saved preferences stay). */
	private void restart() throws Exception {
		// Stops the home thread, finishes the activity and starts a new one in the same
		// application, so MainApplication's fields and preferences carry over.
		stopHomeThread();
		activity.finish();
		start();
	}

	// with the terms page
	@Test
	public void registerWithSmsCodeAndCity() throws Exception {
		start();
		click(view(R.id.tab_mine));
		// On the login page, title_right_txt opens registration.
		click(view(R.id.title_right_txt));
		assertTrue(top() instanceof RegisterFragment);
		assertEquals("注册", title());
		// The terms link opens ServiceFragment, and back must return to the registration page.
		tap(R.id.register_service_text);
		assertTrue(top() instanceof ServiceFragment);
		assertEquals("服务条款", title());
		assertTrue(texts(top().getView()).contains("注册用户应提供真实"));
		click(view(R.id.imgBtnLeft));
		assertTrue(top() instanceof RegisterFragment);
		assertEquals("注册", title());
		type(R.id.reg_phone_num, "13800000031");
		// The real code from the test server is needed to get past this page.
		String code = smsAfterSend("13800000031", R.id.reg_send_layout);
		type(R.id.verificationCode, code);
		tap(R.id.reg_next);
		assertTrue(top() instanceof RegisterInfoFragment);
		type(R.id.nickName, "小王");
		type(R.id.realName, "王五");
		type(R.id.registerPassword, "pw3131");
		type(R.id.registerConfrimPassword, "pw3131");
		tap(R.id.registercityValue);
		assertTrue(top() instanceof RegisterCityInfoFragment);
		assertEquals("选择城市", title());
		final ListView list = view(top(), R.id.register_city_list);
		// The city list may be empty at first, so the test waits for an adapter with rows.
		waitFor("cities", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		int i = 0;
		// Linear search by item text; the list must hold 沈阳市, or the loop runs past the last row.
		while (!"沈阳市".equals(list.getAdapter().getItem(i)))
			i++;
		// Clicks the row as a user would: the row view comes from the adapter, and the position
		// doubles as the row id.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		settle();
		assertTrue(top() instanceof RegisterInfoFragment);
		assertEquals("沈阳市", text(R.id.registercityValue));
		tap(R.id.reg_submit);
		// Submitting registers and logs in, and ends on HomeFragment rather than MyFragment.
		waitFor("registered", () -> app().isLogin() && top() instanceof HomeFragment);
		assertEquals("王五", app().mUser.getName());
		assertEquals("小王", app().mUser.getNickname());
		// Checks through the server's login API that the chosen city was stored with the account.
		assertTrue(serverGet("atmauth/login?mobilePhoneNumber=13800000031&password=pw3131").contains("\"city\":\"沈阳市\""));
		// 新账号可以用手机号和密码登录
		logoutAndLogin("13800000031", "pw3131");
	}

	/**
	 * Starts on any page with the tab bar and ends logged in on MyFragment.
	 */
	private void logoutAndLogin(String phone, String password) throws Exception {
		click(view(R.id.tab_mine));
		logOut();
		assertFalse(app().isLogin());
		login(phone, password);
	}

	// bad phone, a registered phone, the 60 s wait, a wrong code, the unticked terms box, passwords that differ
	@Test
	public void registerRejectsBadInput() throws Exception {
		seedUser("13800000041", "abc123");
		start();
		click(view(R.id.tab_mine));
		click(view(R.id.title_right_txt));
		// A 7-digit phone is refused before any send: the control stays enabled, so no countdown
		// started.
		type(R.id.reg_phone_num, "1380000");
		tap(R.id.reg_send_layout);
		assertTrue(view(top(), R.id.reg_send_layout).isEnabled());
		type(R.id.reg_phone_num, "13800000041");
		// A phone that is already registered gets a toast, no countdown and no SMS code on the
		// server.
		tap(R.id.reg_send_layout);
		assertEquals("该手机号已注册", toast());
		assertTrue(view(top(), R.id.reg_send_layout).isEnabled());
		assertNull(server.lastSmsCode("13800000041"));
		type(R.id.reg_phone_num, "13800000042");
		String code = smsAfterSend("13800000042", R.id.reg_send_layout);
		// Advancing the main looper one second lets the countdown tick; the control is then
		// disabled and its label shows only digits.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(view(top(), R.id.reg_send_layout).isEnabled());
		assertTrue(text(R.id.reg_send_text).matches("\\d+"));
		// 60秒内再进注册页也在倒计时
		click(view(R.id.imgBtnLeft));
		click(view(R.id.title_right_txt));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(text(R.id.reg_send_text).matches("\\d+"));
		// 61 more seconds (63 in all, past 60) end the countdown: the control is enabled again and
		// the label reads 获取验证码.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(view(top(), R.id.reg_send_layout).isEnabled());
		assertEquals("获取验证码", text(R.id.reg_send_text));
		type(R.id.reg_phone_num, "13800000042");
		// Picks a code that surely differs from the real one: if the SMS code is 000000 it types
		// 111111, otherwise 000000.
		type(R.id.verificationCode, code.equals("000000") ? "111111" : "000000");
		tap(R.id.reg_next);
		assertEquals("验证码错误", toast());
		assertTrue(top() instanceof RegisterFragment);
		type(R.id.verificationCode, code);
		// The terms box starts ticked: one tap unticks it and next stays on the page; a second tap
		// ticks it again and next proceeds.
		tap(R.id.register_service_textValue);
		tap(R.id.reg_next);
		assertTrue(top() instanceof RegisterFragment);
		tap(R.id.register_service_textValue);
		tap(R.id.reg_next);
		assertTrue(top() instanceof RegisterInfoFragment);
		type(R.id.nickName, "小李");
		type(R.id.realName, "李四");
		type(R.id.registerPassword, "pw4242");
		// Passwords that differ by one digit keep the info page and leave the user logged out.
		type(R.id.registerConfrimPassword, "pw4243");
		tap(R.id.reg_submit);
		assertTrue(top() instanceof RegisterInfoFragment);
		assertFalse(app().isLogin());
	}

	@Test
	public void retrieveForgottenPassword() throws Exception {
		seedUser("13800000051", "old555");
		start();
		click(view(R.id.tab_mine));
		tap(R.id.btn_retrieve);
		assertTrue(top() instanceof RetrievePasswordFragment);
		assertEquals("找回密码", title());
		// A phone with no account is refused when the code is sent.
		type(R.id.retrieve_phone_num, "13800000052");
		tap(R.id.retrieve_send_layout);
		assertEquals("该手机号尚未注册", toast());
		type(R.id.retrieve_phone_num, "13800000051");
		String code = smsAfterSend("13800000051", R.id.retrieve_send_layout);
		type(R.id.retrieve_verificationCode, code.equals("000000") ? "111111" : "000000");
		tap(R.id.retrieve_next);
		assertEquals("验证码错误", toast());
		assertTrue(top() instanceof RetrievePasswordFragment);
		type(R.id.retrieve_verificationCode, code);
		tap(R.id.retrieve_next);
		assertTrue(top() instanceof RetrieveInfoFragment);
		type(R.id.retrievePassword, "new555");
		// New passwords that do not match keep the page.
		type(R.id.retrieveConfrimPassword, "new556");
		tap(R.id.retrieve_submit);
		assertTrue(top() instanceof RetrieveInfoFragment);
		type(R.id.retrieveConfrimPassword, "new555");
		// 断网时不报成功，留在本页
		String server = Request.SERVER;
		Request.SERVER = "http://127.0.0.1:1/";
		tap(R.id.retrieve_submit);
		Request.SERVER = server;
		assertNotEquals("恭喜您找回密码成功", toast());
		assertTrue(top() instanceof RetrieveInfoFragment);
		// Success shows the toast and returns to LoginFragment, where the new password then logs
		// in.
		tap(R.id.retrieve_submit);
		assertEquals("恭喜您找回密码成功", toast());
		assertTrue(top() instanceof LoginFragment);
		type(R.id.mobileNum, "13800000051");
		type(R.id.password, "new555");
		tap(R.id.btn_login);
		waitFor("login", () -> app().isLogin() && top() instanceof MyFragment);
	}

	// change the password from settings and from the profile, with its checks
	@Test
	public void changePasswordFromSettingsAndProfile() throws Exception {
		seedUser("13800000061", "pw6100");
		start();
		login("13800000061", "pw6100");
		openSettings();
		tap(R.id.setting_change_password);
		assertTrue(top() instanceof SetChangePasswordFragment);
		assertEquals("修改密码", title());
		// Clears recorded toasts, so the count below covers only the empty old-password attempt,
		// which must show none.
		ShadowToast.reset();
		changePassword("", "pw6101", "pw6101");
		assertEquals(0, ShadowToast.shownToastCount());
		// The confirmation differs from the new password.
		changePassword("pw6100", "pw6101", "pw6102");
		assertEquals("两次输入的密码不一致", toast());
		// A wrong old password is refused and the page stays.
		changePassword("pw6199", "pw6101", "pw6101");
		assertEquals("原密码校验错误", toast());
		assertTrue(top() instanceof SetChangePasswordFragment);
		// Success returns to the page that opened the form, SettingFragment here, and stores the
		// new password in preferences.
		changePassword("pw6100", "pw6101", "pw6101");
		assertEquals("密码修改成功", toast());
		assertTrue(top() instanceof SettingFragment);
		assertEquals("pw6101", app().share.getString("password", null));
		click(view(R.id.imgBtnLeft));
		click(view(top(), R.id.setting_head));
		assertTrue(top() instanceof InformationFragment);
		// On the profile page, title_right_txt opens the same form; success then returns to
		// InformationFragment.
		click(view(R.id.title_right_txt));
		assertTrue(top() instanceof SetChangePasswordFragment);
		changePassword("pw6101", "pw6102", "pw6102");
		assertEquals("密码修改成功", toast());
		assertTrue(top() instanceof InformationFragment);
		click(view(R.id.imgBtnLeft));
		// Logging out and in again with pw6102 shows the change reached the server.
		logoutAndLogin("13800000061", "pw6102");
		// a password with a slash is kept whole
		openSettings();
		tap(R.id.setting_change_password);
		changePassword("pw6102", "pw/6103", "pw/6103");
		assertEquals("密码修改成功", toast());
		logoutAndLogin("13800000061", "pw/6103");
	}

	@Test
	public void logOutFromSettings() throws Exception {
		seedUser("13800000071", "abc123");
		start();
		login("13800000071", "abc123");
		// A logged-in user sees the welcome-message badge, and logout must hide it.
		assertEquals("1", ((TextView) view(R.id.tab_badge)).getText().toString());
		logOut();
		assertFalse(view(R.id.tab_badge).isShown());
		assertFalse(app().isLogin());
		// Logout clears auto-login and the user and lands on HomeFragment; the login page still
		// prefills the last phone.
		assertFalse(app().isAutoLogin());
		assertNull(app().mUser);
		assertTrue(top() instanceof HomeFragment);
		click(view(R.id.tab_mine));
		assertTrue(top() instanceof LoginFragment);
		assertEquals("13800000071", text(R.id.mobileNum));
	}

	// a new QQ user binds a phone; the next start logs in no one (not the phone user of before); QQ signs straight in
	@Test
	public void qqSignInBindsPhoneThenSignsIn() throws Exception {
		// A phone user logs in and out first, so the restart below shows that this user does not
		// come back.
		seedUser("13800000082", "abc123");
		start();
		login("13800000082", "abc123");
		logOut();
		click(view(R.id.tab_mine));
		// QQ sign-in for a QQ account with no bound phone leads to the bind page.
		tap(R.id.qq_login);
		waitFor("bind page", () -> top() instanceof BindFragment);
		assertEquals("绑定手机", title());
		bindPhone("13800000081");
		assertEquals("QQ用户", app().mUser.getNickname());
		// Third-party type "1" marks the QQ user here, and "0" marks the WeChat user in the WeChat
		// test.
		assertEquals("1", app().mUser.getThirdPartyType());
		app().isLogin = false; // the app's process ends
		app().mUser = null;
		restart();
		assertFalse(app().isLogin());
		click(view(R.id.tab_mine));
		// The second QQ sign-in skips binding and logs in as the phone bound before.
		tap(R.id.qq_login);
		waitFor("QQ login", () -> app().isLogin() && top() instanceof MyFragment);
		assertEquals("13800000081", app().mUser.getMobilePhoneNumber());
		// logging a QQ user out clears the user
		logOut();
		assertNull(app().mUser);
	}

	/**
	 * Tapping next with no phone keeps BindFragment; then a wrong code is refused, and the real
	 * code binds the phone and logs in.
	 */
	private void bindPhone(String phone) throws Exception {
		tap(R.id.bind_next);
		assertTrue(top() instanceof BindFragment);
		type(R.id.bind_phone_num, phone);
		String code = smsAfterSend(phone, R.id.bind_send_layout);
		type(R.id.bind_verificationCode, code.equals("000000") ? "111111" : "000000");
		tap(R.id.bind_next);
		assertEquals("验证码错误", toast());
		type(R.id.bind_verificationCode, code);
		tap(R.id.bind_next);
		waitFor("bound", () -> app().isLogin() && top() instanceof MyFragment);
		assertEquals(phone, app().mUser.getMobilePhoneNumber());
	}

	/**
	 * Robolectric only records a started activity, so the test checks the recorded intent, builds
	 * WXEntryActivity itself from it, then settles.
	 */
	private void weChatSignIn() {
		tap(R.id.wechar_login);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
		settle();
	}

	// a new WeChat user binds a phone; next time WeChat signs straight in; logging out says so
	@Test
	public void weChatSignInBindsPhoneThenSignsIn() throws Exception {
		start();
		click(view(R.id.tab_mine));
		weChatSignIn();
		waitFor("bind page", () -> top() instanceof BindFragment);
		bindPhone("13800000091");
		assertEquals("微信用户", app().mUser.getNickname());
		assertEquals("0", app().mUser.getThirdPartyType());
		logOut();
		// Logging out a WeChat user shows its own toast.
		assertEquals("微信退出成功", toast());
		assertFalse(app().isLogin());
		click(view(R.id.tab_mine));
		weChatSignIn();
		waitFor("WeChat login", () -> app().isLogin() && top() instanceof MyFragment);
		assertEquals("13800000091", app().mUser.getMobilePhoneNumber());
	}

	// a page that needs a login opens the login page, then goes on to the page wanted (客户动态)
	@Test
	public void loginGateGoesOnToWantedPage() throws Exception {
		seedUser("13800000101", "abc123");
		start();
		// While logged out, rlay_home2 opens LoginFragment; after login the app goes on to
		// HomePageFragment.
		click(view(top(), R.id.rlay_home2));
		assertTrue(top() instanceof LoginFragment);
		type(R.id.mobileNum, "13800000101");
		type(R.id.password, "abc123");
		tap(R.id.btn_login);
		waitFor("customer dashboard", () -> app().isLogin() && top() instanceof HomePageFragment);
		// Back returns to Home, and now that the user is logged in, rlay_home1 opens
		// UploadDataFragment directly.
		click(view(R.id.imgBtnLeft));
		assertTrue(top() instanceof HomeFragment);
		click(view(top(), R.id.rlay_home1));
		assertTrue(top() instanceof UploadDataFragment);
	}
}
