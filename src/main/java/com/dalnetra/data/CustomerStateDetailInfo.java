/*
 * Holds the progress flags of one customer as a Serializable bean: upload, confirmation and
 * appointment stages, each with a time String, a comment String and a boolean, plus deal and
 * important-customer flags. It mirrors those fields of CustomerInfo by name but shares no code
 * with it, and nothing here copies values between the two.
 */
package com.dalnetra.data;

import java.io.Serializable;

public class CustomerStateDetailInfo implements Serializable {

	/**
	 * Fixed at 1L, so fields added later read back as false or null from older streams.
	 */
	private static final long serialVersionUID = 1L;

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
	 * 是否成交
	 */
	private boolean isDeal;

	/**
	 * 是否是重要客户
	 */
	private boolean isImpormantCustormer;

	/**
	 * getUploadTime/setUploadTime and getmUploadTime/setmUploadTime all read and write
	 * mUploadTime.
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

	/**
	 * Unset booleans read as false, so a false here can mean either never set or set to false.
	 */
	public boolean isDeal() {
		return isDeal;
	}

	public void setDeal(boolean isDeal) {
		this.isDeal = isDeal;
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
}
