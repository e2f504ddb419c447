/*
 * Holds one round entry of a listing, made of a title, content, a base byte and a display order,
 * and flattens it to and from an Android Parcel. It is the element type through whose CREATOR the
 * listing's round list is rebuilt, so its field order on the write side and the read side must
 * stay identical.
 */
package com.dalnetra.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AtmHouseRound entity. 房源圈子信息
 */
public class AtmHouseRound implements Parcelable {
    /**
     * 房源ID
     */
    private Long houseId;

    /**
     * 亮点类型
     */
    private String houseRoundTitle;

    /**
     * 亮点内容
     */
    private String houseRoundContent;

    /**
     * 基本信息
     */
    private Byte houseRoundBase;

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

    public String getHouseRoundTitle() {
        return houseRoundTitle;
    }

    public void setHouseRoundTitle(String houseRoundTitle) {
        // The title and content setters both trim, so " Transit " is stored as "Transit". Null
        // passes through unchanged and does not throw.
        this.houseRoundTitle = houseRoundTitle == null ? null : houseRoundTitle.trim();
    }

    public String getHouseRoundContent() {
        return houseRoundContent;
    }

    public void setHouseRoundContent(String houseRoundContent) {
        this.houseRoundContent = houseRoundContent == null ? null : houseRoundContent.trim();
    }

    public Byte getHouseRoundBase() {
        return houseRoundBase;
    }

    public void setHouseRoundBase(Byte houseRoundBase) {
        this.houseRoundBase = houseRoundBase;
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
        dest.writeValue(this.houseId);
        dest.writeString(this.houseRoundTitle);
        dest.writeString(this.houseRoundContent);
        // The Byte goes through writeValue so a null base survives. readValue hands it back as a
        // Byte, which the constructor casts.
        dest.writeValue(this.houseRoundBase);
        dest.writeValue(this.displayOrder);
    }

    public AtmHouseRound() {
    }

    /**
     * Reads the five fields in the order they were written. Changing one side alone would make
     * later fields swap values.
     */
    protected AtmHouseRound(Parcel in) {
        this.houseId = (Long) in.readValue(Long.class.getClassLoader());
        this.houseRoundTitle = in.readString();
        this.houseRoundContent = in.readString();
        this.houseRoundBase = (Byte) in.readValue(Byte.class.getClassLoader());
        this.displayOrder = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * The listing's createTypedArrayList calls createFromParcel once for each element of the round
     * list.
     */
    public static final Parcelable.Creator<AtmHouseRound> CREATOR = new Parcelable.Creator<AtmHouseRound>() {
        @Override
        public AtmHouseRound createFromParcel(Parcel source) {
            return new AtmHouseRound(source);
        }

        @Override
        public AtmHouseRound[] newArray(int size) {
            return new AtmHouseRound[size];
        }
    };
}
