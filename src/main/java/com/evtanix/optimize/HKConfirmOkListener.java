package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.TransactionHKStock;

/** "确认买入/确认卖出" of the HK order confirm dialog: sends the confirmation, then clears the form. */
public class HKConfirmOkListener implements View.OnClickListener {
	final TransactionHKStock page;
	final Dialog dialog;

	public HKConfirmOkListener(TransactionHKStock page, Dialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		TransactionHKStock.getSubmitButton(page).setClickable(true);// 解除委托按钮锁定
		if (TransactionHKStock.isBuyMode(page)) {
			// The same confirmation frames as the A-share order page (TransactionConfirmClickListener).
			AppContext.sendRequest(2617, 1820, TransactionHKStock.getFrameIdOf(page),
					"reqctrl=2001\nctrlcount=1\nctrlid_0=36641\nctrlvalue_0=1");
		} else {
			AppContext.sendRequest(2618, 1821, TransactionHKStock.getFrameIdOf(page), "reqctrl=4626");
		}
		TransactionHKStock.clearStockDataOf(page);
		page.clear(true);
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
