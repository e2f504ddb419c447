/*
 * Holds one customer's progress as a Serializable bean. It keeps a name, a phone and an
 * important-customer flag, then upload, confirmation and appointment stages that each have a time
 * String, a comment String and a boolean, followed by a remaining period and active, deal, overlap
 * and invalid flags. Every member is a plain field with accessors, and nothing here ties fields
 * together, for example by requiring a confirm time when isConfirm is true. Name, phone and upload
 * time each have two accessor pairs over the same field.
 */
package com.dalnetra.data;

import java.io.Serializable;

/**
 * Customer Info
 */
public class CustomerInfo implements Serializable {

	/**
	 * Fixed at 1L so that streams written before a field was added still deserialize. A field
	 * missing from the stream is left at its default: false, 0 or null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 顾客信息 1.名字 2.电话 3.是否是重要客户
	 */
	private String mCustomerName;
	private String mCustomerPhoneNum;
	private boolean isImpormantCustormer;

	/**
	 * 上传信息(分销商上传) 1.上传时间 2. isUpload 3.上传备注
	 */
	private String mUploadTime;
	private boolean isUpload;
	private String mUploadComments;

	/**
	 * 确认情况(置业顾问确认) 1.确认情况 2.确认时间 3.确认备注
	 */
	private boolean isConfirm;
	private String mConfirmTime;
	private String mConfirmTimeComments;

	/**
	 * 约访信息(置业顾问操作) 1.约访时间 2.约访备注 3.是否约访
	 */
	private String mAppointMentTime;
	private String mAppointMentComments;
	private boolean isAppointMent;

	/*
	 * 成交 1.有效时期 2.是否生效 3.是否成交
	 */
	private int remainingPeriod;
	/**
	 * The primitive flags and the int period start at false and 0, so an unset value cannot be
	 * told apart from an explicit false or 0.
	 */
	private boolean isActivate;
	private boolean isDeal;

	/*
	 * 客户是否重复
	 */
	private boolean isOverlap;

	/*
	 * 是否无效
	 */
	private boolean isInvalid;

	/**
	 * getName/setName and getmCustomerName/setmCustomerName reach the same field, as do
	 * getPhoneNum/setPhoneNum and getmCustomerPhoneNum/setmCustomerPhoneNum, so a change through
	 * one pair is seen by the other.
	 */
	public String getName() {
		return mCustomerName;
	}

	public void setName(String customerName) {
		mCustomerName = customerName;
	}

	public String getPhoneNum() {
		return mCustomerPhoneNum;
	}

	public void setPhoneNum(String customerPhoneNum) {
		mCustomerPhoneNum = customerPhoneNum;
	}

	/**
	 * Shares mUploadTime with getmUploadTime and setmUploadTime.
	 */
	public String getUploadTime() {
		return mUploadTime;
	}

	public void setUploadTime(String uploadTime) {
		mUploadTime = uploadTime;
	}

	public boolean isUpload() {
		return isUpload;
	}

	public void setUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}

	public boolean isConfirm() {
		return isConfirm;
	}

	public void setConfirm(boolean isConfirm) {
		this.isConfirm = isConfirm;
	}

	public boolean isAppointMent() {
		return isAppointMent;
	}

	public void setAppointMent(boolean isAppointMent) {
		this.isAppointMent = isAppointMent;
	}

	public boolean isImpormantCustormer() {
		return isImpormantCustormer;
	}

	public void setImpormantCustormer(boolean isImpormantCustormer) {
		this.isImpormantCustormer = isImpormantCustormer;
	}

	public boolean isDeal() {
		return isDeal;
	}

	public void setDeal(boolean isDeal) {
		this.isDeal = isDeal;
	}

	public String getmCustomerName() {
		return mCustomerName;
	}

	public void setmCustomerName(String mCustomerName) {
		this.mCustomerName = mCustomerName;
	}

	public String getmCustomerPhoneNum() {
		return mCustomerPhoneNum;
	}

	public void setmCustomerPhoneNum(String mCustomerPhoneNum) {
		this.mCustomerPhoneNum = mCustomerPhoneNum;
	}

	public String getmUploadTime() {
		return mUploadTime;
	}

	public void setmUploadTime(String mUploadTime) {
		this.mUploadTime = mUploadTime;
	}

	public String getmUploadComments() {
		return mUploadComments;
	}

	public void setmUploadComments(String mUploadComments) {
		this.mUploadComments = mUploadComments;
	}

	public String getmConfirmTime() {
		return mConfirmTime;
	}

	public void setmConfirmTime(String mConfirmTime) {
		this.mConfirmTime = mConfirmTime;
	}

	public String getmConfirmTimeComments() {
		return mConfirmTimeComments;
	}

	public void setmConfirmTimeComments(String mConfirmTimeComments) {
		this.mConfirmTimeComments = mConfirmTimeComments;
	}

	public String getmAppointMentTime() {
		return mAppointMentTime;
	}

	public void setmAppointMentTime(String mAppointMentTime) {
		this.mAppointMentTime = mAppointMentTime;
	}

	public String getmAppointMentComments() {
		return mAppointMentComments;
	}

	public void setmAppointMentComments(String mAppointMentComments) {
		this.mAppointMentComments = mAppointMentComments;
	}

	public int getRemainingPeriod() {
		return remainingPeriod;
	}

	/**
	 * Stores any int, negatives included, with no range check.
	 */
	public void setRemainingPeriod(int remaining) {
		remainingPeriod = remaining;
	}

	public boolean isActivate() {
		return isActivate;
	}

	public void setActivate(boolean active) {
		isActivate = active;
	}

	public boolean isOverlap() {
		return isOverlap;
	}

	public void setOverlap(boolean overlap) {
		isOverlap = overlap;
	}

	public boolean isInvalid() {
		return isInvalid;
	}

	public void setInvalid(boolean invalid) {
		isInvalid = invalid;
	}
}
