// Stand-in for the Umeng share SDK's WeChat platform handler: registering the platform has no
// effect here (the WeChat stand-in needs no registration).
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void addToSocialSDK() {
	}
}
