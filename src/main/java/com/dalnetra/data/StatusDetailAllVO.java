/*
 * Serializable bean with one status record of a client, plus the project, intent, agent and deal
 * details shown with it. It has no logic: each getter returns its field as stored and each setter
 * overwrites it. All fields are object types, so any of them can be null when not set.
 */
package com.dalnetra.data;

import java.io.Serializable;

public class StatusDetailAllVO implements Serializable{
	/**
	 * Record key; boxed, so null until assigned.
	 */
	private Long id;
	private Long clientId; 
	private Long sysId; 
	private Long extUserId;
	/**
	 * Status code kept as a string; this class does not check or map its values.
	 */
	private String statusCode;
	private String title;
	private String memo;
	/**
	 * Creation time as a number; createTimeStr is stored separately and setters do not keep the
	 * two in step.
	 */
	private Long createTime;
	
	/**
	 * Project and visit project each have their own id and name pair.
	 */
	private Long projectId;
	private String projectName;
	
	/**
	 * Intent class code, with its display name in intentClassName.
	 */
	private String intentClass;
	private String intentClassName;
	private Long visitProjectId;
	private String visitProjectName;
	private String intentArea;
	private String intentDoorModel;
	/**
	 * Name and phone number of the system user on the record.
	 */
	private String sysUserName;
	private String sysUserPhoneNumber;
	/**
	 * Deal details are all kept as strings, including area, unit price and total amount, so any
	 * sums or comparisons must parse them first.
	 */
	private String dealClientName;
	private String dealPhone;
	private String dealCityArea;
	private String dealAddress;
	private String dealArea;
	private String dealUnitPrice;
	private String dealTotalAmount;
	private String dealDoorModel;
	/**
	 * Text form of the creation time, set independently of createTime.
	 */
	private String createTimeStr;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getClientId() {
		return clientId;
	}
	public void setClientId(Long clientId) {
		this.clientId = clientId;
	}
	public Long getSysId() {
		return sysId;
	}
	public void setSysId(Long sysId) {
		this.sysId = sysId;
	}
	public Long getExtUserId() {
		return extUserId;
	}
	public void setExtUserId(Long extUserId) {
		this.extUserId = extUserId;
	}
	public String getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public Long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
	public Long getProjectId() {
		return projectId;
	}
	public void setProjectId(Long projectId) {
		this.projectId = projectId;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getIntentClass() {
		return intentClass;
	}
	public void setIntentClass(String intentClass) {
		this.intentClass = intentClass;
	}
	public String getIntentClassName() {
		return intentClassName;
	}
	public void setIntentClassName(String intentClassName) {
		this.intentClassName = intentClassName;
	}
	public Long getVisitProjectId() {
		return visitProjectId;
	}
	public void setVisitProjectId(Long visitProjectId) {
		this.visitProjectId = visitProjectId;
	}
	public String getVisitProjectName() {
		return visitProjectName;
	}
	public void setVisitProjectName(String visitProjectName) {
		this.visitProjectName = visitProjectName;
	}
	public String getIntentArea() {
		return intentArea;
	}
	public void setIntentArea(String intentArea) {
		this.intentArea = intentArea;
	}
	public String getIntentDoorModel() {
		return intentDoorModel;
	}
	public void setIntentDoorModel(String intentDoorModel) {
		this.intentDoorModel = intentDoorModel;
	}
	public String getSysUserName() {
		return sysUserName;
	}
	public void setSysUserName(String sysUserName) {
		this.sysUserName = sysUserName;
	}
	public String getSysUserPhoneNumber() {
		return sysUserPhoneNumber;
	}
	public void setSysUserPhoneNumber(String sysUserPhoneNumber) {
		this.sysUserPhoneNumber = sysUserPhoneNumber;
	}
	public String getDealClientName() {
		return dealClientName;
	}
	public void setDealClientName(String dealClientName) {
		this.dealClientName = dealClientName;
	}
	public String getDealPhone() {
		return dealPhone;
	}
	public void setDealPhone(String dealPhone) {
		this.dealPhone = dealPhone;
	}
	public String getDealCityArea() {
		return dealCityArea;
	}
	public void setDealCityArea(String dealCityArea) {
		this.dealCityArea = dealCityArea;
	}
	public String getDealAddress() {
		return dealAddress;
	}
	public void setDealAddress(String dealAddress) {
		this.dealAddress = dealAddress;
	}
	public String getDealArea() {
		return dealArea;
	}
	public void setDealArea(String dealArea) {
		this.dealArea = dealArea;
	}
	public String getDealUnitPrice() {
		return dealUnitPrice;
	}
	public void setDealUnitPrice(String dealUnitPrice) {
		this.dealUnitPrice = dealUnitPrice;
	}
	public String getDealTotalAmount() {
		return dealTotalAmount;
	}
	public void setDealTotalAmount(String dealTotalAmount) {
		this.dealTotalAmount = dealTotalAmount;
	}
	public String getDealDoorModel() {
		return dealDoorModel;
	}
	public void setDealDoorModel(String dealDoorModel) {
		this.dealDoorModel = dealDoorModel;
	}
	public String getCreateTimeStr() {
		return createTimeStr;
	}
	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}
	
	
	
}
