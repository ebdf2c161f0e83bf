package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.GuoJinTransactionNew;

/**
 * Text watcher for the code input that reports the text before each change to the transaction view
 * and ignores the other two callbacks.
 */
public class TransactionTextWatcher implements TextWatcher {

	final GuoJinTransactionNew transaction;

	public TransactionTextWatcher(GuoJinTransactionNew guojintransactionnew) {
		transaction = guojintransactionnew;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		//DO NOTHING
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
		//把改变前的字符串交给交易界面；
		GuoJinTransactionNew.beforeCodeTextChanged(transaction, charsequence.toString());
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		//DO NOTHING
	}
}
