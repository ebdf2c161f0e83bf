/*
 * Runs on the looper it was created on. The sender puts the failure text or the page id in
 * msg.obj.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.zheshang.NewStockFirstPage;

/**
 * 新股首页的权限查询结果：0 提示查询失败，1 打开查到的页面(3417/3418/3421)。
 */
public class PermissionHandler extends Handler {
	final NewStockFirstPage page;

	public PermissionHandler(NewStockFirstPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// obj must be a String here.
			page.showDialog((String) msg.obj);
			break;
		case 1:
			// obj must be an Integer page id, or the cast throws ClassCastException.
			AppContext.dispatchEvent(new RequestMessage(0, ((Integer) msg.obj).intValue()));
			break;
		default:
			break;
		}
	}
}
