/*
 * Handles the messages of the TransactionHKStock order page. Each what value maps to one page
 * operation, and unknown values are ignored. Cases 3, 6 and 8 all end in applyStockCode and differ
 * only in how much they reset first. 3 clears the form and writes the code into the field. 6 also
 * closes the search panel with true and clears the focus. 8 closes the panel with false, clears
 * with false and leaves the field text alone.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.component.hkstock.TransactionHKStock;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * HK-connect order page messages (the twin of TransactionHandler): 1 stock info, 2 answer dialog,
 * 3/6/8 apply a stock code, 4 form message, 5 login first, 7 holdings, 9 risk warning.
 */
public class HKTransactionHandler extends Handler {
	final TransactionHKStock page;

	public HKTransactionHandler(TransactionHKStock page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			page.clear(true);
			// The code is stored before the text is set so HKStockCodeWatcher does not load it twice.
			TransactionHKStock.setStockCode(page, (String) msg.obj);
			TransactionHKStock.getStockCodeInput(page).setText((String) msg.obj);
			TransactionHKStock.applyStockCode(page, (String) msg.obj);
			break;
		case 6:
			TransactionHKStock.closeSearchPanelOf(page, true);
			page.clear(true);
			page.clearFocus();
			// Focus is cleared once before and once after the code text is set.
			TransactionHKStock.setStockCode(page, (String) msg.obj);
			TransactionHKStock.getStockCodeInput(page).setText((String) msg.obj);
			page.clearFocus();
			TransactionHKStock.applyStockCode(page, (String) msg.obj);
			break;
		case 8:
			// Unlike 3 and 6, the code field text is not written here.
			TransactionHKStock.closeSearchPanelOf(page, false);
			page.clear(false);
			TransactionHKStock.applyStockCode(page, (String) msg.obj);
			break;
		case 1:
			TransactionHKStock.updateStockInfoOf(page, (AppointDataResult) msg.obj);
			break;
		case 4:
			TransactionHKStock.showMessageDialogOf(page, (MessageInfo) msg.obj);
			break;
		case 5:
			CustomToast.makeText(page.getContext(), page.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
			break;
		case 7: {
			// The holdings are filled only from a QueryResponse. Any other obj still recomputes
			// the panel's visibility from the current adapter.
			if (msg.obj instanceof QueryResponse) {
				TransactionHKStock.fillHoldingListOf(page, (QueryResponse) msg.obj);
			}
			LinearLayout view = (LinearLayout) page.findViewById(R.id.stock_search);
			// The stock_search panel shows only when a holdings adapter exists with at least one
			// row; otherwise it is GONE and takes no space.
			if (TransactionHKStock.getHoldingAdapter(page) != null && TransactionHKStock.getHoldingAdapter(page).getCount() > 0) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
			break;
		}
		case 2:
			TransactionHKStock.showConfirmDialogOf(page, (DataRecord) msg.obj);
			break;
		case 9:
			TransactionHKStock.showDangerDialogOf(page, (DataRecord) msg.obj);
			break;
		}
	}
}
