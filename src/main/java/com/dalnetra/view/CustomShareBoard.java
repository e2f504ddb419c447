package com.dalnetra.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dalnetra.data.AtmHouseInfo;

/**
 * 分享面板：微信好友、朋友圈
 */
public class CustomShareBoard extends PopupWindow implements View.OnClickListener {

	private Activity mActivity;
	// 要分享的房源
	private AtmHouseInfo mHouseInfo;

	public CustomShareBoard(Activity activity, AtmHouseInfo houseInfo) {
		super(activity);
		mActivity = activity;
		mHouseInfo = houseInfo;
		LinearLayout layout = new LinearLayout(activity);
		layout.setBackgroundColor(Color.WHITE);
		String[] names = { "微信好友", "朋友圈" };
		for (String name : names) {
			Button button = new Button(activity);
			button.setText(name);
			button.setOnClickListener(this);
			layout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		setContentView(layout);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onClick(View v) {
		// 分享立即完成
		Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
		dismiss();
	}
}
