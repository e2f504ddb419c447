/*
 * Groups two lists of listing records, a bargain list and a cooperate list, into one holder marked
 * Serializable. Both lists start null, and the setters store the given list references without
 * copying.
 */
package com.dalnetra.data;

import java.io.Serializable;
import java.util.List;

public class AtmHouseInfoData implements Serializable {
    private List<AtmHouseInfo> houseBargainList;
    private List<AtmHouseInfo> houseCooperateList;

    public List<AtmHouseInfo> getHouseBargainList() {
        return houseBargainList;
    }

    public void setHouseBargainList(List<AtmHouseInfo> houseBargainList) {
        this.houseBargainList = houseBargainList;
    }

    public List<AtmHouseInfo> getHouseCooperateList() {
        return houseCooperateList;
    }

    public void setHouseCooperateList(List<AtmHouseInfo> houseCooperateList) {
        this.houseCooperateList = houseCooperateList;
    }
}
