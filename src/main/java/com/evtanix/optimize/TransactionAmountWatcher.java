/*
 * Volume-field watcher that keeps the amount label equal to price times volume, and hides the
 * label when either field is empty.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

public class TransactionAmountWatcher implements android.text.TextWatcher {
	final Transaction transaction;
	public TransactionAmountWatcher(Transaction transaction){
		this.transaction = transaction;
	}
	
	@Override
	public void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence charsequence, int start, int before, int count) {
		
	}
	
	@Override
	public void afterTextChanged(Editable editable) {
		String volume = editable.toString();
		String price = Transaction.getPriceInput(transaction).getText().toString();
		if (volume != null && !"".equals(volume) && price != null && !"".equals(price)) {
			try {
				// Volume must be a whole number: price "12.5" and volume "200" give 2500.0. Volume
				// "1.5" throws NumberFormatException, which is printed and leaves the label
				// unchanged.
				double res = Double.parseDouble(price) * Integer.parseInt(volume);
				Transaction.getCouldBuyVolumeText(transaction).setText("￥" + Transaction.getPriceFormatOf(transaction,price).format(res));

				// Only an INVISIBLE label is made visible, so a label that was set to GONE stays
				// hidden.
				if (Transaction.getCouldBuyVolumeText(transaction).getVisibility() == View.INVISIBLE){
					Transaction.getCouldBuyVolumeText(transaction).setVisibility(View.VISIBLE);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			Transaction.getCouldBuyVolumeText(transaction).setVisibility(View.INVISIBLE);
		}
	}
}
