/*
 * Carries one client record between Android components as a Parcelable: contact and status data,
 * location codes with their display names, numeric price figures beside String forms, three
 * requirement lists, a selected-house list, an area list and a block of belongsUser profile
 * fields. Values enter through the setters or the no-arg constructor. writeToParcel flattens every
 * field in one fixed sequence, and CREATOR rebuilds an instance through the protected Parcel
 * constructor, which reads that sequence back. Those two sequences are the whole contract between
 * sender and receiver, so a field added, removed or moved must change both methods at the same
 * position. No method validates a value or derives one field from another.
 */
package com.dalnetra.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ClientInfoVO implements Parcelable{
    /**
     * Boxed so null can mean unset; writeValue and readValue carry that null across a parcel,
     * which a primitive written with writeLong could not. The other Long, Integer and Boolean
     * fields follow the same rule.
     */
    private Long id;

    private String name;

    private String sex;

    private String mobilePhoneNumber;

    /**
     * 是否学区房
     */
    private String isSchoolDistrict;

    /**
     * The numeric form is kept beside doorModelValue, and the class never derives one from the
     * other. A caller that changes one must set the other too, and the same holds for
     * price/priceValue and totalPrice/totalPriceValue.
     */
    private Long doorModel;

    private String doorModelValue;

    /**
     * 备注
     */
    private String memo;

    /**
     * Numeric timestamp with createTimestampStr as a separate text form. Nothing here formats or
     * parses between them, so they differ whenever only one is set. updateTimestamp pairs with
     * updateTimestampStr the same way.
     */
    private Long createTimestamp;

    private Long updateTimestamp;

    private Long extUserId;

    /**
     * Status code and status name are independent Strings; neither is checked against the other or
     * against any list of codes.
     */
    private String currentstatusCode;

    private String currentstatusName;

    /**
     * 是否生效
     */
    private Boolean isActive;

    /**
     * Integer rather than int, so an absent value stays null after a parcel round trip instead of
     * turning into 0.
     */
    private Integer remainingDays;

    /**
     * Each location level is a code String plus a name String: province/provinceName,
     * city/cityName, cityArea/cityAreaName. They are parcelled in that interleaved order and never
     * cross-checked, so a code and its name can disagree.
     */
    private String province;

    private String provinceName;

    private String city;

    private String cityName;

    private String cityArea;

    private String cityAreaName;

    /**
     * 价格
     */
    private Long price;

    /**
     * 价格值
     */
    private String priceValue;

    /**
     * A String, unlike the Long ids in this class, so it travels through writeString and
     * readString rather than the tagged writeValue path.
     */
    private String sysUserId;

    private String delFlag;

    private String updateUser;

    /**
     * 总价
     */
    private Long totalPrice;

    /**
     * 总价值
     */
    private String totalPriceValue;

    private Long bonus;

    private String createTimestampStr;

    private String updateTimestampStr;

    private String projectIdCooperate;

    private String projectIdBargain;

    private Integer propertyType;

    private Long propertyValue;

    /**
     * Starts as an empty ArrayList only for objects made with the no-arg constructor. An
     * unparcelled object holds whatever createTypedArrayList returns, which is null when the
     * sender's list was null. housePriceList and houseTotalList share this element type and this
     * behaviour.
     */
    private List<AtmClientRequireInfo> houseTypeList = new ArrayList<>();

    private List<AtmClientRequireInfo> housePriceList = new ArrayList<>();

    private List<AtmClientRequireInfo> houseTotalList = new ArrayList<>();

    /**
     * 选中的楼盘列表
     */
    private List<AtmHouseInfo> selectedHouseList = new ArrayList<>();

    /**
     * 客户房屋面积要求
     */
    private List<KeyValueVO> houseAreaList = new ArrayList<>();

    private String projectName;

    private String houseSmallImg;

    private String houseFromKind;

    private String houseVantage;

    /**
     * Declared last of the house fields but parcelled straight after projectName. Both parcel
     * methods agree on that slot, and it is the parcel order, not the declaration order, that must
     * stay aligned when fields change.
     */
    private String houseProfit;

    /**
     * 置业顾问 ID
     */
    private Long belongsUserId;

    /**
     * 置业顾问名称
     */
    private String belongsUserName;

    /**
     * 置业顾问手机
     */
    private String belongsUserMobileNumber;

    /**
     * 置业顾问头像
     */
    private String belongsUserHeadImg;

    /**
     * 置业顾问其他信息
     */
    private String belongsUserRemarks;

    /**
     * 置业顾问等级
     */
    private String belongsUserLevel;

    /**
     * 置业顾问销售量
     */
    private String belongsUserSaleVolume;

    /**
     * 置业顾问销售经验
     */
    private String belongsUserSaleExprience;

    /**
     * 置业顾问销售排名
     */
    private String belongsUserSaleRanking;

    /**
     * 置业顾问 Talk UUID
     */
    private String belongsUserTalkUuid;

    /**
     * Android looks up this public static field by name when unmarshalling. createFromParcel hands
     * every read to the protected constructor, and newArray only allocates an array of the
     * requested length filled with null.
     */
    public static final Creator<ClientInfoVO> CREATOR = new Creator<ClientInfoVO>() {
        @Override
        public ClientInfoVO createFromParcel(Parcel source) {
            return new ClientInfoVO(source);
        }

        @Override
        public ClientInfoVO[] newArray(int size) {
            return new ClientInfoVO[size];
        }
    };

    /**
     * Leaves every scalar field null and all five lists as the empty ArrayLists from their
     * initialisers.
     */
    public ClientInfoVO() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A parcel stores no field names,
     * so reading out of order or with the wrong read method misreads every later value.
     */
    protected ClientInfoVO(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.sex = in.readString();
        this.mobilePhoneNumber = in.readString();
        this.isSchoolDistrict = in.readString();
        this.doorModel = (Long) in.readValue(Long.class.getClassLoader());
        this.doorModelValue = in.readString();
        this.memo = in.readString();
        this.createTimestamp = (Long) in.readValue(Long.class.getClassLoader());
        this.updateTimestamp = (Long) in.readValue(Long.class.getClassLoader());
        this.extUserId = (Long) in.readValue(Long.class.getClassLoader());
        this.currentstatusCode = in.readString();
        this.currentstatusName = in.readString();
        // readValue keeps all three states of the Boolean: true, false, and null when unset.
        this.isActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.remainingDays = (Integer) in.readValue(Integer.class.getClassLoader());
        this.province = in.readString();
        this.provinceName = in.readString();
        this.city = in.readString();
        this.cityName = in.readString();
        this.cityArea = in.readString();
        this.cityAreaName = in.readString();
        this.price = (Long) in.readValue(Long.class.getClassLoader());
        this.priceValue = in.readString();
        this.sysUserId = in.readString();
        this.delFlag = in.readString();
        this.updateUser = in.readString();
        this.totalPrice = (Long) in.readValue(Long.class.getClassLoader());
        this.totalPriceValue = in.readString();
        this.bonus = (Long) in.readValue(Long.class.getClassLoader());
        this.createTimestampStr = in.readString();
        this.updateTimestampStr = in.readString();
        this.projectIdCooperate = in.readString();
        this.projectIdBargain = in.readString();
        this.propertyType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.propertyValue = (Long) in.readValue(Long.class.getClassLoader());
        // createTypedArrayList builds a new list using each element's CREATOR and returns null if
        // the writer passed a null list, so this field can be null here despite its initialiser.
        this.houseTypeList = in.createTypedArrayList(AtmClientRequireInfo.CREATOR);
        this.housePriceList = in.createTypedArrayList(AtmClientRequireInfo.CREATOR);
        this.houseTotalList = in.createTypedArrayList(AtmClientRequireInfo.CREATOR);
        // A fresh list is required because readList appends into the list it is given. When the
        // writer passed null, nothing is appended, so this field comes back empty rather than
        // null.
        this.selectedHouseList = new ArrayList<>();
        // Each element is read through readValue with the AtmHouseInfo class loader, matching
        // writeList, which writes every element with its own type tag.
        in.readList(this.selectedHouseList, AtmHouseInfo.class.getClassLoader());
        this.houseAreaList = in.createTypedArrayList(KeyValueVO.CREATOR);
        this.projectName = in.readString();
        this.houseProfit = in.readString();
        this.houseSmallImg = in.readString();
        this.houseFromKind = in.readString();
        this.houseVantage = in.readString();
        this.belongsUserId = (Long) in.readValue(Long.class.getClassLoader());
        this.belongsUserName = in.readString();
        this.belongsUserMobileNumber = in.readString();
        this.belongsUserHeadImg = in.readString();
        this.belongsUserRemarks = in.readString();
        this.belongsUserLevel = in.readString();
        this.belongsUserSaleVolume = in.readString();
        this.belongsUserSaleExprience = in.readString();
        this.belongsUserSaleRanking = in.readString();
        this.belongsUserTalkUuid = in.readString();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    /**
     * Returns a String, not a Boolean; whatever text the setter received comes back unchanged,
     * with no parsing.
     */
    public String getIsSchoolDistrict() {
        return isSchoolDistrict;
    }

    public void setIsSchoolDistrict(String isSchoolDistrict) {
        this.isSchoolDistrict = isSchoolDistrict;
    }

    public Long getDoorModel() {
        return doorModel;
    }

    public void setDoorModel(Long doorModel) {
        this.doorModel = doorModel;
    }

    public String getDoorModelValue() {
        return doorModelValue;
    }

    public void setDoorModelValue(String doorModelValue) {
        this.doorModelValue = doorModelValue;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Long getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(Long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public Long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(Long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public Long getExtUserId() {
        return extUserId;
    }

    public void setExtUserId(Long extUserId) {
        this.extUserId = extUserId;
    }

    public String getCurrentstatusCode() {
        return currentstatusCode;
    }

    public void setCurrentstatusCode(String currentstatusCode) {
        this.currentstatusCode = currentstatusCode;
    }

    public String getCurrentstatusName() {
        return currentstatusName;
    }

    public void setCurrentstatusName(String currentstatusName) {
        this.currentstatusName = currentstatusName;
    }

    /**
     * Returns the boxed value, so unboxing it to boolean at a call site throws
     * NullPointerException when it was never set.
     */
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Integer getRemainingDays() {
        return remainingDays;
    }

    public void setRemainingDays(Integer remainingDays) {
        this.remainingDays = remainingDays;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityArea() {
        return cityArea;
    }

    public void setCityArea(String cityArea) {
        this.cityArea = cityArea;
    }

    public String getCityAreaName() {
        return cityAreaName;
    }

    public void setCityAreaName(String cityAreaName) {
        this.cityAreaName = cityAreaName;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public String getPriceValue() {
        return priceValue;
    }

    public void setPriceValue(String priceValue) {
        this.priceValue = priceValue;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public Long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalPriceValue() {
        return totalPriceValue;
    }

    public void setTotalPriceValue(String totalPriceValue) {
        this.totalPriceValue = totalPriceValue;
    }

    public Long getBonus() {
        return bonus;
    }

    public void setBonus(Long bonus) {
        this.bonus = bonus;
    }

    public String getCreateTimestampStr() {
        return createTimestampStr;
    }

    public void setCreateTimestampStr(String createTimestampStr) {
        this.createTimestampStr = createTimestampStr;
    }

    public String getUpdateTimestampStr() {
        return updateTimestampStr;
    }

    public void setUpdateTimestampStr(String updateTimestampStr) {
        this.updateTimestampStr = updateTimestampStr;
    }

    public String getProjectIdCooperate() {
        return projectIdCooperate;
    }

    public void setProjectIdCooperate(String projectIdCooperate) {
        this.projectIdCooperate = projectIdCooperate;
    }

    public String getProjectIdBargain() {
        return projectIdBargain;
    }

    public void setProjectIdBargain(String projectIdBargain) {
        this.projectIdBargain = projectIdBargain;
    }

    public Integer getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(Integer propertyType) {
        this.propertyType = propertyType;
    }

    public Long getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(Long propertyValue) {
        this.propertyValue = propertyValue;
    }


    /**
     * Returns the stored list itself, not a copy, so callers that add or remove elements change
     * this object directly. The result can be null after unparcelling or after null was set.
     */
    public List<AtmClientRequireInfo> getHouseTypeList() {
        return houseTypeList;
    }

    /**
     * Stores the given reference as is, null included; a null list later parcels as length -1 and
     * reads back as null.
     */
    public void setHouseTypeList(List<AtmClientRequireInfo> houseTypeList) {
        this.houseTypeList = houseTypeList;
    }

    public List<AtmClientRequireInfo> getHousePriceList() {
        return housePriceList;
    }

    public void setHousePriceList(List<AtmClientRequireInfo> housePriceList) {
        this.housePriceList = housePriceList;
    }

    public List<AtmClientRequireInfo> getHouseTotalList() {
        return houseTotalList;
    }

    public void setHouseTotalList(List<AtmClientRequireInfo> houseTotalList) {
        this.houseTotalList = houseTotalList;
    }

    /**
     * The same live-list rule as the other list getters applies here. After unparcelling, though,
     * this one is never null, since the Parcel constructor always creates it.
     */
    public List<AtmHouseInfo> getSelectedHouseList() {
        return selectedHouseList;
    }

    public void setSelectedHouseList(List<AtmHouseInfo> selectedHouseList) {
        this.selectedHouseList = selectedHouseList;
    }

    public List<KeyValueVO> getHouseAreaList() {
        return houseAreaList;
    }

    public void setHouseAreaList(List<KeyValueVO> houseAreaList) {
        this.houseAreaList = houseAreaList;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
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
        this.houseSmallImg = houseSmallImg;
    }

    public String getHouseFromKind() {
        return houseFromKind;
    }

    public void setHouseFromKind(String houseFromKind) {
        this.houseFromKind = houseFromKind;
    }

    public String getHouseVantage() {
        return houseVantage;
    }

    public void setHouseVantage(String houseVantage) {
        this.houseVantage = houseVantage;
    }

    public Long getBelongsUserId() {
        return belongsUserId;
    }

    public void setBelongsUserId(Long belongsUserId) {
        this.belongsUserId = belongsUserId;
    }

    public String getBelongsUserName() {
        return belongsUserName;
    }

    public void setBelongsUserName(String belongsUserName) {
        this.belongsUserName = belongsUserName;
    }

    public String getBelongsUserMobileNumber() {
        return belongsUserMobileNumber;
    }

    public void setBelongsUserMobileNumber(String belongsUserMobileNumber) {
        this.belongsUserMobileNumber = belongsUserMobileNumber;
    }

    public String getBelongsUserHeadImg() {
        return belongsUserHeadImg;
    }

    public void setBelongsUserHeadImg(String belongsUserHeadImg) {
        this.belongsUserHeadImg = belongsUserHeadImg;
    }

    public String getBelongsUserRemarks() {
        return belongsUserRemarks;
    }

    public void setBelongsUserRemarks(String belongsUserRemarks) {
        this.belongsUserRemarks = belongsUserRemarks;
    }

    public String getBelongsUserLevel() {
        return belongsUserLevel;
    }

    public void setBelongsUserLevel(String belongsUserLevel) {
        this.belongsUserLevel = belongsUserLevel;
    }

    public String getBelongsUserSaleVolume() {
        return belongsUserSaleVolume;
    }

    public void setBelongsUserSaleVolume(String belongsUserSaleVolume) {
        this.belongsUserSaleVolume = belongsUserSaleVolume;
    }

    public String getBelongsUserSaleExprience() {
        return belongsUserSaleExprience;
    }

    public void setBelongsUserSaleExprience(String belongsUserSaleExprience) {
        this.belongsUserSaleExprience = belongsUserSaleExprience;
    }

    public String getBelongsUserSaleRanking() {
        return belongsUserSaleRanking;
    }

    public void setBelongsUserSaleRanking(String belongsUserSaleRanking) {
        this.belongsUserSaleRanking = belongsUserSaleRanking;
    }

    public String getBelongsUserTalkUuid() {
        return belongsUserTalkUuid;
    }

    public void setBelongsUserTalkUuid(String belongsUserTalkUuid) {
        this.belongsUserTalkUuid = belongsUserTalkUuid;
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only special content
     * describeContents can report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the fixed sequence the Parcel constructor reads, ignoring flags. Each
     * writer must pair with its reader: writeValue with readValue, writeString with readString,
     * writeTypedList with createTypedArrayList, and writeList with readList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag and then the value, or only a null tag, which is why the
        // reader casts the returned Object.
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeString(this.sex);
        dest.writeString(this.mobilePhoneNumber);
        dest.writeString(this.isSchoolDistrict);
        dest.writeValue(this.doorModel);
        dest.writeString(this.doorModelValue);
        dest.writeString(this.memo);
        dest.writeValue(this.createTimestamp);
        dest.writeValue(this.updateTimestamp);
        dest.writeValue(this.extUserId);
        dest.writeString(this.currentstatusCode);
        dest.writeString(this.currentstatusName);
        dest.writeValue(this.isActive);
        dest.writeValue(this.remainingDays);
        dest.writeString(this.province);
        dest.writeString(this.provinceName);
        dest.writeString(this.city);
        dest.writeString(this.cityName);
        dest.writeString(this.cityArea);
        dest.writeString(this.cityAreaName);
        dest.writeValue(this.price);
        dest.writeString(this.priceValue);
        dest.writeString(this.sysUserId);
        dest.writeString(this.delFlag);
        dest.writeString(this.updateUser);
        dest.writeValue(this.totalPrice);
        dest.writeString(this.totalPriceValue);
        dest.writeValue(this.bonus);
        dest.writeString(this.createTimestampStr);
        dest.writeString(this.updateTimestampStr);
        dest.writeString(this.projectIdCooperate);
        dest.writeString(this.projectIdBargain);
        dest.writeValue(this.propertyType);
        dest.writeValue(this.propertyValue);
        // Writes a length and then each element through its own writeToParcel; a null list is
        // written as length -1.
        dest.writeTypedList(this.houseTypeList);
        dest.writeTypedList(this.housePriceList);
        dest.writeTypedList(this.houseTotalList);
        // Untyped list: every element goes through writeValue, so each must be a kind Parcel can
        // write, or writeValue throws a RuntimeException. A null list is written as -1.
        dest.writeList(this.selectedHouseList);
        dest.writeTypedList(this.houseAreaList);
        dest.writeString(this.projectName);
        dest.writeString(this.houseProfit);
        dest.writeString(this.houseSmallImg);
        dest.writeString(this.houseFromKind);
        dest.writeString(this.houseVantage);
        // The belongsUser block is parcelled last, in declaration order, and belongsUserId is its
        // only boxed value.
        dest.writeValue(this.belongsUserId);
        dest.writeString(this.belongsUserName);
        dest.writeString(this.belongsUserMobileNumber);
        dest.writeString(this.belongsUserHeadImg);
        dest.writeString(this.belongsUserRemarks);
        dest.writeString(this.belongsUserLevel);
        dest.writeString(this.belongsUserSaleVolume);
        dest.writeString(this.belongsUserSaleExprience);
        dest.writeString(this.belongsUserSaleRanking);
        dest.writeString(this.belongsUserTalkUuid);
    }
}
