package com.dalnetra.my;

import android.app.AlertDialog;
import android.widget.*;

import com.dalnetra.*;
import com.dalnetra.fragment.MyFragment;
import com.dalnetra.net.base.Request;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the "My" tests: a user registered and logged in through the app's own screens. */
public abstract class MyBase extends AppTestBase {
	protected static final String PASSWORD = "pass123";
	private static int sCount = 0;

	protected static MainApplication app() {
		return MainApplication.getApplicationInstance();
	}

	/** Types into EditTexts: id, text, id, text, … */
	protected void type(Object... idText) {
		for (int i = 0; i < idText.length; i += 2)
			((EditText) view((Integer) idText[i])).setText((String) idText[i + 1]);
	}

	protected String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** Starts the app, registers a new user (我的 → 登录 → 注册) and opens the My tab; returns the phone. */
	protected String registerAndOpenMine() {
		start();
		String phone = String.format("139%08d", ++sCount);
		click(view(R.id.tab_mine));
		click(view(R.id.title_right_txt));
		type(R.id.reg_phone_num, phone);
		click(view(R.id.reg_send_layout));
		type(R.id.verificationCode, server.lastSmsCode(phone));
		((CheckBox) view(R.id.register_service_check)).setChecked(true);
		click(view(R.id.reg_next));
		type(R.id.nickName, "小王", R.id.realName, "王小明", R.id.registerPassword, PASSWORD, R.id.registerConfrimPassword, PASSWORD);
		click(view(R.id.reg_submit));
		assertTrue(app().isLogin());
		click(view(R.id.tab_mine));
		assertTrue(top() instanceof MyFragment);
		return phone;
	}

	/** 设置 → 退出登录, then logs in again with this phone; ends on the My tab. */
	protected void relogin(String phone) {
		click(view(R.id.tab_mine));
		click(view(R.id.setting_set));
		click(view(R.id.setting_logout));
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		click(view(R.id.tab_mine));
		type(R.id.mobileNum, phone, R.id.password, PASSWORD);
		click(view(R.id.btn_login));
		assertTrue(top() instanceof MyFragment);
	}

	/** A six-digit code other than the one the stand-in sent. */
	protected static String wrongCode(String phone) {
		return server.lastSmsCode(phone).equals("000000") ? "111111" : "000000";
	}

	protected static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static void assertTip(String message) {
		assertTrue(latestDialog().isShowing());
		assertEquals(message, shadowOf(latestDialog()).getMessage().toString());
		latestDialog().dismiss();
	}

	/** A GET on the server stand-in, as a page or another client would make it. */
	protected static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url.startsWith("http") ? url : Request.getApiBase() + url).openStream()) {
			return in.readAllBytes();
		}
	}

	protected static String get(String url) throws Exception {
		return new String(fetch(url), "UTF-8");
	}
}
