/*
 * Handler that, on a message with what 1, passes its table to AndroidSelfDrawTable.handleRefresh
 * on the handler's thread; other codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.view.AndroidSelfDrawTable;

public class SelfDrawTableHandler extends Handler {
	final AndroidSelfDrawTable table;

	public SelfDrawTableHandler(AndroidSelfDrawTable table) {
		this.table = table;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			AndroidSelfDrawTable.handleRefresh(this.table);
			break;
		default:
			break;
		}
	}
}
