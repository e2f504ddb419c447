/*
 * Serializable record of a bound bank card: id, card holder and holder id, card number and bank
 * name. Being Serializable, it can be stored in a Bundle or an Intent extra.
 */
package com.dalnetra.data;

import java.io.Serializable;

/**
 * 绑定的银行卡
 */
public class AtmBankcardBindInfo implements Serializable {

	private Long id;

	private Long bankCardUserId;

	private String bankCardUser;

	private String bankCardNo;

	private String bankName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The holder id can be set but has no getter here.
	 */
	public void setBankCardUserId(Long bankCardUserId) {
		this.bankCardUserId = bankCardUserId;
	}

	public String getBankCardUser() {
		return bankCardUser;
	}

	public void setBankCardUser(String bankCardUser) {
		this.bankCardUser = bankCardUser;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
}
