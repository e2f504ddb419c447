/*
 * Parses a result string made of key={value} parts joined by ';'. The constructor keeps
 * resultStatus and result, and getTradeNo later reads out_trade_no from the result text.
 */
package com.dalnetra.utils;

/**
 * 支付宝返回结果：resultStatus={..};memo={..};result={..}
 */
public class AlipayResult {
	private String resultStatus;
	private String result;

	public AlipayResult(String rawResult) {
		resultStatus = getValue(rawResult, "resultStatus");
		result = getValue(rawResult, "result");
	}

	/**
	 * 取出 key={...} 中的值，没有则为null
	 */
	private String getValue(String content, String key) {
		if (content == null) {
			return null;
		}
		String prefix = key + "={";
		// A key is recognized only at the start of the text or right after ';', so "xresult={"
		// does not match result.
		int start = content.startsWith(prefix) ? 0 : content.indexOf(";" + prefix);
		if (start < 0) {
			return null;
		}
		// Example: "resultStatus={1};memo={};result={a}" with key result. start lands after
		// "result={"; no "};" follows, so end is the last '}' and the value is "a".
		start = content.indexOf(prefix, start) + prefix.length();
		int end = content.indexOf("};", start);
		if (end < 0) {
			end = content.lastIndexOf("}");
		}
		// A value like "{}" gives "" because end equals start; end before start gives null.
		if (end < start) {
			return null;
		}
		return content.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	/**
	 * 从result中取出 out_trade_no="..."，没有则为null
	 */
	public String getTradeNo() {
		if (result == null) {
			return null;
		}
		String key = "out_trade_no=\"";
		int start = result.indexOf(key);
		if (start < 0) {
			return null;
		}
		start += key.length();
		// The value ends at the next double quote. Without a closing quote, the result is null.
		int end = result.indexOf("\"", start);
		if (end < 0) {
			return null;
		}
		return result.substring(start, end);
	}
}
