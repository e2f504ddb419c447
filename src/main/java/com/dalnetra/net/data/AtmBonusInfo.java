/*
 * Holds one bonus record: the amount, the user, the operation time and info, and audit fields for
 * creation, update and deletion. The info and user setters trim their input and keep null as null.
 * Each timestamp-string getter formats optTimestamp every time it is called and stores the result
 * in its field. That overwrites whatever the matching setter stored.
 */
package com.dalnetra.net.data;

public class AtmBonusInfo {
	private String showTitle;
	
	private Long id;

	private Long extUserId;

	private Long bonus;

	private Long optTimestamp;

	private String optInfo;
	
	private String createUser;

	private Long createTimestamp;

	private String updateUser;

	private Long updateTimestamp;

	private Boolean deleteFlg;
	
	private String optTimestampStr;
	
	private String optTimestampStrYearDay;

	


	public String getShowTitle() {
		return showTitle;
	}

	public void setShowTitle(String showTitle) {
		this.showTitle = showTitle;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getExtUserId() {
		return extUserId;
	}

	public void setExtUserId(Long extUserId) {
		this.extUserId = extUserId;
	}

	public Long getBonus() {
		return bonus;
	}

	public void setBonus(Long bonus) {
		this.bonus = bonus;
	}

	public Long getOptTimestamp() {
		return optTimestamp;
	}

	public void setOptTimestamp(Long optTimestamp) {
		this.optTimestamp = optTimestamp;
	}

	public String getOptInfo() {
		return optInfo;
	}

	public void setOptInfo(String optInfo) {
		this.optInfo = optInfo == null ? null : optInfo.trim();
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser == null ? null : createUser.trim();
	}

	public Long getCreateTimestamp() {
		return createTimestamp;
	}

	public void setCreateTimestamp(Long createTimestamp) {
		this.createTimestamp = createTimestamp;
	}

	public String getUpdateUser() {
		return updateUser;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser == null ? null : updateUser.trim();
	}

	public Long getUpdateTimestamp() {
		return updateTimestamp;
	}

	public void setUpdateTimestamp(Long updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}

	public Boolean getDeleteFlg() {
		return deleteFlg;
	}

	public void setDeleteFlg(Boolean deleteFlg) {
		this.deleteFlg = deleteFlg;
	}


	/**
	 * Any value set here is replaced on the next getOptTimestampStr call.
	 */
	public void setOptTimestampStr(String optTimestampStr) {
		this.optTimestampStr = optTimestampStr;
	}
	
	
	/**
	 * Formats optTimestamp, read as epoch milliseconds, as a four-digit year and two-digit month
	 * in the default time zone. A null optTimestamp makes SimpleDateFormat throw
	 * IllegalArgumentException.
	 */
	public String getOptTimestampStr() {
		java.text.SimpleDateFormat simpleDateFormat=  new java.text.SimpleDateFormat("yyyy-MM");
		optTimestampStr = simpleDateFormat.format(this.optTimestamp);
		return optTimestampStr;
	}

	public void setOptTimestampStrYearDay(String optTimestampStrYearDay) {
		this.optTimestampStrYearDay = optTimestampStrYearDay;
	}
	
	
	/**
	 * Adds day, hour and minute to the year and month, using Chinese year, month and day markers.
	 * hh is the 12-hour clock hour, and no AM/PM marker is printed.
	 */
	public String getOptTimestampStrYearDay() {
		java.text.SimpleDateFormat simpleDateFormat=  new java.text.SimpleDateFormat("yyyy年MM月dd日 hh:mm");
		optTimestampStrYearDay = simpleDateFormat.format(this.optTimestamp);
		return optTimestampStrYearDay;
	}
	
	

	/**
	 * The two formatted strings show their last stored value, which is null until a setter or
	 * getter has filled them.
	 */
	@Override
	public String toString() {
		return "AtmBonusInfo [id=" + id + ", extUserId=" + extUserId
				+ ", bonus=" + bonus + ", optTimestamp=" + optTimestamp
				+ ", optInfo=" + optInfo + ", createUser=" + createUser
				+ ", createTimestamp=" + createTimestamp + ", updateUser="
				+ updateUser + ", updateTimestamp=" + updateTimestamp
				+ ", deleteFlg=" + deleteFlg
				+ ", optTimestampStr="+ optTimestampStr 
				+ ", optTimestampStrYearDay="+ optTimestampStrYearDay 
				+"]";
	}

	
}
