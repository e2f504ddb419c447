/*
 * Pairs a group name with its AtmProjectProperty values. Neither field is set by this class.
 */
package com.dalnetra.data;

import java.util.List;

/**
 * 属性列表（houseTypeList、unitPriceRangeList、totalPriceRange、architectureList）
 */
public class ProjectPropertyVO {

	private String name;

	private List<AtmProjectProperty> list;

	public String getName() {
		return name;
	}

	public List<AtmProjectProperty> getList() {
		return list;
	}
}
