/*
 * Routes each message code to one view change of the new-stock purchase page on the handler's
 * thread; any other code is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;

import com.evtanix.android.component.zheshang.NewStockPurchase;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键申购页的界面更新：0 显示今日新股列表，1 显示可用资金，2 没有新股。
 */
public class StockHandler extends Handler {
	final NewStockPurchase page;

	public StockHandler(NewStockPurchase page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Each stock in the list becomes one line of text through StockParser.describe and is
			// shown by a plain ArrayAdapter; the no-stock text is hidden first.
			List rows = new ArrayList();
			for (Object stock : (List) msg.obj) {
				rows.add(StockParser.describe(stock));
			}
			NewStockPurchase.getNoStockText(page).setVisibility(View.GONE);
			NewStockPurchase.getStockList(page).setAdapter(
					new ArrayAdapter(page.getContext(), android.R.layout.simple_list_item_1, rows));
			break;
		case 1:
			NewStockPurchase.getFundText(page).setText((String) msg.obj);
			break;
		case 2:
			NewStockPurchase.getNoStockText(page).setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
