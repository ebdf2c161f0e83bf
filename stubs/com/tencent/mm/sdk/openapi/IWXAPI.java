// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by Maven Central), written from the app's
// own calls in WeChatShare and wxapi/WXEntryActivity. A plain sign-in/share stand-in: no WeChat app is installed.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	int getWXAppSupportAPI();

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
