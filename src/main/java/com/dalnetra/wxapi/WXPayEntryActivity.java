/*
 * Receives WeChat payment results. onCreate and onNewIntent hand the delivered intent to the SDK,
 * which calls back onResp on this activity. For payment responses the error code chooses a success
 * or failure broadcast action, sent only within this app's package, and the message shown in the
 * result text view. The activity finishes after every response, whether or not it was a payment
 * result.
 */
package com.dalnetra.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.dalnetra.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;
	private TextView mResultMsg;
	/**
	 * Finishes the activity when it receives any message; the runnable below only sends it an
	 * empty message.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			finish();
		};
	};
	
	private Runnable runner = new Runnable() {

		@Override
		public void run() {
			WXPayEntryActivity.this.mHandler.sendEmptyMessage(0);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wechat_pay_result);
		mResultMsg = (TextView) findViewById(R.id.wechat_pay_result_msg);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent consistent with the intent the SDK is about
		// to handle.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: 微信支付的回调
		if (resp.getType() == 5) {
				Intent intent = new Intent();
				intent.setPackage(getPackageName());
				// 0 is success, -2 a user cancel and -4 a denial, the same codes the login
				// callback maps through BaseResp.ErrCode; every non-zero code shares the fail
				// action and differs only in the text shown.
				switch (resp.errCode) {
				case 0:
					intent.setAction("com.atm.action.PAY_SECCESS_MESSAGE");
					mResultMsg.setText("支付成功！");
					break;
				case -2:
					intent.setAction("com.atm.action.PAY_FAIL_MESSAGE");
					mResultMsg.setText("支付取消！");
					break;
				case -4:
					intent.setAction("com.atm.action.PAY_FAIL_MESSAGE");
					mResultMsg.setText("支付拒绝！");
					break;
				default:
					intent.setAction("com.atm.action.PAY_FAIL_MESSAGE");
					mResultMsg.setText("支付失败！");
					break;
				}
				sendBroadcast(intent);
		}
		finish();
	}
}
