/*
 * Passes message code 7 to the history page's handleListData when its payload is a QueryResponse.
 * Other codes and payload types are ignored, and the base Handler is never called.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.bjhg.RePurChaseLSWeiTuoPage;

/**
 * 逆回购历史委托消息处理
 * 
 *
 */
public class RePurChaseLSWeiTuoHandler extends Handler {

	/**
	 * 逆回购历史委托页面
	 */
	final RePurChaseLSWeiTuoPage page;

	/**
	 * 构造方法
	 * 
	 * @param page
	 */
	public RePurChaseLSWeiTuoHandler(RePurChaseLSWeiTuoPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 7:
			if (msg.obj instanceof QueryResponse) {
				RePurChaseLSWeiTuoPage.handleListData(page, (QueryResponse) msg.obj);
			}
			break;
		default:
			break;
		}
	}
}
