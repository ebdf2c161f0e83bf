/*
 * Handles the JDZWysjXiNan page's worker results on the handler's thread. Both what 0 and what 1
 * end the current task first; then 0 shows the error message and 1 shows the detail view, and
 * other values are dropped.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZWysjXiNan;

/**
 * JDZWysjXiNan的消息处理器
 * 
 */
public class WysjHandler extends Handler {
	final JDZWysjXiNan page;

	public WysjHandler(JDZWysjXiNan wysjxinan) {
		page = wysjxinan;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			UserInfoManager.getInstance().endTask();
			page.showErrorMessage();
			break;
		case 1:
			UserInfoManager.getInstance().endTask();
			page.showDetail();
		default:
			break;
		}
	}
}
