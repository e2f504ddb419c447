/*
 * Login reply holding a read-only openid and a head image URL that the client sets itself.
 */
package com.dalnetra.data.qq;

/**
 * QQ登录返回信息
 */
public class QQLoginInfo {

	private String openid;

	//头像地址（客户端用）
	private String headUrl;

	public String getOpenid() {
		return openid;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
}
