/*
 * Holds one area's id, parent id and name, plus a selection flag that only the client sets through
 * setIsSelect.
 */
package com.dalnetra.data;

/**
 * 区域（城市 → 区 → 商圈，以pId相连）
 */
public class Area {

	private Long id;

	private Long pId;

	private String area;

	//是否选中（客户端用）
	private boolean isSelect;

	public Long getId() {
		return id;
	}

	public Long getpId() {
		return pId;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
