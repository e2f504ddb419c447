/*
 * Holds one unit type of a listing and moves it through an Android Parcel. A unit type has a price
 * range as two Integers, original and current total and unit prices as text, an area, a type
 * label, an image address and a display order. Every String setter trims its input and keeps null,
 * while the numeric setters store values as given. writeToParcel and the Parcel constructor share
 * one field order, and the listing uses CREATOR to rebuild its type list from these.
 */
package com.dalnetra.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AtmHouseType entity. 房源房型信息
 */
public class AtmHouseType implements Parcelable {
    /**
     * 房源ID
     */
    private Long houseId;

    /**
     * 价格区间从
     */
    private Integer housePriceFrom;

    /**
     * 价格区间至
     */
    private Integer housePriceTo;

    /**
     * 原价总价
     */
    private String houseOriginalTotalPrice;

    /**
     * 现价总价
     */
    private String houseCurrentTotalPrice;

    /**
     * 原价单价
     */
    private String houseOriginalUnitPrice;

    /**
     * 现价单价
     */
    private String houseCurrentUnitPrice;

    /**
     * 面积
     */
    private Float houseArea;

    /**
     * 户型
     */
    private String houseType;

    /**
     * 户型图片地址
     */
    private String houseImg;

    /**
     * 显示顺序
     */
    private Integer displayOrder;

    public Long getHouseId() {
        return houseId;
    }

    public void setHouseId(Long houseId) {
        this.houseId = houseId;
    }

    public Integer getHousePriceFrom() {
        return housePriceFrom;
    }

    /**
     * The two bounds are stored independently, and either may be null. No ordering between the
     * lower and upper bound is enforced here.
     */
    public void setHousePriceFrom(Integer housePriceFrom) {
        this.housePriceFrom = housePriceFrom;
    }

    public Integer getHousePriceTo() {
        return housePriceTo;
    }

    public void setHousePriceTo(Integer housePriceTo) {
        this.housePriceTo = housePriceTo;
    }

    public String getHouseOriginalTotalPrice() {
        return houseOriginalTotalPrice;
    }

    public void setHouseOriginalTotalPrice(String houseOriginalTotalPrice) {
        // Prices are kept as text, so trimming is their only normalisation. " 1,200,000 " is
        // stored as "1,200,000" and is never parsed into a number.
        this.houseOriginalTotalPrice = houseOriginalTotalPrice == null ? null : houseOriginalTotalPrice.trim();
    }

    public String getHouseCurrentTotalPrice() {
        return houseCurrentTotalPrice;
    }

    public void setHouseCurrentTotalPrice(String houseCurrentTotalPrice) {
        this.houseCurrentTotalPrice = houseCurrentTotalPrice == null ? null : houseCurrentTotalPrice.trim();
    }

    public String getHouseOriginalUnitPrice() {
        return houseOriginalUnitPrice;
    }

    public void setHouseOriginalUnitPrice(String houseOriginalUnitPrice) {
        this.houseOriginalUnitPrice = houseOriginalUnitPrice == null ? null : houseOriginalUnitPrice.trim();
    }

    public String getHouseCurrentUnitPrice() {
        return houseCurrentUnitPrice;
    }

    public void setHouseCurrentUnitPrice(String houseCurrentUnitPrice) {
        this.houseCurrentUnitPrice = houseCurrentUnitPrice == null ? null : houseCurrentUnitPrice.trim();
    }

    public Float getHouseArea() {
        return houseArea;
    }

    /**
     * houseArea is a boxed Float, so an unknown area can be null. A value such as 89.5f is stored
     * unchanged.
     */
    public void setHouseArea(Float houseArea) {
        this.houseArea = houseArea;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType == null ? null : houseType.trim();
    }

    public String getHouseImg() {
        return houseImg;
    }

    public void setHouseImg(String houseImg) {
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
        // The Integer and Float fields go through writeValue, so each null survives along with its
        // type tag. The String prices use writeString, which also keeps null.
        dest.writeValue(this.houseId);
        dest.writeValue(this.housePriceFrom);
        dest.writeValue(this.housePriceTo);
        dest.writeString(this.houseOriginalTotalPrice);
        dest.writeString(this.houseCurrentTotalPrice);
        dest.writeString(this.houseOriginalUnitPrice);
        dest.writeString(this.houseCurrentUnitPrice);
        dest.writeValue(this.houseArea);
        dest.writeString(this.houseType);
        dest.writeString(this.houseImg);
        dest.writeValue(this.displayOrder);
    }

    public AtmHouseType() {
    }

    /**
     * Reads all eleven fields in write order. The Long, Integer and Float reads are cast from the
     * Object that readValue returns.
     */
    protected AtmHouseType(Parcel in) {
        this.houseId = (Long) in.readValue(Long.class.getClassLoader());
        this.housePriceFrom = (Integer) in.readValue(Integer.class.getClassLoader());
        this.housePriceTo = (Integer) in.readValue(Integer.class.getClassLoader());
        this.houseOriginalTotalPrice = in.readString();
        this.houseCurrentTotalPrice = in.readString();
        this.houseOriginalUnitPrice = in.readString();
        this.houseCurrentUnitPrice = in.readString();
        this.houseArea = (Float) in.readValue(Float.class.getClassLoader());
        this.houseType = in.readString();
        this.houseImg = in.readString();
        this.displayOrder = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * createFromParcel builds each element when the listing rebuilds its type list, and newArray
     * returns arrays of the requested size.
     */
    public static final Parcelable.Creator<AtmHouseType> CREATOR = new Parcelable.Creator<AtmHouseType>() {
        @Override
        public AtmHouseType createFromParcel(Parcel source) {
            return new AtmHouseType(source);
        }

        @Override
        public AtmHouseType[] newArray(int size) {
            return new AtmHouseType[size];
        }
    };
}
