/*
 * Extends JSONResponseData with a private content field holding a List of StatusCount.
 */
package com.dalnetra.data;

import com.dalnetra.net.base.JSONResponseData;

import java.util.List;

/**
 * 客户数量统计类
 */
public class StatusCountInfo extends JSONResponseData {

	private static final long serialVersionUID = 1L;

	private List<StatusCount> content;

}
