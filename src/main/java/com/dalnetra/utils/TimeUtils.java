/*
 * Formats a Date as text to the minute; a null date gives an empty string instead of an exception.
 */
package com.dalnetra.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	/**
	 * 日期转为显示文字 "yyyy-MM-dd HH:mm"
	 */
	public static String format(Date date) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
	}
}
