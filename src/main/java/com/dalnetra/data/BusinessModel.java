/*
 * Extends the base model with an office id and an area id, and keeps both across a Parcel. The
 * base class's part is written and read first, then the two strings are appended.
 */
package com.dalnetra.data;

import android.os.Parcel;

/**
 * 业务模型，附带机构ID和区域ID
 */
public class BusinessModel extends BaseModel {
    private String officeId;
    private String areaId;


    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base part must go out first because the Parcel constructor reads it first through
        // super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(this.officeId);
        dest.writeString(this.areaId);
    }

    public BusinessModel() {
    }

    protected BusinessModel(Parcel in) {
        super(in);
        this.officeId = in.readString();
        this.areaId = in.readString();
    }

}
