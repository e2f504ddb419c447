/*
 * Parcelable record of a sales consultant: contact details, profile image, remarks, sales figures
 * and a talk id, plus a selection flag that only the client sets. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. That order is the id as a nullable
 * value, twelve strings, then the flag as one byte. CREATOR rebuilds instances through that
 * constructor.
 */
package com.dalnetra.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 置业顾问（黄金经纪人）
 */
public class AtmFieldUser implements Parcelable {

	private Long id;

	private String realname;

	/**
	 * The pinyin name has a getter only, so here it is filled in only by data or by a parcel.
	 */
	private String realNamePinyin;

	private String mobilePhoneNumber;

	private String baseProfileImage;

	private String sex;

	private String remarks;

	private String saleLevel;

	private String saleExprience;

	private String saleRanking;

	private String saleVolume;

	private String talkUuid;

	private String deviceTokens;

	//是否选中（客户端用）
	private boolean isSelected;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getRealNamePinyin() {
		return realNamePinyin;
	}

	public String getMobilePhoneNumber() {
		return mobilePhoneNumber;
	}

	public void setMobilePhoneNumber(String mobilePhoneNumber) {
		this.mobilePhoneNumber = mobilePhoneNumber;
	}

	public String getBaseProfileImage() {
		return baseProfileImage;
	}

	public void setBaseProfileImage(String baseProfileImage) {
		this.baseProfileImage = baseProfileImage;
	}

	/**
	 * Sex can be set but has no getter in this class.
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getSaleLevel() {
		return saleLevel;
	}

	public void setSaleLevel(String saleLevel) {
		this.saleLevel = saleLevel;
	}

	public String getSaleExprience() {
		return saleExprience;
	}

	public void setSaleExprience(String saleExprience) {
		this.saleExprience = saleExprience;
	}

	public String getSaleRanking() {
		return saleRanking;
	}

	public void setSaleRanking(String saleRanking) {
		this.saleRanking = saleRanking;
	}

	public String getSaleVolume() {
		return saleVolume;
	}

	public void setSaleVolume(String saleVolume) {
		this.saleVolume = saleVolume;
	}

	public String getTalkUuid() {
		return talkUuid;
	}

	public void setTalkUuid(String talkUuid) {
		this.talkUuid = talkUuid;
	}

	public String getDeviceTokens() {
		return deviceTokens;
	}

	/**
	 * The flag is written into the parcel, so a selected consultant is still selected after a
	 * parcel round trip.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue keeps a null id, which writeLong could not do.
		dest.writeValue(this.id);
		dest.writeString(this.realname);
		dest.writeString(this.realNamePinyin);
		dest.writeString(this.mobilePhoneNumber);
		dest.writeString(this.baseProfileImage);
		dest.writeString(this.sex);
		dest.writeString(this.remarks);
		dest.writeString(this.saleLevel);
		dest.writeString(this.saleExprience);
		dest.writeString(this.saleRanking);
		dest.writeString(this.saleVolume);
		dest.writeString(this.talkUuid);
		dest.writeString(this.deviceTokens);
		// Written as byte 1 or 0. Any non-zero byte is read back as true.
		dest.writeByte(isSelected ? (byte) 1 : (byte) 0);
	}

	public AtmFieldUser() {
	}

	/**
	 * A new field must go into the same position here and in writeToParcel; otherwise every later
	 * field is read from the wrong slot.
	 */
	protected AtmFieldUser(Parcel in) {
		// readValue with Long's class loader returns the boxed id or null, matching the writeValue
		// call.
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.realname = in.readString();
		this.realNamePinyin = in.readString();
		this.mobilePhoneNumber = in.readString();
		this.baseProfileImage = in.readString();
		this.sex = in.readString();
		this.remarks = in.readString();
		this.saleLevel = in.readString();
		this.saleExprience = in.readString();
		this.saleRanking = in.readString();
		this.saleVolume = in.readString();
		this.talkUuid = in.readString();
		this.deviceTokens = in.readString();
		this.isSelected = in.readByte() != 0;
	}

	/**
	 * Android uses this creator to rebuild instances and arrays from a parcel.
	 */
	public static final Parcelable.Creator<AtmFieldUser> CREATOR = new Parcelable.Creator<AtmFieldUser>() {
		@Override
		public AtmFieldUser createFromParcel(Parcel source) {
			return new AtmFieldUser(source);
		}

		@Override
		public AtmFieldUser[] newArray(int size) {
			return new AtmFieldUser[size];
		}
	};
}
