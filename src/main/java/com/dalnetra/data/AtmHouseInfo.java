/*
 * Holds one housing listing record, with nested lists of images, attributes, rounds and unit
 * types, and passes it between Android components as a Parcelable. The setters store values as
 * given, except houseFromKind and houseSmallImg, which are trimmed. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, and CREATOR builds instances through
 * that constructor, so adding, removing or moving a field means the same change on both sides. The
 * isSelected flag lives only in memory and is not written to the Parcel.
 */
package com.dalnetra.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * AtmHouseInfo entity. 房源信息
 */
public class AtmHouseInfo extends BaseModel implements Parcelable {
    /**
     * 房源ID
     */
    private Long houseId;

    /**
     * 房源来源
     */
    private String houseFromKind;

    /**
     * 项目ID
     */
    private Long houseProjectId;

    /**
     * 推荐说明
     */
    private String houseProfit;

    /**
     * 房源封面图片地址
     */
    private String houseSmallImg;

    /**
     * 显示顺序
     */
    private Integer displayOrder;

    /**
     * 收藏ID
     */
    private Long collectionId;

    /**
     * 合作公司
     */
    private String projectCooperate;

    /**
     * 房源价格介绍（均价）
     */
    private String housePriceAvg;

    /**
     * 楼盘名
     */
    private String projectName;

    /**
     * 楼盘标签
     */
    private String houseFeature;

    /**
     * 开发商
     */
    private String houseDeveloper;

    /**
     * 楼盘基本情况
     */
    private String houseSummary;

    /**
     * 楼盘信息
     */
    private String houseDetail;

    /**
     * 项目亮点
     */
    private String houseVantage;

    /**
     * 项目地址
     */
    private String address;

    /**
     * 推荐标记
     */
    private Boolean recommendFlg;

    /**
     * 页面地址
     */
    private String url;

    /**
     * 项目区域编码
     */
    private String projectAreaCode;

    /**
     * 项目区域名称
     */
    private String projectAreaName;

    /**
     * 房源图片
     */
    private List<AtmHouseImg> atmHouseImgList;

    /**
     * 配套信息列表
     */
    private List<AtmHouseAttr> atmHouseAttrList;

    /**
     * 圈子列表
     */
    private List<AtmHouseRound> atmHouseRoundList;

    /**
     * 房型列表
     */
    private List<AtmHouseType> atmHouseTypeList;

    /**
     * 楼盘纬度
     */
    private String projectLatitude;

    /**
     * 楼盘经度
     */
    private String projectLongitude;

    /**
     * 标记是否为已选中
     */
    private boolean isSelected;

    /**
     * Reports the in-memory selection mark. It starts false, and because the Parcel code skips it,
     * an instance rebuilt from a Parcel also reports false whatever the sender held.
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * This is the only way to change the selection mark. The field is a primitive, so unlike the
     * boxed fields around it, it can never be null.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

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

    public String getHouseFromKind() {
        return houseFromKind;
    }

    public void setHouseFromKind(String houseFromKind) {
        // Trims surrounding whitespace and keeps null as null, so an input of "  agent " is stored
        // as "agent" and a null input does not throw.
        this.houseFromKind = houseFromKind == null ? null : houseFromKind.trim();
    }

    public Long getHouseProjectId() {
        return houseProjectId;
    }

    public void setHouseProjectId(Long houseProjectId) {
        this.houseProjectId = houseProjectId;
    }

    public String getHouseProfit() {
        return houseProfit;
    }

    public void setHouseProfit(String houseProfit) {
        this.houseProfit = houseProfit;
    }

    public String getHouseSmallImg() {
        return houseSmallImg;
    }

    public void setHouseSmallImg(String houseSmallImg) {
        // Follows the same trim rule as houseFromKind. An input made only of spaces becomes an
        // empty string, not null.
        this.houseSmallImg = houseSmallImg == null ? null : houseSmallImg.trim();
    }


    /**
     * Returns the stored list object itself, so changes a caller makes to it are seen by this
     * instance, and the same holds for the other list getters.
     */
    public List<AtmHouseImg> getAtmHouseImgList() {
        return atmHouseImgList;
    }

    /**
     * Stores the caller's list reference without copying. Null is allowed, and it comes back as
     * null after a Parcel round trip.
     */
    public void setAtmHouseImgList(List<AtmHouseImg> atmHouseImgList) {
        this.atmHouseImgList = atmHouseImgList;
    }

    public List<AtmHouseAttr> getAtmHouseAttrList() {
        return atmHouseAttrList;
    }

    public void setAtmHouseAttrList(List<AtmHouseAttr> atmHouseAttrList) {
        this.atmHouseAttrList = atmHouseAttrList;
    }

    public List<AtmHouseRound> getAtmHouseRoundList() {
        return atmHouseRoundList;
    }

    public void setAtmHouseRoundList(List<AtmHouseRound> atmHouseRoundList) {
        this.atmHouseRoundList = atmHouseRoundList;
    }

    public List<AtmHouseType> getAtmHouseTypeList() {
        return atmHouseTypeList;
    }

    public void setAtmHouseTypeList(List<AtmHouseType> atmHouseTypeList) {
        this.atmHouseTypeList = atmHouseTypeList;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getHouseFeature() {
        return houseFeature;
    }

    public void setHouseFeature(String houseFeature) {
        this.houseFeature = houseFeature;
    }

    public String getHouseDeveloper() {
        return houseDeveloper;
    }

    public void setHouseDeveloper(String houseDeveloper) {
        this.houseDeveloper = houseDeveloper;
    }

    public String getHouseSummary() {
        return houseSummary;
    }

    public void setHouseSummary(String houseSummary) {
        this.houseSummary = houseSummary;
    }

    public String getHouseDetail() {
        return houseDetail;
    }

    public void setHouseDetail(String houseDetail) {
        this.houseDetail = houseDetail;
    }

    public String getHouseVantage() {
        return houseVantage;
    }

    public void setHouseVantage(String houseVantage) {
        this.houseVantage = houseVantage;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHousePriceAvg() {
        return housePriceAvg;
    }

    public void setHousePriceAvg(String housePriceAvg) {
        this.housePriceAvg = housePriceAvg;
    }

    public Boolean getRecommendFlg() {
        return recommendFlg;
    }

    public void setRecommendFlg(Boolean recommendFlg) {
        this.recommendFlg = recommendFlg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(Long collectionId) {
        this.collectionId = collectionId;
    }

    public String getProjectLatitude() {
        return projectLatitude;
    }

    public void setProjectLatitude(String projectLatitude) {
        this.projectLatitude = projectLatitude;
    }

    public String getProjectLongitude() {
        return projectLongitude;
    }

    public void setProjectLongitude(String projectLongitude) {
        this.projectLongitude = projectLongitude;
    }

    public String getProjectCooperate() {
        return projectCooperate;
    }

    public void setProjectCooperate(String projectCooperate) {
        this.projectCooperate = projectCooperate;
    }


    public String getProjectAreaCode() {
        return projectAreaCode;
    }

    public void setProjectAreaCode(String projectAreaCode) {
        this.projectAreaCode = projectAreaCode;
    }

    public String getProjectAreaName() {
        return projectAreaName;
    }

    public void setProjectAreaName(String projectAreaName) {
        this.projectAreaName = projectAreaName;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one.
        // Boxed numbers and the Boolean use writeValue, which writes a type tag before the value,
        // so a null Long, Integer or Boolean is restored as null rather than as a default such as
        // 0.
        dest.writeValue(this.houseId);
        dest.writeString(this.houseFromKind);
        dest.writeValue(this.houseProjectId);
        dest.writeString(this.houseProfit);
        dest.writeString(this.houseSmallImg);
        dest.writeValue(this.displayOrder);
        dest.writeString(this.housePriceAvg);
        // Each typed list is written as a count followed by every element flattened through its
        // own writeToParcel. A null list is written as -1 and read back as null, while an empty
        // list is read back empty.
        dest.writeTypedList(atmHouseImgList);
        dest.writeTypedList(atmHouseAttrList);
        dest.writeTypedList(atmHouseRoundList);
        dest.writeTypedList(atmHouseTypeList);
        dest.writeString(this.address);
        dest.writeString(this.projectName);
        dest.writeString(this.houseFeature);
        dest.writeString(this.houseDeveloper);
        dest.writeString(this.houseSummary);
        dest.writeString(this.houseDetail);
        dest.writeString(this.houseVantage);
        // recommendFlg is a boxed Boolean, so it goes through writeValue, which keeps null, true
        // and false as three separate cases.
        dest.writeValue(this.recommendFlg);
        dest.writeString(this.url);
        dest.writeValue(this.collectionId);
        dest.writeString(this.projectLatitude);
        dest.writeString(this.projectLongitude);
        dest.writeString(this.projectCooperate);
        dest.writeString(this.projectAreaCode);
        dest.writeString(this.projectAreaName);
    }

    /**
     * Leaves every reference field null and isSelected false, for callers that fill the object
     * through setters.
     */
    public AtmHouseInfo() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. Reading one out of place makes
     * every later field take another field's data.
     */
    protected AtmHouseInfo(Parcel in) {
        // readValue returns Object, so each boxed result is cast back to the type that writeValue
        // stored at this position.
        this.houseId = (Long) in.readValue(Long.class.getClassLoader());
        this.houseFromKind = in.readString();
        this.houseProjectId = (Long) in.readValue(Long.class.getClassLoader());
        this.houseProfit = in.readString();
        this.houseSmallImg = in.readString();
        this.displayOrder = (Integer) in.readValue(Integer.class.getClassLoader());
        this.housePriceAvg = in.readString();
        // Each list is rebuilt through its element type's CREATOR, so the element classes must
        // also keep their own write and read order in step.
        this.atmHouseImgList = in.createTypedArrayList(AtmHouseImg.CREATOR);
        this.atmHouseAttrList = in.createTypedArrayList(AtmHouseAttr.CREATOR);
        this.atmHouseRoundList = in.createTypedArrayList(AtmHouseRound.CREATOR);
        this.atmHouseTypeList = in.createTypedArrayList(AtmHouseType.CREATOR);
        this.address = in.readString();
        this.projectName = in.readString();
        this.houseFeature = in.readString();
        this.houseDeveloper = in.readString();
        this.houseSummary = in.readString();
        this.houseDetail = in.readString();
        this.houseVantage = in.readString();
        this.recommendFlg = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.url = in.readString();
        this.collectionId = (Long) in.readValue(Long.class.getClassLoader());
        this.projectLatitude = in.readString();
        this.projectLongitude = in.readString();
        this.projectCooperate = in.readString();
        this.projectAreaCode = in.readString();
        this.projectAreaName = in.readString();
    }

    /**
     * Entry point the framework uses to unparcel. createFromParcel delegates to the protected
     * constructor, and newArray creates arrays of the requested size for bundles of these objects.
     */
    public static final Parcelable.Creator<AtmHouseInfo> CREATOR = new Parcelable.Creator<AtmHouseInfo>() {
        @Override
        public AtmHouseInfo createFromParcel(Parcel source) {
            return new AtmHouseInfo(source);
        }

        @Override
        public AtmHouseInfo[] newArray(int size) {
            return new AtmHouseInfo[size];
        }
    };
}
