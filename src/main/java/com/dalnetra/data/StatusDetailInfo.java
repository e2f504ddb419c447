/*
 * Response payload that groups a client's appointment, visit and deal lists. Each list can be null
 * when not set.
 */
package com.dalnetra.data;

import com.dalnetra.net.base.JSONResponseData;
import com.dalnetra.net.data.ClientDetailDealVO;

import java.util.List;

public class StatusDetailInfo extends JSONResponseData {
	List<ClientDetailAppointmentVO> appointmentList;
	List<ClientDetailVisitVO> visitedList;
	List<ClientDetailDealVO> dealList;

	public List<ClientDetailAppointmentVO> getAppointmentList() {
		return appointmentList;
	}

	public void setAppointmentList(List<ClientDetailAppointmentVO> appointmentList) {
		this.appointmentList = appointmentList;
	}

	/**
	 * The getter and setter for visitedList are spelled getVistiedList and setVistiedList, so
	 * callers must use that spelling.
	 */
	public List<ClientDetailVisitVO> getVistiedList() {
		return visitedList;
	}

	public void setVistiedList(List<ClientDetailVisitVO> visitedList) {
		this.visitedList = visitedList;
	}

	public List<ClientDetailDealVO> getDealList() {
		return dealList;
	}

	public void setDealList(List<ClientDetailDealVO> dealList) {
		this.dealList = dealList;
	}
}
