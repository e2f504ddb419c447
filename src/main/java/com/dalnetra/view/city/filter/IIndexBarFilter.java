/*
 * Declares one callback that takes a vertical position, a cursor position and the current content
 * string.
 */
package com.dalnetra.view.city.filter;

/**
 * 过滤器接口,索引条（IndexBar）滚动是调用的接口方法
 *
 */
public interface IIndexBarFilter {
    public void filterList(float y, int cursorPosition,String currentContent);
}
