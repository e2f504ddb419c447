package com.obdedex.lib.util;

public class LogUtil {

	/**
	 * Prefix plus simple name, e.g. class Foo gives "obdedex_lib_Foo"; null clazz throws.
	 */
	public static String makeLogTag(Class clazz) {

		String CLASS_NAME = "obdedex_lib_";

		return CLASS_NAME + clazz.getSimpleName();
	}

}
