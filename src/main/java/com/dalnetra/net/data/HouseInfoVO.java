/*
 * Carries a user id, device type and house project city like BaseInfoVO, without extending it. It
 * adds a house's source, area, type, districts and price, all kept as strings.
 */
package com.dalnetra.net.data;

public class HouseInfoVO {
	private Long extUserId;
	private String deviceType;
	
	private String houseFrom;
	private String houseArea;
	private String houseType;
	private String houseDistricts;
	/**
	 * Price and area are strings, so whatever number format the caller uses passes through
	 * unchanged.
	 */
	private String housePrice;
	
	public String getHouseFrom() {
		return houseFrom;
	}

	public void setHouseFrom(String houseFrom) {
		this.houseFrom = houseFrom;
	}

	public String getHouseArea() {
		return houseArea;
	}

	public void setHouseArea(String houseArea) {
		this.houseArea = houseArea;
	}

	public String getHouseType() {
		return houseType;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public String getHouseDistricts() {
		return houseDistricts;
	}

	public void setHouseDistricts(String houseDistricts) {
		this.houseDistricts = houseDistricts;
	}

	public String getHousePrice() {
		return housePrice;
	}

	public void setHousePrice(String housePrice) {
		this.housePrice = housePrice;
	}

	public Long getExtUserId() {
		return extUserId;
	}

	public void setExtUserId(Long extUserId) {
		this.extUserId = extUserId;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * The output is labelled BaseInfoVO and lists only extUserId and deviceType, so the house
	 * fields and project city never appear in it.
	 */
	@Override
	public String toString() {
		return "BaseInfoVO [extUserId=" + extUserId + ", deviceType="
				+ deviceType + "]";
	}

    private String houseProjectCity;
    public String getHouseProjectCity() {
        return houseProjectCity;
    }

    public void setHouseProjectCity(String houseProjectCity) {
        this.houseProjectCity = houseProjectCity;
    }
	
	
}
