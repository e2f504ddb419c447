// Stand-in for the QQ sign-in SDK: login completes at once with an openid and access token that it
// makes; the openid is kept per app id in the preferences file "tencent_qq", so the same phone user
// signs in again with the same openid. The session lasts until logout.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

	private final String mAppId;
	private final Context mContext;
	private String mOpenId;
	private String mAccessToken;

	private Tencent(String appId, Context context) {
		mAppId = appId;
		mContext = context.getApplicationContext();
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context);
	}

	public boolean isSessionValid() {
		return mOpenId != null && mAccessToken != null;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		SharedPreferences sp = mContext.getSharedPreferences("tencent_qq", Context.MODE_PRIVATE);
		String openId = sp.getString("openid_" + mAppId, null);
		if (openId == null) {
			openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			sp.edit().putString("openid_" + mAppId, openId).commit();
		}
		mOpenId = openId;
		mAccessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		JSONObject json = new JSONObject();
		try {
			json.put("ret", 0);
			json.put("openid", mOpenId);
			json.put("access_token", mAccessToken);
			json.put("expires_in", 7776000);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		listener.onComplete(json);
		return 0;
	}

	public void logout(Context context) {
		mOpenId = null;
		mAccessToken = null;
	}

	public void setAccessToken(String token, String expiresIn) {
		mAccessToken = token;
	}

	public void setOpenId(String openId) {
		mOpenId = openId;
	}

	public QQToken getQQToken() {
		return new QQToken(mOpenId, mAccessToken);
	}
}
