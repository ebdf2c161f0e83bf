package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.GuoJinTransactionNew;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * Runs updates of the transaction view on this handler's thread, chosen by message code. Codes 8,
 * 6 and 3 switch to a new stock from a String in obj, with different clearing and selection flags.
 * Codes 1, 9, 2 and 4 pass typed results to static handlers, 7 refreshes the search drop-down and
 * 5 shows a login notice.
 */
public class TransactionHandler3 extends Handler {

	final GuoJinTransactionNew transaction;

	public TransactionHandler3(GuoJinTransactionNew guojintransactionnew) {
		transaction = guojintransactionnew;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 1:
			GuoJinTransactionNew.handleAppointData(transaction,
					(AppointDataResult) message.obj);
			break;

		case 8:
			// Code 8 marks the code as not selected and calls clear(false) before loading the
			// stock.
			GuoJinTransactionNew.setCodeSelected(transaction, false);
			transaction.clear(false);
			GuoJinTransactionNew.updateStock(transaction, (String) message.obj);
			break;
			
		case 6:
			// Code 6 marks the code as selected, clears with true, writes obj into the name label
			// when that label exists, drops focus and loads the stock; focus is cleared both
			// before and after the label write.
			GuoJinTransactionNew.setCodeSelected(transaction, true);
			transaction.clear(true);
			transaction.clearFocus();
			if (GuoJinTransactionNew.getStockNameView(transaction) != null)
				GuoJinTransactionNew.getStockNameView(transaction).setText(
						(String) message.obj);
			transaction.clearFocus();
			GuoJinTransactionNew.updateStock(transaction, (String) message.obj);
			break;

		case 3:
			// Code 3 clears with true and shows obj like code 6 but leaves the selected flag and
			// focus as they are.
			transaction.clear(true);
			if (GuoJinTransactionNew.getStockNameView(transaction) != null)
				GuoJinTransactionNew.getStockNameView(transaction).setText(
						(String) message.obj);
			GuoJinTransactionNew.updateStock(transaction, (String) message.obj);
			break;

		case 9:
			GuoJinTransactionNew.handleSecondaryRecord(transaction, (DataRecord) message.obj);
			break;
			
		case 2:
			GuoJinTransactionNew.handleDataRecord(transaction,
					(DataRecord) message.obj);
			break;

		case 4:
			GuoJinTransactionNew.handleSearchState(transaction,
					(SearchStateHolder) message.obj);
			break;

		case 7://根据搜索结果数量显示或隐藏下拉框；
			// Other objects skip the data update, yet the drop-down visibility is still recomputed
			// from the adapter's current count.
			if (message.obj instanceof QueryResponse)
				GuoJinTransactionNew.handleListData(transaction,
						(QueryResponse) message.obj);
			LinearLayout linearlayout = (LinearLayout) transaction
					.findViewById(R.id.stock_search);
			if (GuoJinTransactionNew.getSearchAdapter(transaction).getCount() > 0) {
				linearlayout.setVisibility(View.VISIBLE);
			} else {
				linearlayout.setVisibility(View.GONE);
			}
			break;

		case 5:
			// 4000 and 1 are passed through to CustomToast unchanged.
			CustomToast.makeText(transaction.getContext(),
					transaction.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
			//请先登录！
			break;
		}
		
	}
}
