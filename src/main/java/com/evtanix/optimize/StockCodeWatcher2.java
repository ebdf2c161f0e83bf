/*
 * Watches the stock code field and starts a lookup when exactly six characters are present. The
 * transaction's search-enabled flag limits this to one query per code: the flag is set again
 * whenever the text is shorter than six characters, and cleared when the query is posted as
 * message 8.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

public class StockCodeWatcher2 implements TextWatcher {
	
	final RzrqTransaction transaction;
	public StockCodeWatcher2(RzrqTransaction transaction){
	    this.transaction=transaction;
	}
    
    public void beforeTextChanged(CharSequence s, int start,
            int count, int after) {
        // Stores the text from before each edit on the transaction.
        RzrqTransaction.setLastStockCode(transaction, s.toString());
    }
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    public void afterTextChanged(final Editable s) {
        if(RzrqTransaction.getStockCodeEdit(transaction).getText()!=null){
            String seq = RzrqTransaction.getStockCodeEdit(transaction).getText().toString();
            if(seq.length() < 6){
                RzrqTransaction.setStockSearchEnabled(transaction, true);
            }
            if(seq.length() == 6){
                // Example: typing "600000" sends one query. Deleting a digit re-enables search, so
                // retyping the digit sends another. Text that is set while search is disabled
                // sends none.
                if(RzrqTransaction.isStockSearchEnabled(transaction)){
                    RzrqTransaction.setStockSearchEnabled(transaction, false);
                    RzrqTransaction.setStockCode(transaction, seq);
                    RzrqTransaction.sendStockMessage(transaction, seq, 8);
                }
            }
        }
    }
}
