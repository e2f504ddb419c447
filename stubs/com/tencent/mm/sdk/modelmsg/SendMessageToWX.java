// Stand-in for the WeChat SDK's share request and response (type 2).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Unlike the WeChat SDK, Req here has no argument check or bundle conversion.
 */
public final class SendMessageToWX {

	private SendMessageToWX() {
	}

	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType() {
			return 2;
		}
	}

	public static class Resp extends BaseResp {

		@Override
		public int getType() {
			return 2;
		}
	}
}
