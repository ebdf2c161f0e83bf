/*
 * Handler that runs handleMessage on the looper it was created on, so the page is updated there;
 * msg.obj must be an AppointDataResult for what 0 and a String for what 1, and other codes are
 * ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.zheshang.HkStockPermissionOpen;

/**
 * 港股通权限开通页的界面更新：0 用查询结果刷新条件和账号，1 弹出服务器的提示文字。
 */
public class HkStockPermissionHandler extends Handler {

	final HkStockPermissionOpen page;

	public HkStockPermissionHandler(HkStockPermissionOpen page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			page.updateView((AppointDataResult) msg.obj);
			break;
		case 1:
			page.showDialog((String) msg.obj);
			break;
		}
	}
}
