/*
 * Declares three header-state constants and two per-position methods: one returns a state for a
 * list position, and one configures a given view for that position.
 */
package com.dalnetra.view.city.view;

import android.view.View;

public interface IPinnedHeader {
    /**
     * 标示View为隐藏的
     */
    int PINNED_HEADER_GONE = 0;

    /**
     * 标示View为可见的
     */
    int PINNED_HEADER_VISIBLE = 1;

    /**
     * 标示View为推上去的
     */
    int PINNED_HEADER_PUSHED_UP = 2;
    
    void configurePinnedHeader(View v, int position);

    int getPinnedHeaderState(int position);
}
