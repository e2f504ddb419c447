/*
 * One selectable property value with its id. The text value and a client-side selection flag can
 * be changed; the id can only be read.
 */
package com.dalnetra.data;

/**
 * 楼盘属性值（户型、单价、总价、面积）
 */
public class AtmProjectProperty {

	private Long pid;

	private String pValue;

	//是否选中（客户端用）
	private boolean select;

	public Long getPid() {
		return pid;
	}

	public String getpValue() {
		return pValue;
	}

	public void setpValue(String pValue) {
		this.pValue = pValue;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
