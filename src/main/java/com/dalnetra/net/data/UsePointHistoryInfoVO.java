/*
 * Read-only record of a points redemption: its order id and creation timestamp.
 */
package com.dalnetra.net.data;

/**
 * 积分兑换记录
 */
public class UsePointHistoryInfoVO {

	private String orderId;

	private Long createTimestamp;

	public String getOrderId() {
		return orderId;
	}

	public Long getCreateTimestamp() {
		return createTimestamp;
	}
}
