// Stand-in for the RongCloud IM client: the connection of one user; unread counts come from the
// in-memory message store that RongIM keeps.
package io.rong.imlib;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

public class RongIMClient {

	public interface OnReceiveMessageListener {
		boolean onReceived(Message message, int left);
	}

	public static abstract class ConnectCallback {
		public abstract void onTokenIncorrect();

		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);
	}

	public enum ErrorCode {
	}

	private final String mUserId;

	public RongIMClient(String userId) {
		mUserId = userId;
	}

	public String getCurrentUserId() {
		return mUserId;
	}

	public int getTotalUnreadCount() {
		int total = 0;
		for (String targetId : RongIM.getInstance().getConversationTargetIds())
			total += RongIM.getInstance().getUnreadCount(targetId);
		return total;
	}
}
