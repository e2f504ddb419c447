/*
 * Tests chat with consultants through the app's TalkFragment, with RongIM driven from the test.
 * Outgoing text goes in through the chat view's first EditText and first Button. Incoming messages
 * are injected with receive() and delivered by later(). Users are registered through the server
 * and logged in via ChatTestBase. The tests check transcripts as joined view texts, the tab badge
 * as an unread count, and which chat user id is current before and after login.
 */
package com.dalnetra.chat;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.data.AtmFieldUser;
import com.dalnetra.fragment.GodenInformationFragment;
import com.dalnetra.fragment.MessageFragment;
import com.dalnetra.fragment.MyCustomerDetailFragment;
import com.dalnetra.fragment.TalkFragment;
import com.dalnetra.fragment.UploadDataFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;

import static org.junit.Assert.*;

public class ChatTest extends ChatTestBase {

	/** Home → 金牌顾问 → the first consultant's profile. */
	GodenInformationFragment openConsultant() {
		click(view(R.id.rlay_golden));
		tapRow((ListView) view(top(), R.id.golden_search_list), 0);
		return (GodenInformationFragment) top();
	}

	/**
	 * Searches depth-first, parent before children, and returns the first view of the type, or
	 * null if there is none.
	 */
	static View find(View v, Class<?> type) {
		if (type.isInstance(v))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Types into the first EditText and clicks the first Button found, so it relies on those being
	 * the input and the send control.
	 */
	void send(Fragment talk, String text) {
		((EditText) find(talk.getView(), EditText.class)).setText(text);
		click(find(talk.getView(), Button.class));
	}

	@Test
	public void chatWithConsultant() throws Exception {
		register("13800000001");
		start();
		login("13800000001");
		GodenInformationFragment info = openConsultant();
		assertEquals("李明", title());
		click(view(info, R.id.message_bar_talk));
		Fragment talk = top();
		assertTrue(talk instanceof TalkFragment);
		assertEquals("李明", title());
		// 自己的名字和顾问的名字都由 MainApplication.getUserInfo 经 aid 146 从服务器得到
		send(talk, "你好，想看房");
		// Injects a reply from field_1 as the chat service would; later() lets its delayed
		// delivery run before the transcript is read.
		RongIM.getInstance().receive("field_1", "周六上午可以");
		later();
		// Each transcript line is the sender's nickname, ：, then the text, followed by the send
		// button's label.
		assertEquals("小王：你好，想看房\n李明：周六上午可以\n发送\n", texts(talk.getView()));
		AtmFieldUser consultant = info.getArguments().getParcelable("atmFieldUser");
		// The consultant's portrait in chat comes from the profile passed in the fragment's
		// arguments.
		assertEquals(Uri.parse(consultant.getBaseProfileImage()), RongIM.getInstance().getUserInfo("field_1").getPortraitUri());
		assertEquals("1", badge()); // 只有注册时的欢迎消息未读，聊天里的消息已看到
		click(view(R.id.imgBtnLeft));
		// Back returns the same profile fragment instance.
		assertSame(info, top());
		assertEquals("李明", title());
	}

	@Test
	public void chatAsTheDeviceBeforeLogin() throws Exception {
		long uid = register("13800000002");
		start();
		// 未登录：启动时取到的是本设备的访客聊天账号
		assertEquals("guest_" + MainApplication.getApplicationInstance().getDeviceToken(), RongIM.getInstance().getRongIMClient().getCurrentUserId());
		click(view(openConsultant(), R.id.message_bar_talk));
		assertTrue(top() instanceof TalkFragment);
		assertNull(ShadowToast.getTextOfLatestToast());
		click(view(R.id.imgBtnLeft));
		login("13800000002");
		// After login, the current chat user id switches from the guest id to the registered
		// user's id.
		assertEquals(String.valueOf(uid), RongIM.getInstance().getRongIMClient().getCurrentUserId());
		click(view(openConsultant(), R.id.message_bar_talk));
		assertTrue(top() instanceof TalkFragment);
		assertEquals("李明", title());
	}

	@Test
	public void chatFromCustomerDetailAndUploadForm() throws Exception {
		long uid = register("13800000003");
		// Creates, through the server, a customer for this user with belongsUserId=2, so the
		// customer list has a row whose consultant is 王芳.
		api("atmclientinfo/submit?name=Zhao&mobilePhoneNumber=13900000001&city=210200&province=1&cityArea=210202&extUserId=" + uid + "&belongsUserId=2");
		start();
		login("13800000003");
		click(view(R.id.rlay_home2)); // 我的客户 → 客户动态
		click(view(R.id.title_right_img)); // 其中的我的客户
		tapRow((ListView) view(top(), R.id.home_list_view), 0);
		Fragment detail = top();
		assertTrue(detail instanceof MyCustomerDetailFragment);
		click(view(detail, R.id.txt_golden_chat));
		assertTrue(top() instanceof TalkFragment);
		assertEquals("王芳", title());
		click(view(R.id.imgBtnLeft));
		click(view(detail, R.id.rel_goden_item)); // 顾问资料页也能聊
		click(view(top(), R.id.message_bar_talk));
		assertTrue(top() instanceof TalkFragment);
		assertEquals("王芳", title());

		click(view(R.id.tab_home));
		openConsultant();
		click(view(R.id.title_right_txt)); // 推荐客户给该顾问
		assertTrue(top() instanceof UploadDataFragment);
		click(view(top(), R.id.txt_golden_chat));
		assertTrue(top() instanceof TalkFragment);
		assertEquals("李明", title());
	}

	@Test
	public void conversationsTabAndBadge() throws Exception {
		register("13800000004");
		start();
		login("13800000004");
		assertEquals("1", badge()); // 欢迎消息
		RongIM.getInstance().receive("field_2", "您好，我是王芳");
		later();
		assertEquals("2", badge());
		click(view(R.id.tab_message));
		MessageFragment messages = (MessageFragment) top();
		ListView list = view(messages, R.id.message_talk_list);
		assertEquals("系统消息\n1\n聊天\n王芳（1条未读）\n", texts(messages.getView()));
		RongIM.getInstance().receive("field_1", "新盘开盘了");
		RongIM.getInstance().receive("field_1", "有兴趣吗");
		later();
		assertEquals("系统消息\n1\n聊天\n王芳（1条未读）\n李明（2条未读）\n", texts(messages.getView()));
		// The badge sums unread messages: welcome 1 + 王芳 1 + 李明 2 = 4.
		assertEquals("4", badge());
		// Row 1 is 李明, after 王芳 in row 0, in the order listed.
		tapRow(list, 1);
		assertTrue(top() instanceof TalkFragment);
		assertEquals("李明", title());
		assertEquals("李明：新盘开盘了\n李明：有兴趣吗\n发送\n", texts(top().getView()));
		click(view(R.id.imgBtnLeft));
		assertEquals("消息", title());
		// Opening 李明's chat marks both messages read, so the row drops its count and the badge
		// falls from 4 to 2.
		assertEquals("系统消息\n1\n聊天\n王芳（1条未读）\n李明\n", texts(messages.getView()));
		assertEquals("2", badge());
	}
}
