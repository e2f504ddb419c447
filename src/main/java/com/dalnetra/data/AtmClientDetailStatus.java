package com.dalnetra.data;

import java.io.Serializable;

/**
 * 客户已确认状态记录
 */
public class AtmClientDetailStatus implements Serializable {
}
