/*
 * Carries out page updates on its looper. Senders choose the action through what, and for 2 they
 * pass the message text in obj.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.zheshang.MicroLoanPermissionOpen;

/**
 * 权限申请页的界面更新：1 刷新权限列表，2 弹出服务器的提示文字。
 */
public class PermissionOpenHandler extends Handler {
	final MicroLoanPermissionOpen page;

	public PermissionOpenHandler(MicroLoanPermissionOpen page, PermissionItem unused) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The adapter reads the page's list again, so the list must be updated before this
			// message is sent.
			MicroLoanPermissionOpen.getAdapter(page).notifyDataSetChanged();
			break;
		case 2:
			page.showRetMsgDialog((String) msg.obj);
			break;
		default:
			break;
		}
	}
}
