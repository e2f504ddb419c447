package com.dalnetra.data;

/**
 * 状态统计
 */
public class StatusCount {
}
