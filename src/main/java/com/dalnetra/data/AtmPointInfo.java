/*
 * Read-only record of one points change: the amount, an operation text and the update time,
 * exposed only through getters.
 */
package com.dalnetra.data;

/**
 * 积分记录
 */
public class AtmPointInfo {

	private Long point;

	private String optInfo;

	private Long updateTimestamp;

	public Long getPoint() {
		return point;
	}

	public String getOptInfo() {
		return optInfo;
	}

	public Long getUpdateTimestamp() {
		return updateTimestamp;
	}
}
