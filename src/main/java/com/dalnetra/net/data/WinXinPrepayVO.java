/*
 * Read-only prepay data: the server's trade number plus the app id, partner id, prepay id, nonce,
 * timestamp and signature. All of them, including the timestamp, are kept as strings.
 */
package com.dalnetra.net.data;

/**
 * 微信支付预支付信息
 */
public class WinXinPrepayVO {

	private String tradeNo;

	private String appid;

	private String partnerid;

	private String prepayid;

	private String noncestr;

	private String timestamp;

	private String sign;

	public String getTradeNo() {
		return tradeNo;
	}

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}
}
