// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by Maven Central), written from the app's
// own calls in WeChatShare and wxapi/WXEntryActivity. A plain sign-in/share stand-in: no WeChat app is installed.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
