/*
 * Read-only trade status record with an order value and creation time. The status is a string and
 * is compared as text.
 */
package com.dalnetra.net.data;

/**
 * 交易状态（status 为 "3" 时成功）
 */
public class TradeStatusVO {

	private String status;

	private String order;

	private Long createTime;

	public String getStatus() {
		return status;
	}

	public String getOrder() {
		return order;
	}

	public Long getCreateTime() {
		return createTime;
	}
}
