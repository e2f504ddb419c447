/*
 * Extends ClientDetailBaseVO with the details of a deal: client name and phone, city area, project
 * id, time, address, area, unit price, total amount and door model.
 */
package com.dalnetra.net.data;

public class ClientDetailDealVO  extends ClientDetailBaseVO{
	private String dealClientName;
	private String dealPhone;
	private String dealCityArea;
	/**
	 * The project id and time are boxed Longs, so both read as null until set.
	 */
	private Long dealProjectId;
	private Long dealTime;
	private String dealAddress;
	/**
	 * Area, unit price and total amount are kept as strings exactly as given. No number parsing or
	 * rounding happens here, and callers must parse them for arithmetic.
	 */
	private String dealArea;
	private String dealUnitPrice;
	private String dealTotalAmount;
	private String dealDoorModel;
	/**
	 * Every accessor stores or returns the value unchanged; nothing is trimmed or checked.
	 */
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
	public Long getDealProjectId() {
		return dealProjectId;
	}
	public void setDealProjectId(Long dealProjectId) {
		this.dealProjectId = dealProjectId;
	}
	public Long getDealTime() {
		return dealTime;
	}
	public void setDealTime(Long dealTime) {
		this.dealTime = dealTime;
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
	
	
	
}
