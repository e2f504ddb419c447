/*
 * Carries two city lists, one of hot cities and one of all cities, in a holder marked
 * Serializable. The setters store the given list references without copying.
 */
package com.dalnetra.data;

import java.io.Serializable;
import java.util.List;

/**
 * 城市信息
 */
public class CityInfoData implements Serializable {

    private List<CityInfo> hotCities;

    private List<CityInfo> allCities;


    public List<CityInfo> getHotCities() {
        return hotCities;
    }

    public void setHotCities(List<CityInfo> hotCities) {
        this.hotCities = hotCities;
    }

    public List<CityInfo> getAllCities() {
        return allCities;
    }

    public void setAllCities(List<CityInfo> allCities) {
        this.allCities = allCities;
    }


}
