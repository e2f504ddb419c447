// Stand-in for the RongCloud IM kit: connect succeeds for the user the token names (the token text,
// without a leading "rong:" and anything after a ':'); messages are kept in memory per conversation
// target id. receive() delivers an incoming message as the IM server would (for tests and the chat UI).
// The kit's views redraw when a message is stored or a user's info is refreshed (OnKitChangeListener).
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

	/** A view of the kit's data; told on the main thread after a change. */
	public interface OnKitChangeListener {
		void onKitChange();
	}

	private static RongIM sInstance;
	private static UserInfoProvider sProvider;
	private static boolean sCacheUserInfo;
	private static RongIMClient.OnReceiveMessageListener sReceiveListener;

	private RongIMClient mClient;
	private final Map<String, UserInfo> mUserInfoCache = new HashMap<>();
	private final Map<String, List<Message>> mMessages = new LinkedHashMap<>();
	private final Map<String, Integer> mUnread = new HashMap<>();
	private final List<OnKitChangeListener> mKitListeners = new ArrayList<>();
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	private RongIM() {
	}

	/** Once per process start: the kit starts empty, as its store lives in memory. */
	public static synchronized void init(Context context) {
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

	public void refreshUserInfoCache(UserInfo userInfo) {
		synchronized (this) {
			mUserInfoCache.put(userInfo.getUserId(), userInfo);
		}
		kitChanged();
	}

	public synchronized void addKitChangeListener(OnKitChangeListener listener) {
		mKitListeners.add(listener);
	}

	public synchronized void removeKitChangeListener(OnKitChangeListener listener) {
		mKitListeners.remove(listener);
	}

	private void kitChanged() {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				List<OnKitChangeListener> listeners;
				synchronized (RongIM.this) {
					listeners = new ArrayList<>(mKitListeners);
				}
				for (OnKitChangeListener listener : listeners)
					listener.onKitChange();
			}
		});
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
		kitChanged();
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
