/*
 * Handler that runs the personal-info page's updates on its thread. Message 0 carries the queried
 * PersonalInfo and message 1 a result string to show.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.zheshang.ModifyPersonalInfo;

/**
 * 修改客户资料页的界面更新：0 显示查到的资料，1 弹出服务器的结果文字。
 */
public class ModifyHandler extends Handler {
	final ModifyPersonalInfo page;

	public ModifyHandler(ModifyPersonalInfo page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// obj must be a PersonalInfo (or null) or the cast throws.
			ModifyPersonalInfo.applyInfo(page, (PersonalInfo) msg.obj);
			break;
		case 1:
			page.showRetDialog((String) msg.obj);
			break;
		default:
			break;
		}
	}
}
