/*
 * A TextView that reports a release over its right compound drawable to a listener instead of
 * handling it as a normal touch.
 */
package com.dalnetra.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧图标（删除）可点击的TextView
 */
public class XTextView extends TextView {

	public interface DrawableRightListener {
		void onDrawableRightClick(View view);
	}

	private DrawableRightListener mRightListener;

	public XTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawableRightListener(DrawableRightListener listener) {
		mRightListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && mRightListener != null) {
			// Index 2 of getCompoundDrawables is the right drawable. The hit area is its width
			// plus the right padding, and the vertical position is not checked.
			Drawable right = getCompoundDrawables()[2];
			// 抬起点落在右侧图标上
			if (right != null && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
				mRightListener.onDrawableRightClick(this);
				// Consuming the event skips TextView's own handling of this release.
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}
