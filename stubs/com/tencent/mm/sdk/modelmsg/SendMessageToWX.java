// Stand-in for the WeChat SDK's share response (type 2).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendMessageToWX {

	private SendMessageToWX() {
	}

	public static class Resp extends BaseResp {

		@Override
		public int getType() {
			return 2;
		}
	}
}
