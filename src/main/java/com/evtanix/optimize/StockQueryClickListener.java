/*
 * Query button handler that closes the optional dialog, re-enables the confirm button and posts a
 * message to the transaction's handler. A code shorter than six characters is wrapped as a type-0
 * TipMessage with the stock_not_exist text, in a message whose what stays at its default 0.
 * Otherwise it posts code 3 with the code text.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.os.Message;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;
import com.evtanix.plat.android.YintaiSecurity.R;

public class StockQueryClickListener implements View.OnClickListener {
	final RzrqTransaction transaction;
	final Dialog dialog;
	public StockQueryClickListener(RzrqTransaction transaction,Dialog dialog){
	    this.transaction=transaction;
	    this.dialog=dialog;
	}
    @Override
    public void onClick(View v) {
        TipMessage it = new TipMessage(transaction);
        final Message msg = new Message();
        if (dialog != null) {
            dialog.dismiss();
        }
        RzrqTransaction.getConfirmButton(transaction).setClickable(true);
        String seq = RzrqTransaction.getStockCodeEdit(transaction).getText().toString();
        if(seq.length() < 6){
            TipMessage.setType(it, 0);
            TipMessage.setMessage(it, transaction.getResources().getString(R.string.stock_not_exist));
            msg.obj = it;
            RzrqTransaction.getHandler(transaction).sendMessage(msg);
        }else{
            // Code 3 makes RzrqHandler clear the form and disable search before filling in the
            // field, so the stock is queried only once.
            msg.what = 3;
            msg.obj = RzrqTransaction.getStockCodeEdit(transaction).getText().toString();
            RzrqTransaction.getHandler(transaction).sendMessage(msg);
        }
    }
};
