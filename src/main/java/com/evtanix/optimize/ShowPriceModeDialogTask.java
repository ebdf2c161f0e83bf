/*
 * Builds and shows the market-order price-mode dialog. It lists the first or the second name table
 * according to the market type and preselects the transaction's current index. One listener
 * receives both row picks (position 0 or more) and the cancel button (a negative button code).
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

public class ShowPriceModeDialogTask implements Runnable {
	final RzrqTransaction transaction;
    public ShowPriceModeDialogTask(RzrqTransaction transaction){
    	this.transaction=transaction;
    }
    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(transaction.getContext());
        builder.setTitle("市价委托方式");
        String s = RzrqTransaction.getStockCodeEdit(transaction).getText().toString();
        
        // With a null market type no dialog appears. With a type other than "0" or "1", a dialog
        // with only the title and the cancel button is shown.
        if(RzrqTransaction.getMarketType(transaction)!=null){
            if(RzrqTransaction.getMarketType(transaction).equals("0")){
                builder.setSingleChoiceItems(RzrqTransaction.getFirstPriceModeNames(transaction), RzrqTransaction.getPriceModeIndex(transaction),
                        RzrqTransaction.getPriceModeListener(transaction));
            }else if(RzrqTransaction.getMarketType(transaction).equals("1")){
                builder.setSingleChoiceItems(RzrqTransaction.getSecondPriceModeNames(transaction), RzrqTransaction.getPriceModeIndex(transaction),
                        RzrqTransaction.getPriceModeListener(transaction));
            }
            
            builder.setNegativeButton("取消", RzrqTransaction.getPriceModeListener(transaction));
            builder.show();
        }
    }
};
