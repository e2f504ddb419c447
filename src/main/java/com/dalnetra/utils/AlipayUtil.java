/*
 * Builds the order string for a mobile payment as key="value" pairs joined by '&'. The service,
 * payment type, charset and a 30-minute unpaid timeout are fixed. sign and getSignType provide the
 * signature parts that go with it.
 */
package com.dalnetra.utils;

/**
 * 支付宝订单信息与签名
 */
public class AlipayUtil {

	/** 商户PID：没有随应用发布的商户账号，留空 */
	public static final String PARTNER = "";
	/** 商户收款账号：同上，留空 */
	public static final String SELLER = "";

	/**
	 * 创建订单信息
	 */
	public static String getOrderInfo(String subject, String body, String price, long extUserId, String orderNo) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";
		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";
		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + orderNo + "\"";
		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";
		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";
		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";
		// 下单用户，支付结果中原样带回
		orderInfo += "&passback_params=" + "\"extUserId=" + extUserId + "\"";
		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";
		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";
		// 未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";
		// Values are inserted between quotes as given. Example: orderNo "A1", price "0.01",
		// extUserId 7 give
		// ...&out_trade_no="A1"&...&total_fee="0.01"&passback_params="extUserId=7"&...
		// AlipayResult.getTradeNo parses this same out_trade_no="..." form.
		return orderInfo;
	}

	/**
	 * 对订单信息签名。没有随应用发布的商户私钥，所以不签名，返回空串
	 */
	public static String sign(String content) {
		return "";
	}

	/**
	 * 签名方式
	 */
	public static String getSignType() {
		// Returned already as a key="value" pair, in the same quoted style as getOrderInfo.
		return "sign_type=\"RSA\"";
	}
}
