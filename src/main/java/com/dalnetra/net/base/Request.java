/*
 * Builds a GET URL step by step. The constructor starts from the API base, setInterface and
 * setBaseUrl reset the URL, and appendUrl, addParam and setObj only add to the end. Call order
 * matters, because a reset discards anything appended before it. getUrl returns the text exactly
 * as built, with nothing encoded.
 */
package com.dalnetra.net.base;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * GET请求地址的拼装
 */
public class Request {

	/** 服务器地址（唯一的设置），可用系统属性 dalnetra.server 指定 */
	public static String SERVER = System.getProperty("dalnetra.server", "http://127.0.0.1:8090/");

	/** 微信开放平台接口地址（换取token、用户信息），可用系统属性 dalnetra.weixin 指定 */
	public static String WEIXIN = System.getProperty("dalnetra.weixin", SERVER);

	/** 接口根地址 */
	public static String getApiBase() {
		// Read at call time, so a change to SERVER affects only Request objects created
		// afterwards.
		return SERVER + "AtmHouseAgentService/api/";
	}

	private String mBaseUrl;
	private StringBuilder mUrl;

	public Request() {
		// mBaseUrl is kept separately so that setInterface can restart from it.
		mBaseUrl = getApiBase();
		mUrl = new StringBuilder(mBaseUrl);
	}

	/**
	 * 接口地址 = 根地址 + 接口名
	 */
	public void setInterface(String interfaceName) {
		// Replaces the whole URL, so call it before appendUrl or addParam. Example: base +
		// "myInfo/getLocationInfo/".
		mUrl = new StringBuilder(mBaseUrl).append(interfaceName);
	}

	/**
	 * 换一个根地址（完整地址）
	 */
	public void setBaseUrl(String baseUrl) {
		mBaseUrl = baseUrl;
		// Also becomes the base that later setInterface calls start from.
		mUrl = new StringBuilder(baseUrl);
	}

	/**
	 * 原样追加
	 */
	public void appendUrl(String str) {
		mUrl.append(str);
	}

	/**
	 * 追加参数 key=value，需要时先加分隔符；以"&"开头的key自带分隔符
	 */
	public void addParam(String key, String value) {
		if (!key.startsWith("&")) {
			// Example: ".../x" gets "?a=1"; then ".../x?a=1" gets "&b=2"; a URL already ending in
			// "?" or "&" gets no extra separator.
			char last = mUrl.charAt(mUrl.length() - 1);
			if (mUrl.indexOf("?") < 0) {
				mUrl.append("?");
			} else if (last != '?' && last != '&') {
				mUrl.append("&");
			}
		}
		// Key and value are appended as given, without encoding.
		mUrl.append(key).append("=").append(value);
	}

	public void addParam(String key, int value) {
		addParam(key, String.valueOf(value));
	}

	public void addParam(String key, long value) {
		addParam(key, String.valueOf(value));
	}

	/**
	 * 对象中不为空的字段（含父类字段）逐个作为参数追加，值需调用方先编码
	 */
	public void setObj(Object obj) {
		if (obj == null) {
			return;
		}
		// Walks up the class chain and stops before Object. Field order within a class follows
		// getDeclaredFields, which guarantees no particular order.
		for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				// Static and synthetic fields are skipped, so only instance data becomes
				// parameters.
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(obj);
					if (value != null) {
						// Example: an Integer field page holding 2 becomes "page=2"; null fields
						// are left out.
						addParam(field.getName(), String.valueOf(value));
					}
				} catch (IllegalAccessException e) {
					// A field that cannot be read is logged and skipped; the remaining fields are
					// still added.
					e.printStackTrace();
				}
			}
		}
	}

	public String getUrl() {
		return mUrl.toString();
	}
}
