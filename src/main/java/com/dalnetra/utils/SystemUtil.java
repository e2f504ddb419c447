/*
 * Turns a past epoch time in milliseconds into relative Chinese text, such as minutes, hours or
 * days ago, or a date.
 */
package com.dalnetra.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SystemUtil {

	/**
	 * 距今的时间文字，如"3分钟前"；showDate为true时30天以前的显示日期
	 */
	public static String getDiffTimeStr(Long time, boolean showDate) {
		if (time == null) {
			return "";
		}
		// A time in the future gives a negative diff and falls into the "just now" case.
		long diff = System.currentTimeMillis() - time;
		long minute = 60 * 1000L;
		long hour = 60 * minute;
		long day = 24 * hour;
		if (diff < minute) {
			return "刚刚";
		} else if (diff < hour) {
			return diff / minute + "分钟前";
		} else if (diff < day) {
			return diff / hour + "小时前";
		} else if (diff < 30 * day || !showDate) {
			return diff / day + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
	}
}
