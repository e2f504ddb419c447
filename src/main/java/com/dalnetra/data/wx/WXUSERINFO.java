/*
 * Read-only WeChat profile: nickname, avatar URL, city and sex. Sex is kept as a string, so
 * callers must compare or parse it themselves.
 */
package com.dalnetra.data.wx;

/**
 * 微信用户信息
 */
public class WXUSERINFO {

	private String nickname;

	private String headimgurl;

	private String city;

	//性别（微信返回数字）
	private String sex;

	public String getNickname() {
		return nickname;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public String getCity() {
		return city;
	}

	public String getSex() {
		return sex;
	}
}
