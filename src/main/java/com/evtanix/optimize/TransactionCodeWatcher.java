/*
 * Watches the transaction page's code input and sends one code request when the text reaches six
 * characters. beforeTextChanged stores the old text. afterTextChanged re-arms the request flag
 * while the text is shorter than six characters; at exactly six it clears the flag, stores the
 * code and posts it with message code 8.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class TransactionCodeWatcher implements TextWatcher {

	final GuoJinRzrqTransaction transaction;

	public TransactionCodeWatcher(GuoJinRzrqTransaction rzrqTran) {
		transaction = rzrqTran;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		transaction.setPreviousText(transaction, s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is read from the input rather than from s. Typing 123456 posts once, and
		// another post needs the text to drop below six characters first; text longer than six
		// characters posts nothing.
		if (transaction.getCodeInput(transaction).getText() != null) {
			String wtbue = transaction.getCodeInput(transaction).getText().toString();
			if(wtbue.length() < 6){
				transaction.setCanRequest(transaction, true);
			}
			// 输入满6位代码时只请求一次
			if (wtbue.length() == 6 && (transaction.canRequest(transaction))) {
				transaction.setCanRequest(transaction, false);
				transaction.setStockCode(transaction, wtbue);
				transaction.postCodeMessage(transaction, wtbue, 8);
			}
		}
	}
}
