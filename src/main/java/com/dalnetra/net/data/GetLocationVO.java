/*
 * Holds two lists of location entries, hot cities and all cities, each readable through its public
 * field or its getter and both null until set.
 */
package com.dalnetra.net.data;

import com.dalnetra.data.AtmLocationInfo;

import java.util.List;

public class GetLocationVO {
	public List<AtmLocationInfo> hotCities;
	public List<AtmLocationInfo> allCities;

	public List<AtmLocationInfo> getHotCities() {
		return hotCities;
	}

	public void setHotCities(List<AtmLocationInfo> hotCities) {
		this.hotCities = hotCities;
	}

	public List<AtmLocationInfo> getAllCities() {
		return allCities;
	}

	public void setAllCities(List<AtmLocationInfo> allCities) {
		this.allCities = allCities;
	}

}
