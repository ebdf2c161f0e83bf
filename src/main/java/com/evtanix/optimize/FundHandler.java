package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.zheshang.NewStockPurchase;

/**
 * 一键申购页的可用资金显示：1 把查到的可用资金写到资金栏。
 */
public class FundHandler extends Handler {
	final NewStockPurchase page;

	public FundHandler(NewStockPurchase page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && msg.obj != null) {
			NewStockPurchase.getFundText(page).setText(msg.obj.toString());
		}
	}
}
