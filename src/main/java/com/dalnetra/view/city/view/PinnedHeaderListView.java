/*
 * A ListView that draws a section header over its top edge. configureHeaderView, given the first
 * visible position, asks the adapter for a header state, fills and lays out a private TextView,
 * and marks it visible. dispatchDraw then paints that TextView after the rows. The header is never
 * added as a child, so it is measured and laid out by hand here.
 */
package com.dalnetra.view.city.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 分组标题固定在顶部的ListView。标题的内容和状态由实现IPinnedHeader的适配器给出。
 */
public class PinnedHeaderListView extends ListView {

	private TextView mHeaderView;
	private boolean mHeaderVisible;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 按第一个可见项设置固定标题
	 */
	public void configureHeaderView(int position) {
		ListAdapter adapter = getAdapter();
		// An adapter without IPinnedHeader hides the header, and the change appears at the next
		// draw.
		if (!(adapter instanceof IPinnedHeader)) {
			mHeaderVisible = false;
			return;
		}
		IPinnedHeader pinnedHeader = (IPinnedHeader) adapter;
		int state = pinnedHeader.getPinnedHeaderState(position);
		if (state == IPinnedHeader.PINNED_HEADER_GONE) {
			mHeaderVisible = false;
			invalidate();
			return;
		}
		if (mHeaderView == null) {
			// Created once and reused for every position.
			mHeaderView = new TextView(getContext());
			mHeaderView.setBackgroundColor(Color.WHITE);
		}
		pinnedHeader.configurePinnedHeader(mHeaderView, position);
		// Measured at exactly the list's width and an unspecified height, so the header is as tall
		// as its content needs.
		mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int headerHeight = mHeaderView.getMeasuredHeight();
		int y = 0;
		// 下一组的标题把当前标题推上去
		if (state == IPinnedHeader.PINNED_HEADER_PUSHED_UP && getChildCount() > 0) {
			int bottom = getChildAt(0).getBottom();
			// Once the first row's bottom rises above the header's height, the header shifts up by
			// the gap; a 60px header with the row ending at 45 is laid out at -15.
			if (bottom < headerHeight) {
				y = bottom - headerHeight;
			}
		}
		mHeaderView.layout(0, y, getWidth(), y + headerHeight);
		mHeaderVisible = true;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderVisible) {
			canvas.save();
			// The header's top carries the push-up offset, and drawing it after super places it
			// above the rows.
			canvas.translate(0, mHeaderView.getTop());
			mHeaderView.draw(canvas);
			canvas.restore();
		}
	}
}
