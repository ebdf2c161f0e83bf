/*
 * Confirm-button listener that dispatches request message (1, 2602) with a runtime parameter of 38
 * and a null value, then dismisses the dialog. The event is dispatched even when the dialog is
 * null.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * 确认按钮点击事件监听器
 */
public class TradeCapitalPageConfirmListener implements View.OnClickListener {

	final MyTradeCaptialPage tradeCapitalPage;
	final Dialog dialog;

	public TradeCapitalPageConfirmListener(MyTradeCaptialPage tradeCapitalPage, Dialog dialog) {
		this.tradeCapitalPage = tradeCapitalPage;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RequestMessage request = new RequestMessage(1, 2602);
		request.setParam(new RuntimeParam(38, null));
		AppContext.dispatchEvent(request);
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
