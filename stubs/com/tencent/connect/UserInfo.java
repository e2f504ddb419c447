// Stand-in for the QQ SDK's profile call: completes (later, on the main thread, as the web call
// would) with a nickname, gender, city and head-image URLs on the app's server.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalnetra.net.base.Request;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(final IUiListener listener) {
		final JSONObject json = new JSONObject();
		try {
			String head = Request.SERVER + "AtmHouseAgentService/upload/qq_head.png";
			json.put("ret", 0);
			json.put("nickname", "QQ用户");
			json.put("gender", "男");
			json.put("city", "大连");
			json.put("figureurl", head);
			json.put("figureurl_qq_2", head);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(json);
			}
		});
	}
}
