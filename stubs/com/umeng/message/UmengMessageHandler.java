// Stand-in for the Umeng push SDK's message handler: shows a push as a plain system notification.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.umeng.message.entity.UMessage;

/**
 * Posts the push through NotificationManager with the hash of msg_id as its id, so pushes with
 * equal or null ids replace one another.
 */
public class UmengMessageHandler {

	private static final String CHANNEL_ID = "umeng_push";

	public void dealWithNotificationMessage(Context context, UMessage msg) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		int icon = context.getApplicationInfo().icon;
		builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
				.setContentTitle(msg.title)
				.setContentText(msg.text)
				.setAutoCancel(true);
		nm.notify(msg.msg_id != null ? msg.msg_id.hashCode() : 0, builder.build());
	}
}
