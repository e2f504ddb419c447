/*
 * Wraps one AtmProjectProperty value, held in a field named list, behind plain accessors.
 */
package com.dalnetra.data;

/**
 * 楼盘属性类
 */
public class ProjectPropertyData {

	AtmProjectProperty list;

	public AtmProjectProperty getList() {
		return list;
	}

	public void setList(AtmProjectProperty list) {
		this.list = list;
	}
}
