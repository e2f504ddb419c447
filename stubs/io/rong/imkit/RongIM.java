// Stand-in for the RongCloud IM kit: connect succeeds for the user the token names (the token text,
// without a leading "rong:" and anything after a ':'); messages are kept in memory per conversation
// target id. receive() delivers an incoming message as the IM server would (for tests and the chat UI).
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	private static RongIM sInstance;
	private static UserInfoProvider sProvider;
	private static boolean sCacheUserInfo;
	private static RongIMClient.OnReceiveMessageListener sReceiveListener;

	private RongIMClient mClient;
	private final Map<String, UserInfo> mUserInfoCache = new HashMap<>();
	private final Map<String, List<Message>> mMessages = new LinkedHashMap<>();
	private final Map<String, Integer> mUnread = new HashMap<>();

	private RongIM() {
	}

	public static synchronized void init(Context context) {
		if (sInstance == null)
			sInstance = new RongIM();
	}

	public static RongIM getInstance() {
		return sInstance;
	}

	public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
		sProvider = provider;
		sCacheUserInfo = isCacheUserInfo;
	}

	public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
		sReceiveListener = listener;
	}

	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		if (token == null || token.isEmpty()) {
			callback.onTokenIncorrect();
			return;
		}
		String userId = token.startsWith("rong:") ? token.substring(5) : token;
		int colon = userId.indexOf(':');
		if (colon >= 0)
			userId = userId.substring(0, colon);
		if (userId.isEmpty()) {
			callback.onTokenIncorrect();
			return;
		}
		sInstance.mClient = new RongIMClient(userId);
		callback.onSuccess(userId);
	}

	public RongIMClient getRongIMClient() {
		return mClient;
	}

	public void disconnect(boolean isReceivePush) {
		mClient = null;
	}

	public synchronized void refreshUserInfoCache(UserInfo userInfo) {
		mUserInfoCache.put(userInfo.getUserId(), userInfo);
	}

	public UserInfo getUserInfo(String userId) {
		synchronized (this) {
			if (mUserInfoCache.containsKey(userId))
				return mUserInfoCache.get(userId);
		}
		UserInfo info = sProvider != null ? sProvider.getUserInfo(userId) : null;
		if (info != null && sCacheUserInfo)
			refreshUserInfoCache(info);
		return info;
	}

	public synchronized List<String> getConversationTargetIds() {
		return new ArrayList<>(mMessages.keySet());
	}

	public synchronized List<Message> getMessages(String targetId) {
		List<Message> list = mMessages.get(targetId);
		return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
	}

	public synchronized int getUnreadCount(String targetId) {
		Integer count = mUnread.get(targetId);
		return count == null ? 0 : count;
	}

	public synchronized void clearUnread(String targetId) {
		mUnread.remove(targetId);
	}

	/** Sends a text message from the connected user; null when not connected. */
	public synchronized Message sendMessage(String targetId, String text) {
		if (mClient == null)
			return null;
		Message message = new Message(targetId, mClient.getCurrentUserId(), text);
		store(message);
		return message;
	}

	/** Delivers an incoming text message from targetId, as the IM server would. */
	public Message receive(String targetId, String text) {
		Message message = new Message(targetId, targetId, text);
		synchronized (this) {
			store(message);
			mUnread.put(targetId, getUnreadCount(targetId) + 1);
		}
		if (sReceiveListener != null)
			sReceiveListener.onReceived(message, 0);
		return message;
	}

	private void store(Message message) {
		List<Message> list = mMessages.get(message.getTargetId());
		if (list == null) {
			list = new ArrayList<>();
			mMessages.put(message.getTargetId(), list);
		}
		list.add(message);
	}
}
