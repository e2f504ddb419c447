package com.dalnetra.my;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dalnetra.R;
import com.dalnetra.fragment.*;
import com.dalnetra.net.base.Request;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** System messages, feedback, help, settings with the push switch. */
public class SettingTest extends MyBase {

	private void openSettings() {
		click(view(R.id.tab_mine));
		click(view(R.id.setting_set));
		assertEquals("设置", title());
	}

	@Test
	public void systemMessageIsMarkedReadAndBadgeClears() {
		registerAndOpenMine();
		assertEquals("1", text(R.id.tab_badge));
		click(view(R.id.tab_message));
		assertEquals("1", text(R.id.message_sys_count));
		click(view(R.id.message_sys_layout));
		assertEquals("系统消息", title());
		ListView list = view(R.id.list_message);
		View row = list.getChildAt(0);
		assertTrue(texts(row).startsWith("欢迎加入\n"));
		assertEquals(View.VISIBLE, row.findViewById(R.id.message_list_item_flag).getVisibility());
		row.performClick();
		settle();
		assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.message_list_item_flag).getVisibility());
		assertFalse(view(R.id.tab_badge).isShown());
		click(view(R.id.imgBtnLeft));
		assertFalse(view(R.id.message_sys_count).isShown());
		click(view(R.id.message_sys_layout));
		assertEquals(View.INVISIBLE, ((ListView) view(R.id.list_message)).getChildAt(0).findViewById(R.id.message_list_item_flag).getVisibility());
	}

	@Test
	public void feedbackIsSentOrTheFieldShakes() {
		registerAndOpenMine();
		openSettings();
		click(view(R.id.setting_opinion_feedback));
		assertEquals("意见反馈", title());
		String toast = ShadowToast.getTextOfLatestToast();
		type(R.id.ed_entrust_content, "太少了", R.id.entrust_phone, "13900000009");
		assertShakes(R.id.ed_entrust_content);
		type(R.id.ed_entrust_content, "希望增加更多楼盘", R.id.entrust_phone, "1234");
		assertShakes(R.id.entrust_phone);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		type(R.id.entrust_phone, "13900000009");
		click(view(R.id.entrust_submit));
		assertEquals("感谢您的反馈，我们会尽快处理！", ShadowToast.getTextOfLatestToast());
		assertTrue(top() instanceof SetOpinionFeedbackFragment);
	}

	/** Submit is refused: the field shakes and nothing is sent. */
	private void assertShakes(int field) {
		view(R.id.entrust_submit).performClick();
		assertNotNull(view(field).getAnimation());
		settle();
	}

	@Test
	public void helpShowsTheAboutPage() {
		registerAndOpenMine();
		openSettings();
		click(view(R.id.setting_help));
		assertEquals("帮助", title());
		assertEquals(Request.SERVER + "atmAboutus/about.html", shadowOf((WebView) view(R.id.webviewIntegralMmall)).getLastLoadedUrl());
		click(view(R.id.imgBtnLeft));
		assertEquals("设置", title());
	}

	@Test
	public void pushSwitchStopsNotificationsButNotTheBadge() {
		registerAndOpenMine();
		openSettings();
		CheckBox push = view(R.id.setting_push_check);
		assertTrue(push.isChecked());
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		push("m1");
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		assertEquals("2", text(R.id.tab_badge));
		click(push);
		push("m2");
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		assertEquals("3", text(R.id.tab_badge));
		click(view(R.id.imgBtnLeft));
		openSettings();
		assertFalse(((CheckBox) view(R.id.setting_push_check)).isChecked());
	}

	/** A push message from the Umeng stand-in. */
	private void push(String id) {
		UMessage msg = new UMessage();
		msg.msg_id = id;
		msg.title = "新楼盘";
		msg.text = "本周新楼盘上线";
		PushAgent.getInstance(activity).getMessageHandler().dealWithNotificationMessage(activity, msg);
		settle();
	}
}
