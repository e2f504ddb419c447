// Stand-in for the WeChat SDK's factory: gives the local WeChat stand-in.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new LocalWXApi(context);
	}
}
