/*
 * Serializable record of a client entered by an agent: name, sex, phone, province, city and memo.
 * It can be carried in a Bundle or an Intent extra.
 */
package com.dalnetra.data;

import java.io.Serializable;

/**
 * 经纪人上传的客户信息
 */
public class AtmClientInfo implements Serializable {

	private String name;

	private String sex;

	private String mobilePhoneNumber;

	private String province;

	private String city;

	private String memo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getMobilePhoneNumber() {
		return mobilePhoneNumber;
	}

	public void setMobilePhoneNumber(String mobilePhoneNumber) {
		this.mobilePhoneNumber = mobilePhoneNumber;
	}

	/**
	 * Province and city can be set, but no getter here reads them back.
	 */
	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
