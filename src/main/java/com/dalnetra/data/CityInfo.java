/*
 * Serializable city entry from the server, plus two client-only flags (hot and select). equals and
 * hashCode look only at the city code, so id, name and flags never affect lookups in sets or
 * lists.
 */
package com.dalnetra.data;

import java.io.Serializable;

/**
 * 城市
 */
public class CityInfo implements Serializable {

	private String id;

	private String cityCode;

	private String cityName;

	//热门城市（客户端用）
	private boolean hot;

	//是否选中（客户端用）
	private boolean select;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	/**
	 * 城市编码相同即为同一城市
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// instanceof accepts subclasses, so a subclass instance and a plain CityInfo with the same
		// code compare equal.
		if (!(o instanceof CityInfo))
			return false;
		String code = ((CityInfo) o).cityCode;
		// Null-safe: two null codes are equal, and a null code never equals a non-null one.
		return cityCode == null ? code == null : cityCode.equals(code);
	}

	@Override
	public int hashCode() {
		// Matches equals: a null code hashes to 0, otherwise the hash is the code string's own
		// hash.
		return cityCode == null ? 0 : cityCode.hashCode();
	}
}
