/*
 * Formats epoch milliseconds as date text. It uses a China locale and the default time zone of the
 * running environment.
 */
package com.dalnetra.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AMapUtil {

	/**
	 * Used whenever the caller gives no pattern or an empty one.
	 */
	public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 毫秒时间转为 "yyyy-MM-dd HH:mm:ss"
	 */
	public static String convertToTime(long time) {
		return convertToTime(time, DEFAULT_PATTERN);
	}

	/**
	 * 毫秒时间按格式转为文字，格式为空时用默认格式
	 */
	public static String convertToTime(long time, String pattern) {
		if (pattern == null || pattern.length() == 0) {
			pattern = DEFAULT_PATTERN;
		}
		// A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe,
		// between threads.
		SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
		return df.format(new Date(time));
	}
}
