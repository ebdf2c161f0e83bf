/*
 * Passes message code 5 to the cancel page's handleTableData, then lets the base Handler run for
 * every message. The payload for code 5 must be a QueryResponse, since it is cast directly.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.bjhg.RePurChaseCancelPage;

/**
 * 逆回购撤单消息处理
 * 
 *
 */
public class RePurChaseCancelHandler extends Handler {

	/**
	 * 逆回购撤单页面
	 */
	final RePurChaseCancelPage page;

	/**
	 * 构造方法
	 * 
	 * @param page
	 */
	public RePurChaseCancelHandler(RePurChaseCancelPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = Integer.valueOf(msg.what);

		switch (what) {
		case 5:
			RePurChaseCancelPage.handleTableData(page, (QueryResponse) msg.obj);
			break;

		default:
			break;
		}

		super.handleMessage(msg);
	}

}
