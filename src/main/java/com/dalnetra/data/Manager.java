package com.dalnetra.data;

/**
 * 客户经理，与AtmFieldUser同一接口返回
 */
public class Manager extends AtmFieldUser {
}
