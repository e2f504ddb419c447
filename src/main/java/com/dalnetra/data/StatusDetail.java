/*
 * Response payload whose content is a list of lists of StatusDetailVO entries.
 */
package com.dalnetra.data;

import com.dalnetra.net.base.JSONResponseData;

import java.util.List;

public class StatusDetail extends JSONResponseData {
	List<List<StatusDetailVO>> content;

	public List<List<StatusDetailVO>> getContent() {
		return content;
	}

	public void setContent(List<List<StatusDetailVO>> content) {
		this.content = content;
	}
}
