/*
 * Builds the image cache directory paths once, when the class first loads, by adding a subfolder
 * to the app's external cache directory. Also defines the selection types.
 */
package com.dalnetra;

import android.content.Context;

import java.io.File;

public class Constant {

	/** 图片缓存根目录：应用的外部缓存目录，没有外部存储时用内部缓存目录 */
	private static String getCachePath() {
		// Needs the application instance to exist before these static paths are first read,
		// because they are built during class loading.
		Context context = MainApplication.getApplicationInstance();
		File dir = context.getExternalCacheDir();
		// The internal cache is used when there is no external storage.
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return dir.getAbsolutePath();
	}

	/** 广告、楼盘封面图片缓存 */
	public static String ADV_ICON_PATH = getCachePath() + "/adv/";
	/** 头像缓存 */
	public static String HEAD_ICON_PATH = getCachePath() + "/head/";
	/** 楼盘缩略图缓存 */
	public static String HOUSE_ICON_PATH = getCachePath() + "/house/";

	/** 选择弹窗、列表的类型 */
	public enum SELECTTYPE {
		CITY, AREA, HOURSETYPE, SINGLEPRICE, TOTALPRICE
	}
}
