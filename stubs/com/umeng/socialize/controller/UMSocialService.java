// Stand-in for the Umeng share SDK's service: revoking an authorisation completes at once with
// status 200 (no authorisation is kept here).
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class UMSocialService {

	UMSocialService() {
	}

	public void deleteOauth(Context context, SHARE_MEDIA media,
			SocializeListeners.SocializeClientListener listener) {
		listener.onStart();
		listener.onComplete(200, new SocializeEntity());
	}
}
