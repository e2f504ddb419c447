/*
 * Feeds messages to the app's push handlers as the push service would, then checks the tab badge,
 * posted notifications, the system messages page and ad pages. push builds a UMessage and hands it
 * to the message handler. The ad tests hand a message with an "ad" extra to the notification-click
 * handler instead. The tests cover the push-alert setting, which stops notifications but not the
 * badge, and a click that arrives while the activity is stopped with its state saved.
 */
package com.dalnetra.chat;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.fragment.ADFragment;
import com.dalnetra.fragment.SysMsgFragment;
import com.dalnetra.net.base.Request;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends ChatTestBase {

	/** Hands a message to the app's push handler, as the push service does. */
	void push(String title, String text) {
		// Each message gets a unique id from nanoTime and a timestamp in whole seconds under
		// message_timestamp.
		UMessage msg = new UMessage();
		msg.msg_id = "m" + System.nanoTime();
		msg.title = title;
		msg.text = text;
		msg.extra.put("message_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		MainApplication app = MainApplication.getApplicationInstance();
		PushAgent.getInstance(app).getMessageHandler().dealWithNotificationMessage(app, msg);
		settle();
	}

	int notifications() {
		// Counts the notifications posted through the system NotificationManager.
		return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size();
	}

	@Test
	public void pushLandsInSystemMessages() throws Exception {
		long uid = register("13800000011");
		api("atmclientinfo/submit?name=Zhao&mobilePhoneNumber=13900000011&city=210200&province=1&cityArea=210202&extUserId=" + uid);
		start();
		login("13800000011");
		assertEquals("2", badge()); // 欢迎加入、报备成功
		// 后台把客户改为已约访：服务器存下消息并推送
		long clientId = api("extdata/myclientforext/" + uid).getAsJsonArray("content").get(0).getAsJsonObject().get("id").getAsLong();
		assertTrue(server.setClientStatus(clientId, "4", 0));
		push("客户状态更新", "客户Zhao：已约访");
		// The push adds one to the badge and posts one notification.
		assertEquals("3", badge());
		assertEquals(1, notifications());
		click(view(R.id.tab_message));
		assertTrue(texts(top().getView()).startsWith("系统消息\n3\n"));
		click(view(top(), R.id.message_sys_layout));
		assertTrue(top() instanceof SysMsgFragment);
		assertTrue(texts(top().getView()).contains("客户Zhao：已约访"));

		// 关了推送提示：消息照样进列表和角标，但不发系统通知
		click(view(R.id.tab_mine));
		click(view(top(), R.id.setting_set));
		CheckBox pushCheck = view(top(), R.id.setting_push_check);
		assertTrue(pushCheck.isChecked());
		// Unticks the push setting: the next push still raises the badge to 4, but the
		// notification count stays at 1.
		click(pushCheck);
		push("活动通知", "周末看房团报名开始");
		assertEquals("4", badge());
		assertEquals(1, notifications());
	}

	@Test
	public void tappedNotificationOpensPushedAd() throws Exception {
		start();
		click(view(R.id.tab_house));
		String ad = Request.SERVER + "AtmHouseAgentService/api/atmeventinfo/getEvents?id=11";
		UMessage msg = new UMessage();
		msg.msg_id = "ad1";
		msg.extra.put("ad", ad);
		MainApplication app = MainApplication.getApplicationInstance();
		// A tapped notification carrying an ad extra is handed to the click handler as the push
		// service would.
		PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, msg);
		settle();
		Intent launch = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		// Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK; the home
		// tab then shows ADFragment loading the ad address.
		assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(view(R.id.tab_home).isSelected());
		assertTrue(top() instanceof ADFragment);
		assertEquals(ad, shadowOf(ADFragment.mWebView).getLastLoadedUrl());
	}

	// 应用在后台、状态已保存时点通知：回到前台再打开推送的广告
	@Test
	public void notificationTappedInBackgroundOpensAdOnReturn() throws Exception {
		// Builds the activity here instead of calling start(), keeping the controller to drive its
		// lifecycle; activity is set so the view helpers find it.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		settle();
		click(view(R.id.tab_house));
		// Pauses, stops and saves state, as when the app goes to the background.
		controller.pause().stop().saveInstanceState(new Bundle());
		UMessage msg = new UMessage();
		msg.extra.put("ad", Request.SERVER + "AtmHouseAgentService/api/atmeventinfo/getEvents?id=12");
		MainApplication app = MainApplication.getApplicationInstance();
		PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, msg);
		settle();
		// Bringing the activity back opens the pending ad: the home tab is selected and the ad
		// page is loaded.
		controller.restart().resume();
		settle();
		assertTrue(view(R.id.tab_home).isSelected());
		assertTrue(top() instanceof ADFragment);
		assertEquals(msg.extra.get("ad"), shadowOf(ADFragment.mWebView).getLastLoadedUrl());
	}
}
