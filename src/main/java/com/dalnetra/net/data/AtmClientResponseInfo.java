package com.dalnetra.net.data;

/**
 * 客户提交返回信息
 */
public class AtmClientResponseInfo {
}
