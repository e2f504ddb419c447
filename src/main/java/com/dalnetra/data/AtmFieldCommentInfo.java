/*
 * Carries one comment record, made of three nullable Long ids and five strings, between Android
 * components as a Parcelable. writeToParcel writes the BaseModel fields first and then these
 * fields in a fixed order. The Parcel constructor reads them back in that same order after
 * super(in), so an added field must go into both methods at the same position. CREATOR rebuilds
 * instances through that constructor.
 */
package com.dalnetra.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 外部（销售级别）评论数据对象
 */
public class AtmFieldCommentInfo extends BaseModel  {

    private Long id;

    private Long fieldUserId;

    private Long extUserId;

    private String fieldSaleLevel;

    private String extComment;

    private String remarks;

    private String extProfile;

    private String extUserName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFieldUserId() {
        return fieldUserId;
    }

    public void setFieldUserId(Long fieldUserId) {
        this.fieldUserId = fieldUserId;
    }

    public Long getExtUserId() {
        return extUserId;
    }

    public void setExtUserId(Long extUserId) {
        this.extUserId = extUserId;
    }

    public String getFieldSaleLevel() {
        return fieldSaleLevel;
    }

    public void setFieldSaleLevel(String fieldSaleLevel) {
        this.fieldSaleLevel = fieldSaleLevel;
    }

    public String getExtComment() {
        return extComment;
    }

    public void setExtComment(String extComment) {
        this.extComment = extComment;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getExtProfile() {
        return extProfile;
    }

    public void setExtProfile(String extProfile) {
        this.extProfile = extProfile;
    }

    public String getExtUserName() {
        return extUserName;
    }

    public void setExtUserName(String extUserName) {
        this.extUserName = extUserName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base-class fields must come first because the Parcel constructor calls super(in) before
        // it reads anything else.
        super.writeToParcel(dest, flags);
        // writeValue keeps a null Long as null on the reading side, which writeLong could not do.
        dest.writeValue(this.id);
        dest.writeValue(this.fieldUserId);
        dest.writeValue(this.extUserId);
        dest.writeString(this.fieldSaleLevel);
        dest.writeString(this.extComment);
        dest.writeString(this.remarks);
        dest.writeString(this.extProfile);
        dest.writeString(this.extUserName);
    }

    public AtmFieldCommentInfo() {
    }

    protected AtmFieldCommentInfo(Parcel in) {
        super(in);
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.fieldUserId = (Long) in.readValue(Long.class.getClassLoader());
        this.extUserId = (Long) in.readValue(Long.class.getClassLoader());
        // Strings go through writeString and readString, which also carry null.
        this.fieldSaleLevel = in.readString();
        this.extComment = in.readString();
        this.remarks = in.readString();
        this.extProfile = in.readString();
        this.extUserName = in.readString();
    }

    /**
     * Parcel readers use this to create instances and arrays; newArray returns an array of nulls
     * of the requested size.
     */
    public static final Parcelable.Creator<AtmFieldCommentInfo> CREATOR = new Parcelable.Creator<AtmFieldCommentInfo>() {
        @Override
        public AtmFieldCommentInfo createFromParcel(Parcel source) {
            return new AtmFieldCommentInfo(source);
        }

        @Override
        public AtmFieldCommentInfo[] newArray(int size) {
            return new AtmFieldCommentInfo[size];
        }
    };
}
