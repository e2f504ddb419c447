/*
 * Serializable account record of the logged-in user, with a login type that only the client sets.
 * Sex, city, profile image, user type, device type, the three timestamps and the login type have
 * setters only, so nothing here reads them back. Id, access token, bonus and device tokens have
 * getters only.
 */
package com.dalnetra.data;

import java.io.Serializable;

/**
 * 外部用户（登录用户）
 */
public class AtmExternalUser implements Serializable {

	/**
	 * Boxed Long, so an id that is missing from the data stays null.
	 */
	private Long id;

	private String accessToken;

	private String mobilePhoneNumber;

	private String password;

	private String name;

	private String nickname;

	private String sex;

	private String city;

	private String baseProfileImage;

	private String profileImage;

	/**
	 * Points and bonus are boxed too and are null when absent. Unboxing them without a null check
	 * throws.
	 */
	private Long point;

	private Long bonus;

	//第三方账号ID
	private String thirdPartyId;

	//第三方类型："0" 微信，"1" QQ
	private String thirdPartyType;

	private String userType;

	private String deviceType;

	private String deviceTokens;

	private Long createTimestamp;

	private Long updateTimestamp;

	private Long optTimestamp;

	//登录方式（客户端用）
	private Integer loginType;

	public Long getId() {
		return id;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getMobilePhoneNumber() {
		return mobilePhoneNumber;
	}

	public void setMobilePhoneNumber(String mobilePhoneNumber) {
		this.mobilePhoneNumber = mobilePhoneNumber;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getBaseProfileImage() {
		return baseProfileImage;
	}

	public void setBaseProfileImage(String baseProfileImage) {
		this.baseProfileImage = baseProfileImage;
	}

	public void setProfileImage(String profileImage) {
		this.profileImage = profileImage;
	}

	public Long getPoint() {
		return point;
	}

	public void setPoint(Long point) {
		this.point = point;
	}

	public Long getBonus() {
		return bonus;
	}

	public String getThirdPartyId() {
		return thirdPartyId;
	}

	public void setThirdPartyId(String thirdPartyId) {
		this.thirdPartyId = thirdPartyId;
	}

	public String getThirdPartyType() {
		return thirdPartyType;
	}

	public void setThirdPartyType(String thirdPartyType) {
		this.thirdPartyType = thirdPartyType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * Device tokens have a getter but no setter in this class.
	 */
	public String getDeviceTokens() {
		return deviceTokens;
	}

	public void setCreateTimestamp(Long createTimestamp) {
		this.createTimestamp = createTimestamp;
	}

	public void setUpdateTimestamp(Long updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}

	public void setOptTimestamp(Long optTimestamp) {
		this.optTimestamp = optTimestamp;
	}

	/**
	 * Takes an int that is boxed into the Integer field, so loginType is null only until it is
	 * first set.
	 */
	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}
}
