/*
 * Holds an advertisement's image address and link address. Only the link can be changed
 * afterwards.
 */
package com.dalnetra.data;

/**
 * 广告
 */
public class AtmAdvertisement {

	private String imgurl;

	private String hrefurl;

	public String getImgurl() {
		return imgurl;
	}

	public String getHrefurl() {
		return hrefurl;
	}

	public void setHrefurl(String hrefurl) {
		this.hrefurl = hrefurl;
	}
}
