// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by Maven Central), written from the app's
// own calls in WeChatShare and wxapi/WXEntryActivity. A plain sign-in/share stand-in: no WeChat app is installed.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;

	/** 3 = get message from WeChat, 4 = show message from WeChat, 2 = send message to WeChat. */
	public abstract int getType();
}
