/*
 * Holds a house id, an attribute title and content, a Byte value and a display order, and passes
 * them between Android components as a Parcelable. The string setters trim surrounding whitespace.
 * All five fields are written and read back in one fixed order, and the boxed numbers go through
 * writeValue and readValue so that nulls survive.
 */
package com.dalnetra.data;

import android.os.Parcel;
import android.os.Parcelable;

/* 楼盘属性数据对象 */
public class AtmHouseAttr implements Parcelable {

    private Long houseId;

    private String houseAttrTitle;

    private String houseAttrContent;

    private Byte houseAttrBase;

    private Integer displayOrder;

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Long getHouseId() {
        return houseId;
    }

    public void setHouseId(Long houseId) {
        this.houseId = houseId;
    }

    public String getHouseAttrTitle() {
        return houseAttrTitle;
    }

    public void setHouseAttrTitle(String houseAttrTitle) {
        // Trims surrounding whitespace but keeps null: "  Area " becomes "Area", and null stays
        // null.
        this.houseAttrTitle = houseAttrTitle == null ? null : houseAttrTitle.trim();
    }

    public String getHouseAttrContent() {
        return houseAttrContent;
    }

    public void setHouseAttrContent(String houseAttrContent) {
        this.houseAttrContent = houseAttrContent == null ? null : houseAttrContent.trim();
    }

    public Byte getHouseAttrBase() {
        return houseAttrBase;
    }

    public void setHouseAttrBase(Byte houseAttrBase) {
        this.houseAttrBase = houseAttrBase;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor: houseId, title, content, houseAttrBase,
        // displayOrder.
        dest.writeValue(this.houseId);
        dest.writeString(this.houseAttrTitle);
        dest.writeString(this.houseAttrContent);
        dest.writeValue(this.houseAttrBase);
        dest.writeValue(this.displayOrder);
    }

    public AtmHouseAttr() {
    }

    protected AtmHouseAttr(Parcel in) {
        // Each readValue cast must match the boxed type that was written; a value written as a
        // Byte cannot be cast to Integer here.
        this.houseId = (Long) in.readValue(Long.class.getClassLoader());
        this.houseAttrTitle = in.readString();
        this.houseAttrContent = in.readString();
        this.houseAttrBase = (Byte) in.readValue(Byte.class.getClassLoader());
        this.displayOrder = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Parcel readers build instances through the protected constructor by way of this creator.
     */
    public static final Parcelable.Creator<AtmHouseAttr> CREATOR = new Parcelable.Creator<AtmHouseAttr>() {
        @Override
        public AtmHouseAttr createFromParcel(Parcel source) {
            return new AtmHouseAttr(source);
        }

        @Override
        public AtmHouseAttr[] newArray(int size) {
            return new AtmHouseAttr[size];
        }
    };
}
