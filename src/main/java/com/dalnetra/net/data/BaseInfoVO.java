/*
 * Plain data holder for a user id, device type and house project city; extUserId is a boxed Long,
 * so it can be null.
 */
package com.dalnetra.net.data;

public class BaseInfoVO {
	private Long extUserId;
	private String deviceType;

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
	 * Lists only extUserId and deviceType; houseProjectCity is left out.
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
