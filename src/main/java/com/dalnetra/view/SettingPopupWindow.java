package com.dalnetra.view;

import android.widget.PopupWindow;

/**
 * 设置弹出窗口
 */
public class SettingPopupWindow extends PopupWindow {
}
