// Stand-in for the RongCloud IM message: a text message in a conversation.
package io.rong.imlib.model;

public class Message {
	private final String mTargetId;
	private final String mSenderUserId;
	private final String mContent;

	public Message(String targetId, String senderUserId, String content) {
		mTargetId = targetId;
		mSenderUserId = senderUserId;
		mContent = content;
	}

	public String getTargetId() {
		return mTargetId;
	}

	public String getSenderUserId() {
		return mSenderUserId;
	}

	public String getContent() {
		return mContent;
	}
}
