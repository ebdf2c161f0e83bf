/*
 * Runs on its looper. For 1, obj carries the prompt text, and for 2 it carries the id of the page
 * to open.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.zheshang.MicroLoanPermissionOpenPre;

/**
 * 小额贷权限开通须知页的界面更新：1 弹出提示(可继续开通)，2 打开下一页(风险测评 2642 或权限申请 3419)。
 */
public class PermissionPreHandler extends Handler {
	final MicroLoanPermissionOpenPre page;

	public PermissionPreHandler(MicroLoanPermissionOpenPre page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			page.showDialog((String) msg.obj);
			break;
		case 2:
			int pageId = ((Integer) msg.obj).intValue();
			RequestMessage request = new RequestMessage(0, pageId);
			// Only the 2642 request carries a type 5 parameter holding that same id, and any other
			// id is opened with no parameter.
			if (pageId == 2642) {
				request.setParam(new RuntimeParam(5, Integer.valueOf(2642)));
			}
			AppContext.dispatchEvent(request);
			break;
		default:
			break;
		}
	}
}
