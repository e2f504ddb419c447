/*
 * A popup bar with two buttons that shares the house listing passed in through the WeChat SDK,
 * either to a chat session or to the timeline. The constructor builds the layout in code and
 * stores the target scene in each button's tag. onClick reads the tag back and sends one request
 * built from the listing's URL, project name and vantage text. The request goes through the API
 * object exposed by MainActivity, so the activity passed in must be a MainActivity.
 */
package com.dalnetra.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dalnetra.activity.MainActivity;
import com.dalnetra.data.AtmHouseInfo;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * 分享面板：微信好友、朋友圈。分享结果由微信回调 WXEntryActivity，它提示结果并关闭本面板。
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
		for (int i = 0; i < names.length; i++) {
			Button button = new Button(activity);
			button.setText(names[i]);
			// The first button gets the session scene and the second gets the timeline scene;
			// onClick casts this tag back to Integer.
			button.setTag(i == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
			button.setOnClickListener(this);
			// A zero width with weight 1 splits the bar evenly between the buttons.
			layout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		setContentView(layout);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable, so the popup receives key events such as back while it is open.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onClick(View v) {
		// 分享房源详情页
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = mHouseInfo.getUrl();
		WXMediaMessage message = new WXMediaMessage(webpage);
		message.title = mHouseInfo.getProjectName();
		message.description = mHouseInfo.getHouseVantage();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		req.scene = (Integer) v.getTag();
		((MainActivity) mActivity).getWinxinApi().sendReq(req);
	}
}
