/*
 * UI helpers: convert seconds to date text, show one shared result dialog, post a toast to the UI
 * thread, and size list and grid views to their full content height so they can sit inside a
 * scrolling parent. The two dialog methods share the static mDialog, which holds at most one
 * dialog opened by showResultDialog. The height methods hand off to laterIfNotLaidOut until the
 * view has a width, and it calls them again once layout has run.
 */
package com.dalnetra.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

	/**
	 * Cleared on dismiss or by dismissDialog.
	 */
	private static Dialog mDialog;

	/**
	 * 秒数转为日期文字
	 */
	public static String timestampToString(String timestamp) {
		// The input is seconds since the epoch as text; it is trimmed, and a non-numeric value
		// throws NumberFormatException. Multiplying by 1000 gives the milliseconds that Date
		// expects.
		long seconds = Long.parseLong(timestamp.trim());
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
	}

	/**
	 * 显示结果对话框
	 */
	public static void showResultDialog(Context context, String msg, String title) {
		// Any earlier dialog is closed first, so only one result dialog is open at a time.
		dismissDialog();
		mDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setNegativeButton("知道了", null).create();
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// The field is cleared only if it still points at this dialog, so an old dialog
				// dismissed later cannot drop a newer one.
				if (mDialog == dialog) {
					mDialog = null;
				}
			}
		});
		mDialog.show();
	}

	/**
	 * 关闭Util显示的对话框
	 */
	public static void dismissDialog() {
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			// The field is cleared even if the dialog was not showing.
			mDialog = null;
		}
	}

	/**
	 * 在UI线程显示Toast
	 */
	public static void toastMessage(final Activity activity, final String message) {
		// Lets a caller on any thread show a toast, because the Toast is created inside a runnable
		// posted to the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 按子项高度设置ListView的高度（用于ScrollView中）
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		// Before layout the width is 0, so items would measure at zero width; in that case the
		// method returns now and runs again after layout.
		if (laterIfNotLaidOut(listView)) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// Each item is measured at exactly the list's inner width and an unspecified height
			// (spec 0), so wrapping text reports its full height.
			item.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth() - listView.getPaddingLeft()
					- listView.getPaddingRight(), View.MeasureSpec.EXACTLY), 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of items plus the vertical padding; for example, 3
		// items of 50px with a 2px divider and no padding give 154.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0)
				+ listView.getPaddingTop() + listView.getPaddingBottom();
		listView.setLayoutParams(params);
	}

	/**
	 * 按子项高度设置GridView的高度（用于ScrollView中）
	 */
	public static void setGridViewHeightBasedOnChildren(GridView gridView) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		if (laterIfNotLaidOut(gridView)) {
			return;
		}
		// The column count is clamped to at least 1, so the row division cannot divide by zero.
		int columns = Math.max(gridView.getNumColumns(), 1);
		// Ceiling division: 7 items in 3 columns give 3 rows.
		int rows = (adapter.getCount() + columns - 1) / columns;
		int totalHeight = 0;
		for (int row = 0; row < rows; row++) {
			int rowHeight = 0;
			for (int i = row * columns; i < Math.min((row + 1) * columns, adapter.getCount()); i++) {
				View item = adapter.getView(i, null, gridView);
				item.measure(View.MeasureSpec.makeMeasureSpec(gridView.getColumnWidth(), View.MeasureSpec.EXACTLY), 0);
				// Each row is as tall as its tallest item.
				rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
			}
			totalHeight += rowHeight;
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// Vertical spacing is counted only between rows, not after the last one.
		params.height = totalHeight + gridView.getVerticalSpacing() * Math.max(rows - 1, 0)
				+ gridView.getPaddingTop() + gridView.getPaddingBottom();
		gridView.setLayoutParams(params);
	}

	/**
	 * 未布局前宽度和列数未知：布局后按显示的宽度再算一次
	 */
	private static boolean laterIfNotLaidOut(final AbsListView view) {
		// A non-zero width means layout has already run, so the caller can measure now.
		if (view.getWidth() > 0) {
			return false;
		}
		view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				// The listener removes itself, so each deferral runs the sizing only once.
				v.removeOnLayoutChangeListener(this);
				// 布局中改高度会被这次布局吞掉，等布局完再改
				v.post(new Runnable() {
					@Override
					public void run() {
						// Only the two sizing methods call this helper, so the view is one of
						// those two types.
						if (view instanceof GridView) {
							setGridViewHeightBasedOnChildren((GridView) view);
						} else {
							setListViewHeightBasedOnChildren((ListView) view);
						}
					}
				});
			}
		});
		return true;
	}
}
