/*
 * A panel that is either visible or gone, with optional open and close listeners. mOpened tracks
 * its state, and each method returns early when the panel is already in the target state, so a
 * listener fires only on a real change. No animation runs: the visibility simply switches.
 */
package com.dalnetra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 筛选面板。XML里的子View就是面板内容，按FrameLayout排列，只在打开时显示，初始为关闭。
 */
public class MultiDirectionSlidingDrawer extends FrameLayout {

	public interface OnDrawerOpenListener {
		void onDrawerOpened();
	}

	public interface OnDrawerCloseListener {
		void onDrawerClosed();
	}

	private boolean mOpened;
	private OnDrawerOpenListener mOnDrawerOpenListener;
	private OnDrawerCloseListener mOnDrawerCloseListener;

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Starts gone, which matches mOpened starting as false.
		setVisibility(GONE);
	}

	public boolean isOpened() {
		return mOpened;
	}

	public void animateOpen() {
		if (mOpened)
			return;
		mOpened = true;
		setVisibility(VISIBLE);
		// The open listener runs after the panel is already visible.
		if (mOnDrawerOpenListener != null)
			mOnDrawerOpenListener.onDrawerOpened();
	}

	public void animateClose() {
		if (!mOpened)
			return;
		mOpened = false;
		// The close listener runs after the panel is already gone.
		setVisibility(GONE);
		if (mOnDrawerCloseListener != null)
			mOnDrawerCloseListener.onDrawerClosed();
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener onDrawerOpenListener) {
		mOnDrawerOpenListener = onDrawerOpenListener;
	}

	public void setOnDrawerCloseListener(OnDrawerCloseListener onDrawerCloseListener) {
		mOnDrawerCloseListener = onDrawerCloseListener;
	}
}
