/*
 * Adds appointment details to the shared client detail value object. These are an appointment time
 * and a visit time as Long values, and a Boolean result.
 */
package com.dalnetra.data;

import com.dalnetra.net.data.ClientDetailBaseVO;

public class ClientDetailAppointmentVO extends ClientDetailBaseVO {
    private Long appointmentTime; //约定看房时间
    /**
     * The result is boxed, so besides true and false it can be null when nothing has been set.
     */
    private Boolean appointmentResult; //约看结果
    private Long appointmentVisitTime; //约看走访时间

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
