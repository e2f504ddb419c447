/*
 * Validates user input: phone numbers and six-digit codes by whole-string regex, and comment text
 * by blankness and length, returning a Chinese prompt when a check fails.
 */
package com.dalnetra.utils;

public class CheckUtils {

	/** 评论最多字数 */
	public static final int MEMO_MAX_LENGTH = 200;

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && mobiles.matches("1\\d{10}");
	}

	/**
	 * 短信验证码：6位数字
	 */
	public static boolean isCheckCode(String code) {
		return code != null && code.matches("\\d{6}");
	}

	/**
	 * 检查评论内容，不合格返回提示，合格返回""
	 */
	public static String checkMemo(String memo) {
		// Whitespace-only text counts as empty, but the length limit below counts the untrimmed
		// text, spaces included.
		if (memo == null || memo.trim().length() == 0) {
			return "请输入评论内容";
		}
		if (memo.length() > MEMO_MAX_LENGTH) {
			return "评论内容不能超过" + MEMO_MAX_LENGTH + "个字";
		}
		return "";
	}
}
