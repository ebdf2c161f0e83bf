/*
 * Routes messages to a Transaction's static helpers by their what value and casts msg.obj to the
 * type each case expects: a String code for 3, 6 and 8, a quote result for 1, a TransactionItem
 * for 4, a QueryResponse for 7 and a DataRecord for 2 and 9. Values with no case are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.plat.android.YintaiSecurity.R;

public class TransactionHandler extends Handler {

	final Transaction transaction;
	
	public TransactionHandler(final Transaction t) {
		this.transaction = t;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Sets a code: clears with true, fills the code input if there is one, then applies the
		// code. Case 6 adds a search call and clears focus, while case 8 clears with false and
		// leaves the input untouched.
		case 3: {
			this.transaction.clear(true);
			if (Transaction.getStockCodeInput(this.transaction) != null)
				Transaction.getStockCodeInput(this.transaction).setText((String) msg.obj);
			Transaction.applyStockCodeFor(this.transaction, (String) msg.obj);
			break;
		}
		case 6: {
			Transaction.tryShowSearch(this.transaction, true);
			this.transaction.clear(true);
			this.transaction.clearFocus();
			if (Transaction.getStockCodeInput(this.transaction) != null)
				Transaction.getStockCodeInput(this.transaction).setText((String) msg.obj);
			this.transaction.clearFocus();
			Transaction.applyStockCodeFor(this.transaction, (String) msg.obj);
			break;
		}
		case 8: {
			Transaction.tryShowSearch(this.transaction, false);
			this.transaction.clear(false);
			Transaction.applyStockCodeFor(this.transaction, (String) msg.obj);
			break;
		}
		case 1: {
			Transaction.dispatchQuote(this.transaction, (AppointDataResult) msg.obj);
			break;
		}
		case 4: {
			Transaction.showMessageFor(this.transaction, (TransactionItem) msg.obj);
			break;
		}
		case 5: {
			CustomToast.makeText(this.transaction.getContext(), this.transaction.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
			break;
		}
		case 7: {
			// The instanceof check lets a non-QueryResponse payload skip the dispatch while the
			// search area visibility below is still updated.
			if(msg.obj instanceof QueryResponse == true){
				Transaction.dispatchStockList(this.transaction, (QueryResponse)msg.obj);
			}
			LinearLayout view = (LinearLayout)this.transaction.findViewById(R.id.stock_search);
			// The search area is shown only while the adapter has at least one row; a null adapter
			// or a count of zero hides it.
			if(Transaction.getChicangAdapter(this.transaction) != null && Transaction.getChicangAdapter(this.transaction).getCount() > 0){
				view.setVisibility(View.VISIBLE);
			}else{
				view.setVisibility(View.GONE);
			}
			break;
		}
		case 2:{
			Transaction.dispatchError(this.transaction, (DataRecord)msg.obj);
			break;
		}
		case 9:{
			Transaction.dispatchDanger(this.transaction, (DataRecord)msg.obj);
			break;
		}
		}
	}
}
