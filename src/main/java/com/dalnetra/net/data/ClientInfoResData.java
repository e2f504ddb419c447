/*
 * Serializable group of ClientInfoVO entries under a title. Both fields are read-only in this
 * class.
 */
package com.dalnetra.net.data;

import com.dalnetra.data.ClientInfoVO;

import java.io.Serializable;
import java.util.List;

/**
 * 带标题的客户分组
 */
public class ClientInfoResData implements Serializable {

	private String title;

	private List<ClientInfoVO> content;

	public String getTitle() {
		return title;
	}

	public List<ClientInfoVO> getContent() {
		return content;
	}
}
