/*
 * Routes messages to the buy page by their what code. Code 1 hands an AppointDataResult to
 * applyAppointData, and code 7 hands a QueryResponse to applyListData. Any other code, or a
 * payload of another type, has no effect.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.bjhg.RePurChaseBuyPage;

/**
 * 逆回购交易页面消息处理
 * 
 *
 */
public class RePurChaseBuyHandler extends Handler {

	/**
	 * 逆回购交易页面
	 */
	final RePurChaseBuyPage page;

	/**
	 * 构造方法
	 * 
	 * @param page
	 */
	public RePurChaseBuyHandler(RePurChaseBuyPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj instanceof AppointDataResult) {
				RePurChaseBuyPage.applyAppointData(page, (AppointDataResult) msg.obj);
			}
			break;
		case 7:
			if (msg.obj instanceof QueryResponse) {
				RePurChaseBuyPage.applyListData(page, (QueryResponse) msg.obj);
			}
			break;
		default:
			break;
		}
	}
}
