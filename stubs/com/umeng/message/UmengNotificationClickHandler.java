// Stand-in for the Umeng push SDK's notification-click handler: the base does nothing; the app's
// subclass launches itself.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	public void dealWithCustomAction(Context context, UMessage msg) {
	}
}
