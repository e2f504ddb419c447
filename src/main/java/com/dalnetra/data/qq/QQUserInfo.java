/*
 * Serializable QQ profile. Only openid has a setter; nickname, gender, city and the two avatar
 * URLs are read-only.
 */
package com.dalnetra.data.qq;

import java.io.Serializable;

/**
 * QQ用户信息
 */
public class QQUserInfo implements Serializable {

	private String openid;

	private String nickname;

	private String gender;

	private String city;

	/**
	 * The underscore field names are exposed through getters with the same spelling.
	 */
	private String figureurl_2;

	private String figureurl_qq_2;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getGender() {
		return gender;
	}

	public String getCity() {
		return city;
	}

	public String getFigureurl_2() {
		return figureurl_2;
	}

	public String getFigureurl_qq_2() {
		return figureurl_qq_2;
	}
}
