// Stand-in for the Umeng push SDK: keeps the handlers the app sets; the getters let a test hand a
// UMessage to them as the push service would.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private static PushAgent sInstance;
	private UmengMessageHandler mMessageHandler;
	private UmengNotificationClickHandler mNotificationClickHandler;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (sInstance == null)
			sInstance = new PushAgent();
		return sInstance;
	}

	public void setDebugMode(boolean debug) {
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		mMessageHandler = handler;
	}

	public UmengMessageHandler getMessageHandler() {
		return mMessageHandler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		mNotificationClickHandler = handler;
	}

	public UmengNotificationClickHandler getNotificationClickHandler() {
		return mNotificationClickHandler;
	}
}
