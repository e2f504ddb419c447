/*
 * Push message stored as an ORMLite table row, with a title, a read flag, an update time and a
 * request id. The message body is inherited from the parent response type.
 */
package com.dalnetra.data;

import com.dalnetra.net.base.JSONResponseData;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 推送消息（message 用父类的字段）
 */
@DatabaseTable
public class AtmPushMessageInfo extends JSONResponseData {

	/**
	 * id = true makes this the table's primary key, so two messages with the same id cannot be
	 * stored as separate rows.
	 */
	@DatabaseField(id = true)
	private Long id;

	@DatabaseField
	private String messageTitle;

	/**
	 * Read state, stored with the row; the client changes it through setReadFlg.
	 */
	@DatabaseField
	private boolean readFlg;

	@DatabaseField
	private long updateTimestamp;

	//友盟消息ID
	@DatabaseField
	private String requestId;

	/**
	 * No-argument constructor for ORMLite, which creates row objects by reflection.
	 */
	public AtmPushMessageInfo() {
	}

	public Long getId() {
		return id;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public boolean getReadFlg() {
		return readFlg;
	}

	public void setReadFlg(boolean readFlg) {
		this.readFlg = readFlg;
	}

	public long getUpdateTimestamp() {
		return updateTimestamp;
	}

	public void setUpdateTimestamp(long updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
}
