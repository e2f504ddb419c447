package com.dalnetra.chat;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnetra.AppTestBase;
import com.dalnetra.R;
import com.dalnetra.fragment.LoginFragment;
import com.dalnetra.fragment.MyFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Users and customers made through the server's own endpoints; login through the app's LoginFragment. */
abstract class ChatTestBase extends AppTestBase {

	static JsonObject api(String path) throws Exception {
		URL url = new URL("http://127.0.0.1:" + server.getPort() + "/AtmHouseAgentService/api/" + path);
		InputStream in = ((HttpURLConnection) url.openConnection()).getInputStream();
		String s = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return JsonParser.parseString(s).getAsJsonObject();
	}

	/** Registers phone (password abc123, nickname 小王) and returns its user id. */
	static long register(String phone) throws Exception {
		api("smsCode/sendValidCode/" + phone);
		return api("atmextuser/registerUser?mobilePhoneNumber=" + phone + "&password=abc123&name=" + URLEncoder.encode("王强", "UTF-8")
				+ "&nickname=" + URLEncoder.encode("小王", "UTF-8")).getAsJsonObject("content").get("id").getAsLong();
	}

	/** Logs in on the app's login page (opened from the My tab), then goes back to the Home tab. */
	void login(String phone) {
		click(view(R.id.tab_mine));
		LoginFragment f = (LoginFragment) top();
		((EditText) view(f, R.id.mobileNum)).setText(phone);
		((EditText) view(f, R.id.password)).setText("abc123");
		click(view(f, R.id.btn_login));
		assertTrue(top() instanceof MyFragment);
		click(view(R.id.tab_home));
	}

	/** Lets delayed posts (the app's 10 ms receive handler) run. */
	void later() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		settle();
	}

	void tapRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle();
	}

	String badge() {
		TextView badge = view(R.id.tab_badge);
		return badge.isShown() ? badge.getText().toString() : "";
	}
}
