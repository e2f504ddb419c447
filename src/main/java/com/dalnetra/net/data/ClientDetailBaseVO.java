/*
 * Serializable set of fields shared by client status records: note, creation time, project, and
 * the staff member's name and phone. All fields are private with getters only, and the no-argument
 * constructor leaves them null.
 */
package com.dalnetra.net.data;

import java.io.Serializable;

/**
 * 客户状态记录（预约、到访、成交）的公共部分
 */
public class ClientDetailBaseVO implements Serializable {

	private String memo;

	private Long createTime;

	private String projectName;

	private String sysUserName;

	private String sysUserPhoneNumber;

	public ClientDetailBaseVO() {
	}

	public String getMemo() {
		return memo;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getSysUserName() {
		return sysUserName;
	}

	public String getSysUserPhoneNumber() {
		return sysUserPhoneNumber;
	}
}
