/*
 * Handler for the news-center page. Code 1 loads the page's stored URL into its web view. Code 2
 * shows the String in msg.obj as a message. Other codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.ZixunZhongxinSW;

/**
 * 资讯中心(ZixunZhongxinSW)的消息：1 在网页视图中打开通行证里读出的资讯地址，2 弹框显示 msg.obj 中的错误信息。
 */
public class MessageHandler extends Handler {

	final ZixunZhongxinSW owner;

	private MessageHandler(ZixunZhongxinSW owner) {
		this.owner = owner;
	}

	/**
	 * The second argument is not used.
	 */
	public MessageHandler(ZixunZhongxinSW owner, Object unused) {
		// The second argument is discarded and only the owner is kept.
		this(owner);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ZixunZhongxinSW.getWebView(owner).loadUrl(ZixunZhongxinSW.getUrl(owner));
			break;
		case 2:
			// obj must be a String or null; any other type throws ClassCastException here.
			ZixunZhongxinSW.showMessage(owner, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
