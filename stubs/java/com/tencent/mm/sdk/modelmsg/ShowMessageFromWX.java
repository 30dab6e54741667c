// Stand-in for the WeChat SDK's ShowMessageFromWX (com.tencent.mm.sdk.modelmsg): WeChat asking the app to show a message.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class ShowMessageFromWX {
	public static class Req extends BaseReq {
		public int getType() {
			return 4;
		}
	}
}
