/*
 * Message handler for a ZhangShangSW. Message 2 stores the String in obj as the URL, and message 1
 * loads the stored URL into its web view. A 1 that arrives before any 2 does nothing while the URL
 * is null.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.ZhangShangSW;

public class ZhangShangHandler extends Handler {
	
	final ZhangShangSW owner;
	
	private ZhangShangHandler(ZhangShangSW owner) {
		this.owner = owner;
	}
	
	public ZhangShangHandler(ZhangShangSW owner, ZhangShangDismissListener zsdl) {
		this(owner);
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (ZhangShangSW.getUrl(owner) != null) {
				ZhangShangSW.getWebView(owner).loadUrl(ZhangShangSW.getUrl(owner));
			}
			break;
		case 2:
			// obj must be a String, or the cast throws.
			ZhangShangSW.setUrl(owner, ((String) msg.obj));
			break;
		default:
			break;
		}
	}

}
