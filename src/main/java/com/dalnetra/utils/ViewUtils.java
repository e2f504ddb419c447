/*
 * View helpers: dp-to-pixel and ratio-based size conversion, screen width, a row of five stars
 * filled from a 0–10 level, and a toast for network errors.
 */
package com.dalnetra.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalnetra.R;

public class ViewUtils {

	/**
	 * dp 转 px
	 */
	public static int dpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 按比例由宽算高
	 */
	public static int getHeight(int width, float ratio) {
		// Truncates rather than rounds: width 101 at ratio 0.5 gives 50.
		return (int) (width * ratio);
	}

	/**
	 * 屏幕宽度（px）
	 */
	public static int getWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 等级0-10显示为5颗星：整星、半星、灰星
	 */
	public static void setStarLayout(String value, LinearLayout group) {
		int saleLevel = 0;
		if (value != null) {
			try {
				// Out-of-range values are clamped to 0..10. Text that cannot be parsed is caught
				// and leaves the level at 0, so every star turns gray.
				saleLevel = Integer.parseInt(value);
				if (saleLevel < 0) {
					saleLevel = 0;
				}
				if (saleLevel > 10) {
					saleLevel = 10;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Each star stands for two levels; for example, level 7 gives 3.5, which means three
		// yellow stars, a half star at index 3, and one gray star.
		float level = saleLevel / 2f;
		int fullStarCount = (int) level;
		// group must hold at least five ImageView children in order, because each one is cast and
		// set by index.
		for (int i = 0; i < fullStarCount; i++) {
			((ImageView) group.getChildAt(i)).setImageResource(R.drawable.icon_yellow_star);
		}
		// 奇数等级多一颗半星
		if (level - fullStarCount > 0) {
			((ImageView) group.getChildAt(fullStarCount)).setImageResource(R.drawable.icon_star_half);
			fullStarCount++;
		}
		for (int i = fullStarCount; i < 5; i++) {
			((ImageView) group.getChildAt(i)).setImageResource(R.drawable.icon_gray_star);
		}
	}

	/**
	 * 提示网络连接失败
	 */
	public static void showNetworkError(Context context) {
		Toast.makeText(context, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
	}
}
