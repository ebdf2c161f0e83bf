/*
 * Handler for the micro-loan history page. Query threads send it messages so that the table
 * refresh and the login prompt run on the handler's thread. Message codes it does not know are
 * ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.zheshang.MicroLoanLswt;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 小额贷历史委托页的消息：3 用查询结果刷新表格，4 提示先登录。
 */
public class LswtHandler extends Handler {
	final MicroLoanLswt page;

	public LswtHandler(MicroLoanLswt page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MicroLoanLswt.UPDATE_TABLE_DATA:
			// A null obj or an object of another type is dropped silently, and the table keeps its
			// old rows.
			if (msg.obj instanceof QueryResponse) {
				MicroLoanLswt.updateTableDataOf(page, (QueryResponse) msg.obj);
			}
			break;
		case MicroLoanLswt.HANDLER_LOGIN_FIRST:
			CustomToast.makeText(page.getContext(), page.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
			break;
		default:
			break;
		}
	}
}
