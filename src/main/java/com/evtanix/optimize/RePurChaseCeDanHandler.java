/*
 * Passes message code 5 to the CeDan page's handleTableData, then calls the base Handler for every
 * message. The payload for code 5 must be a QueryResponse, since it is cast directly.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.bjhg.RePurChaseCeDanPage;

/**
 * 逆回购撤单消息处理
 * 
 *
 */
public class RePurChaseCeDanHandler extends Handler {

	/**
	 * 逆回购撤单页面
	 */
	final RePurChaseCeDanPage page;

	/**
	 * 构造方法
	 * 
	 * @param page
	 */
	public RePurChaseCeDanHandler(RePurChaseCeDanPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = Integer.valueOf(msg.what);

		switch (what) {
		case 5:
			
			RePurChaseCeDanPage.handleTableData(page, (QueryResponse) msg.obj);
			
			break;

		default:
			break;
		}

		super.handleMessage(msg);
	}

}
