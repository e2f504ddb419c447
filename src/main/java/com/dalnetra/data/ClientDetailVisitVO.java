/*
 * Adds visit details to the shared client detail value object. These are a Boolean visit result, a
 * Long visit time, an intent class, a project id and name, and an intent area. toString prints
 * only these fields.
 */
package com.dalnetra.data;

import com.dalnetra.net.data.ClientDetailBaseVO;

public class ClientDetailVisitVO extends ClientDetailBaseVO {
    private Boolean visitResult; //走访结果：到访意向
    private Long visitTime; //走访时间
    private String intentClass; //走访情况录入-购买意向
    private Long visitProjectId; //走访情况录入-意向项目ID
    private String visitProjectName; //走访情况录入-意向项目
    private String intentArea; //走访情况录入-意向区域

    public Boolean getVisitResult() {
        return visitResult;
    }

    public void setVisitResult(Boolean visitResult) {
        this.visitResult = visitResult;
    }

    public Long getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(Long visitTime) {
        this.visitTime = visitTime;
    }

    public String getIntentClass() {
        return intentClass;
    }

    public void setIntentClass(String intentClass) {
        this.intentClass = intentClass;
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

    @Override
    public String toString() {
        // Joins all six fields into one line and prints null for any unset value. For visitResult
        // true and every other field unset, it yields "ClientDetailVisitVO
        // [visitResult=true,visitTime=null, intentClass=null, visitProjectId=null,
        // visitProjectName=null, intentArea=null]". Fields of the parent class are not included.
        return "ClientDetailVisitVO [visitResult=" + visitResult + ",visitTime=" + visitTime + ", intentClass=" + intentClass + ", visitProjectId=" + visitProjectId + ", visitProjectName=" + visitProjectName + ", intentArea=" + intentArea + "]";
    }


}
