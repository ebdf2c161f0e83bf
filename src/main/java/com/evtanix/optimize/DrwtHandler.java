package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.zheshang.MicroloanDrwt;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 小额贷委托查询页的消息：1 用查询结果刷新表格，2 提示先登录。
 */
public class DrwtHandler extends Handler {
	final MicroloanDrwt page;

	public DrwtHandler(MicroloanDrwt page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MicroloanDrwt.UPDATE_TABLE_DATA:
			if (msg.obj instanceof QueryResponse) {
				MicroloanDrwt.handleData(page, (QueryResponse) msg.obj);
			}
			break;
		case MicroloanDrwt.HANDLER_LOGIN_FIRST:
			CustomToast.makeText(page.getContext(), page.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
			break;
		default:
			break;
		}
	}
}
