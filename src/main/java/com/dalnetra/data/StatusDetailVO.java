/*
 * Serializable bean for one status step of a client. It holds the status code, memo, update time,
 * display title, remaining days and client contact. It also carries four lists of related
 * confirmations, visits, appointments and deals. Accessors only read or overwrite fields.
 */
package com.dalnetra.data;

import com.dalnetra.net.data.ClientDetailDealVO;

import java.io.Serializable;
import java.util.List;

public class StatusDetailVO implements Serializable {
	private String statusCode;
	private String memo;
	/**
	 * Primitive long, so it reads 0 when never set, unlike the boxed fields, which read null.
	 */
	private long updateTimestamp;
	/**
	 * Title text used for display, stored as given.
	 */
	private String showTitle;
	/**
	 * Boxed Short, so null means no value and the range is that of a short.
	 */
	private Short remainingDays;
	private String mobilePhoneNumber;
	private String name;
	private Long clientId;
	/**
	 * The four lists below are held by reference and may be null when not set.
	 */
	private List<AtmClientDetailStatus> confirmedList;
	private List<ClientDetailVisitVO> visitedList;
	private List<ClientDetailAppointmentVO> appointmentList;
	private List<ClientDetailDealVO> dealList;

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public long getUpdateTimestamp() {
		return updateTimestamp;
	}

	public void setUpdateTimestamp(long updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}

	public String getShowTitle() {
		return showTitle;
	}

	public void setShowTitle(String showTitle) {
		this.showTitle = showTitle;
	}

	public Short getRemainingDays() {
		return remainingDays;
	}

	public void setRemainingDays(Short remainingDays) {
		this.remainingDays = remainingDays;
	}

	public String getMobilePhoneNumber() {
		return mobilePhoneNumber;
	}

	public void setMobilePhoneNumber(String mobilePhoneNumber) {
		this.mobilePhoneNumber = mobilePhoneNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<AtmClientDetailStatus> getConfirmedList() {
		return confirmedList;
	}

	public void setConfirmedList(List<AtmClientDetailStatus> confirmedList) {
		this.confirmedList = confirmedList;
	}

	public List<ClientDetailVisitVO> getVisitedList() {
		return visitedList;
	}

	public void setVisitedList(List<ClientDetailVisitVO> visitedList) {
		this.visitedList = visitedList;
	}

	public List<ClientDetailAppointmentVO> getAppointmentList() {
		return appointmentList;
	}

	public void setAppointmentList(List<ClientDetailAppointmentVO> appointmentList) {
		this.appointmentList = appointmentList;
	}

	public List<ClientDetailDealVO> getDealList() {
		return dealList;
	}

	public void setDealList(List<ClientDetailDealVO> dealList) {
		this.dealList = dealList;
	}

	public Long getClientId() {
		return clientId;
	}

	public void setClientId(Long clientId) {
		this.clientId = clientId;
	}	
}
