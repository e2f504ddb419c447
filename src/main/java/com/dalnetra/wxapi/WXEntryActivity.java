/*
 * Handles responses from the WeChat SDK. Any response that is not a share result is treated as a
 * login authorization, and its code is broadcast only within this app's package. Every response
 * then shows a toast chosen by its error code, dismisses the static share board if one is set, and
 * finishes the activity.
 */
package com.dalnetra.wxapi;

import android.content.Intent;

import com.dalnetra.R;
import com.dalnetra.utils.ToastUtil;
import com.dalnetra.view.CustomShareBoard;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信客户端回调activity示例
 *
 */
public class WXEntryActivity extends WXCallbackActivity {

	public static String TAG = WXEntryActivity.class.getName();
	/**
	 * Static, so a share board opened elsewhere can be closed here once WeChat replies; it stays
	 * null unless something assigns it.
	 */
	public static CustomShareBoard CUSTOMERSHAREBOARD;
	private String wxCode;


	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		if (!SendMessageToWX.Resp.class.isInstance(resp)){
			//获得微信的code值
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            wxCode = authResp.code;
            Intent mIntent = new Intent();
			mIntent.setAction("com.atm.action.WEIXIN_LOGIN_MESSAGE");
			// The package restriction keeps the login code from reaching receivers in other apps.
			mIntent.setPackage(getPackageName());
			mIntent.putExtra("wx_code",wxCode);
			sendBroadcast(mIntent);
		}
		
		int result = 0;

		// Runs for share and login responses alike, so both get the same toast text per error
		// code.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}

		ToastUtil.show(WXEntryActivity.this, result);

		if (CUSTOMERSHAREBOARD!=null)
			CUSTOMERSHAREBOARD.dismiss();

		finish();
	}
}
