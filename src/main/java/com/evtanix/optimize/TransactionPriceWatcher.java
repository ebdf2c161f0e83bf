/*
 * Watcher that copies the field's text into the transaction's search key just before each change,
 * so the key holds the text from before the latest edit, not after it.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.Transaction;

public class TransactionPriceWatcher implements android.text.TextWatcher {

	final Transaction transaction;
	
	public TransactionPriceWatcher(Transaction transaction) {
		this.transaction = transaction;
	}
	
	@Override
	public void onTextChanged(CharSequence str, int start, int before, int count) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence str, int start, int count, int after) {
		Transaction.setSearchKey(transaction,str.toString());
	}
	
	@Override
	public void afterTextChanged(Editable editable) {

	}
}
