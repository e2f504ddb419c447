/*
 * Serializable holder for the access token and openid from the authorization reply. Both are
 * read-only.
 */
package com.dalnetra.data.wx;

import java.io.Serializable;

/**
 * 微信授权返回的token
 */
public class TokenResponse implements Serializable {

	private String access_token;

	private String openid;

	public String getAccess_token() {
		return access_token;
	}

	public String getOpenid() {
		return openid;
	}
}
