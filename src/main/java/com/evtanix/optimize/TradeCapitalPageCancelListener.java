/*
 * Cancel-button listener that only dismisses the dialog it was built with, and does nothing when
 * that dialog is null. Any dismiss listener on the dialog still runs.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * 取消按钮点击事件监听器，关闭对话框
 */
public class TradeCapitalPageCancelListener implements View.OnClickListener {

	final MyTradeCaptialPage tradeCapitalPage;
	final Dialog dialog;
	
	public TradeCapitalPageCancelListener(MyTradeCaptialPage tradeCapitalPage, Dialog dialog) {
		this.tradeCapitalPage = tradeCapitalPage;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
