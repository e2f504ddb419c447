// Stand-in for the WeChat app itself, as seen through the WeChat SDK: a sign-in request is answered
// with a code it makes (naming the device's WeChat user, so that user keeps one openid), delivered
// by starting <package>.wxapi.WXEntryActivity; a share request is answered done the same way; a pay
// request is billing and is answered unpaid (user cancelled) through <package>.wxapi.WXPayEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

public class LocalWXApi implements IWXAPI {

	/** Pay answer; stays ERR_USER_CANCEL (unpaid). Only tests change it. */
	public static int payResult = BaseResp.ErrCode.ERR_USER_CANCEL;

	private static final String EXTRA_TYPE = "wx_resp_type";
	private static final String EXTRA_ERRCODE = "wx_resp_errcode";
	private static final String EXTRA_CODE = "wx_resp_code";

	private final Context mContext;

	LocalWXApi(Context context) {
		mContext = context;
	}

	@Override
	public boolean isWXAppInstalled() {
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		String pkg = mContext.getPackageName();
		Intent intent = new Intent();
		if (req instanceof SendAuth.Req) {
			intent.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
			intent.putExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_OK);
			intent.putExtra(EXTRA_CODE, weixinUser() + "_" + UUID.randomUUID().toString().replace("-", ""));
		} else if (req instanceof SendMessageToWX.Req) {
			intent.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
			intent.putExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_OK);
		} else if (req instanceof PayReq) {
			intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
			intent.putExtra(EXTRA_ERRCODE, payResult);
		} else {
			return false;
		}
		intent.putExtra(EXTRA_TYPE, req.getType());
		if (!(mContext instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
		return true;
	}

	/** The WeChat user signed in on this device: made once and kept in the preferences file "wechat". */
	private String weixinUser() {
		SharedPreferences sp = mContext.getSharedPreferences("wechat", Context.MODE_PRIVATE);
		String user = sp.getString("user", null);
		if (user == null) {
			user = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
			sp.edit().putString("user", user).commit();
		}
		return user;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null)
			return false;
		BaseResp resp;
		switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
		case 1:
			SendAuth.Resp auth = new SendAuth.Resp();
			auth.code = intent.getStringExtra(EXTRA_CODE);
			resp = auth;
			break;
		case 2:
			resp = new SendMessageToWX.Resp();
			break;
		case 5:
			resp = new PayResp();
			break;
		default:
			return false;
		}
		resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_OK);
		handler.onResp(resp);
		return true;
	}
}
