/*
 * A ViewGroup that stacks its children vertically, sizes each one to the full view, and shows one
 * at a time by scrolling itself. Dragging scrolls between pages, and on release a Scroller snaps
 * to the same, next or previous page. A tap is mapped to the direct child under it on the current
 * page and sent to that page's listener. An optional timer on the main-thread handler advances the
 * pages and wraps around. snapToPage updates mCurrentPage, and onLayout and the touch code derive
 * scroll positions from it.
 */
package com.dalnetra.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直翻页的容器。每个子View是一页（addView添加），一次显示一页，上下滑动翻页。
 */
public class VerticalPager extends ViewGroup {

	public interface OnPagerChildClickListener {
		void onPagerChildClick(int childIndex);
	}

	// 每页一个，按页的顺序
	private List<OnPagerChildClickListener> mChildClickListeners = new ArrayList<OnPagerChildClickListener>();
	/**
	 * Only onPageSelected is ever called on this listener.
	 */
	private ViewPager.OnPageChangeListener mOnPageChangeListener;
	private Scroller mScroller;
	private int mTouchSlop;
	private int mCurrentPage;
	/**
	 * Touch-down position, used to measure drag distance and to tell a tap from a drag.
	 */
	private float mDownX, mDownY;
	/**
	 * Delay in milliseconds between automatic page advances.
	 */
	private int mAutoScrollDelay;
	private Handler mHandler = new Handler();
	private Runnable mAutoScroller = new Runnable() {
		@Override
		public void run() {
			// 到最后一页后回到第一页
			if (getChildCount() > 0) {
				snapToPage((mCurrentPage + 1) % getChildCount());
			}
			// The runnable reposts itself, so it keeps running until stopAutoScroller removes it.
			mHandler.postDelayed(this, mAutoScrollDelay);
		}
	};

	public VerticalPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void addOnPagerChildClickListener(OnPagerChildClickListener listener) {
		mChildClickListeners.add(listener);
	}

	public void cleanOnPagerChildClickListener() {
		mChildClickListeners.clear();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mOnPageChangeListener = listener;
	}

	public void startAutoScroller(int delay) {
		mAutoScrollDelay = delay;
		// Removing first ensures a repeated call leaves only one pending advance.
		mHandler.removeCallbacks(mAutoScroller);
		mHandler.postDelayed(mAutoScroller, delay);
	}

	public void stopAutoScroller() {
		mHandler.removeCallbacks(mAutoScroller);
	}

	@Override
	public void removeAllViews() {
		super.removeAllViews();
		// Stops any running snap and returns to page 0, so the next set of pages starts at the
		// top.
		mScroller.forceFinished(true);
		mCurrentPage = 0;
		scrollTo(0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = 0;
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// resolveSize uses the largest child size unless the parent spec is exact or smaller.
		int width = resolveSize(maxWidth, widthMeasureSpec);
		int height = resolveSize(maxHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);
		// 每页都与本View一样大
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			// Page i occupies i*height to (i+1)*height; with a height of 400, page 2 spans 800 to
			// 1200.
			getChildAt(i).layout(0, i * height, width, (i + 1) * height);
		}
		// Re-aligns on the current page only when no snap is running, so a layout pass does not
		// cut an animation short.
		if (mScroller.isFinished()) {
			scrollTo(0, mCurrentPage * height);
		}
	}

	@Override
	public void computeScroll() {
		// Each frame advances the Scroller and requests another draw until the scroll finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	private void snapToPage(int page) {
		// Clamps the target to a valid page, so swiping past the last page snaps back to it.
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		// Distance from the current scroll position to the page top; for example, with a height of
		// 400, scrollY 520 and page 1, dy is -120, covered over 300 ms.
		int dy = page * getHeight() - getScrollY();
		mScroller.startScroll(0, getScrollY(), 0, dy, 300);
		invalidate();
		// The listener fires only when the page index actually changes.
		boolean changed = page != mCurrentPage;
		mCurrentPage = page;
		if (changed && mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageSelected(page);
		}
	}

	/**
	 * Intercepting every event while pages exist means children never receive touches directly;
	 * taps reach them only through performPagerChildClick.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 点击和滑动都由本View处理
		return getChildCount() > 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getChildCount() == 0) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch halts any running snap.
			mScroller.forceFinished(true);
			mDownX = x;
			mDownY = y;
			if (getParent() != null) {
				// Asks the ancestors not to intercept this gesture, so an enclosing scrolling view
				// does not take the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// The drag offset is measured from the current page's top, not from the present
			// scroll, and then clamped between the first and last page.
			int scrollY = mCurrentPage * getHeight() + (int) (mDownY - y);
			scrollTo(0, Math.max(0, Math.min(scrollY, (getChildCount() - 1) * getHeight())));
			break;
		case MotionEvent.ACTION_UP:
			float dy = mDownY - y;
			// Movement under the touch slop on both axes counts as a tap. Otherwise, a drag longer
			// than a quarter of the height changes page; with a height of 800 it must exceed
			// 200px.
			if (Math.abs(dy) < mTouchSlop && Math.abs(mDownX - x) < mTouchSlop) {
				performPagerChildClick(x, y);
				// Snaps back in case the tap moved the content slightly.
				snapToPage(mCurrentPage);
			} else if (dy > getHeight() / 4) {
				snapToPage(mCurrentPage + 1);
			} else if (dy < -getHeight() / 4) {
				snapToPage(mCurrentPage - 1);
			} else {
				snapToPage(mCurrentPage);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture returns to the current page.
			snapToPage(mCurrentPage);
			break;
		}
		return true;
	}

	/**
	 * 找到当前页中被点的子View，通知当前页的监听
	 */
	private void performPagerChildClick(float x, float y) {
		// Only a page that is a ViewGroup and has a listener registered at the same index is
		// hit-tested.
		View page = getChildAt(mCurrentPage);
		if (!(page instanceof ViewGroup) || mCurrentPage >= mChildClickListeners.size()) {
			return;
		}
		ViewGroup group = (ViewGroup) page;
		// Converts the touch point into the page's coordinates by adding the scroll offset; for
		// example, y 100 with scrollY 800 on page 2 (top 800) gives py 100.
		int px = (int) x + getScrollX() - page.getLeft();
		int py = (int) y + getScrollY() - page.getTop();
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Children are tested in index order and the first visible hit wins; nested views are
			// not searched, so the index always refers to a direct child of the page.
			if (child.getVisibility() == VISIBLE && px >= child.getLeft() && px < child.getRight()
					&& py >= child.getTop() && py < child.getBottom()) {
				mChildClickListeners.get(mCurrentPage).onPagerChildClick(i);
				return;
			}
		}
	}
}
