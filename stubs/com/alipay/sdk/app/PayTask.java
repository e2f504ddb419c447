// Stand-in for the Alipay SDK's pay task (billing): pay blocks briefly and always answers unpaid,
// user cancelled (resultStatus 6001), in the key={value}; form the app's AlipayResult reads.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String payInfo) {
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
