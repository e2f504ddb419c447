/*
 * Holds a house id, an image type, an image string and a display order, and passes them between
 * Android components as a Parcelable. The image setter trims whitespace. The four fields are
 * written and read back in one fixed order, with the boxed numbers going through writeValue and
 * readValue so that nulls survive.
 */
package com.dalnetra.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 楼盘图片信息数据对象
 */
public class AtmHouseImg implements Parcelable {

    private Long houseId;

    private Short houseImgType;

    private String houseImg;

    private Integer displayOrder;

    public Long getHouseId() {
        return houseId;
    }

    public void setHouseId(Long houseId) {
        this.houseId = houseId;
    }

    public Short getHouseImgType() {
        return houseImgType;
    }

    public void setHouseImgType(Short houseImgType) {
        this.houseImgType = houseImgType;
    }

    public String getHouseImg() {
        return houseImg;
    }

    public void setHouseImg(String houseImg) {
        // Trims surrounding whitespace but keeps null, so " abc " is stored as "abc".
        this.houseImg = houseImg == null ? null : houseImg.trim();
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the reads in the Parcel constructor.
        dest.writeValue(this.houseId);
        dest.writeValue(this.houseImgType);
        dest.writeString(this.houseImg);
        dest.writeValue(this.displayOrder);
    }

    public AtmHouseImg() {
    }

    protected AtmHouseImg(Parcel in) {
        this.houseId = (Long) in.readValue(Long.class.getClassLoader());
        // houseImgType was written as a Short, so it is read back as a Short through Short's class
        // loader.
        this.houseImgType = (Short) in.readValue(Short.class.getClassLoader());
        this.houseImg = in.readString();
        this.displayOrder = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<AtmHouseImg> CREATOR = new Parcelable.Creator<AtmHouseImg>() {
        @Override
        public AtmHouseImg createFromParcel(Parcel source) {
            return new AtmHouseImg(source);
        }

        @Override
        public AtmHouseImg[] newArray(int size) {
            return new AtmHouseImg[size];
        }
    };
}
