/*
 * Extends ClientDetailBaseVO with an appointment's time, result and visit time.
 */
package com.dalnetra.net.data;

public class ClientDetailAppointmentVO  extends ClientDetailBaseVO{
	/**
	 * Boxed Long and Boolean types let each value stay null until set, instead of defaulting to
	 * zero or false.
	 */
	private Long appointmentTime;
	private Boolean appointmentResult;
	private Long appointmentVisitTime;
	
	
	
	public Long getAppointmentTime() {
		return appointmentTime;
	}
	public void setAppointmentTime(Long appointmentTime) {
		this.appointmentTime = appointmentTime;
	}
	public Boolean getAppointmentResult() {
		return appointmentResult;
	}
	public void setAppointmentResult(Boolean appointmentResult) {
		this.appointmentResult = appointmentResult;
	}
	public Long getAppointmentVisitTime() {
		return appointmentVisitTime;
	}
	public void setAppointmentVisitTime(Long appointmentVisitTime) {
		this.appointmentVisitTime = appointmentVisitTime;
	}
	
	
}
