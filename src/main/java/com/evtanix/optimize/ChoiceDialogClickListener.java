/*
 * Handles clicks in the single-choice price-mode dialog of a RzrqTransaction. A list pick stores
 * the new index on the transaction, updates the price-mode label and code from the first or second
 * name and code tables according to the market type, and then closes the dialog. The negative
 * button applies the transaction's current index again without changing it. Both paths require
 * each name array and its code list to be aligned by index.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

public class ChoiceDialogClickListener implements DialogInterface.OnClickListener{
	
	final RzrqTransaction transaction;
	/**
	 * Seeded by the constructor and overwritten on each handled click; the views read the
	 * transaction's own index, not this copy.
	 */
	private int selectedIndex;
	public ChoiceDialogClickListener(RzrqTransaction transaction,int selectedIndex){
		this.transaction=transaction;
		this.selectedIndex=selectedIndex;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	
    	String flag = RzrqTransaction.getStockCodeEdit(transaction).getText().toString();

        // Android passes the row position (0 or more) for list items and a negative constant for
        // dialog buttons, so this test separates a selection from a button press.
        if(which >= 0){
            selectedIndex = which;
            RzrqTransaction.setPriceModeIndex(transaction, selectedIndex);
            // Market type "0" uses the first tables and "1" the second. With null or any other
            // value the label and code stay as they were, but the index is still stored. Example:
            // which = 2 with market "1" shows the third second-table name and stores the third
            // second-table code.
            if(RzrqTransaction.getMarketType(transaction)!=null){
                if(RzrqTransaction.getMarketType(transaction).equals("0")){
                    RzrqTransaction.getPriceModeView(transaction).setText(RzrqTransaction.getFirstPriceModeNames(transaction)[RzrqTransaction.getPriceModeIndex(transaction)]);
                    RzrqTransaction.setPriceModeCode(transaction, (String) RzrqTransaction.getFirstPriceModeCodes(transaction).elementAt(
                    		RzrqTransaction.getPriceModeIndex(transaction)));
                }else if(RzrqTransaction.getMarketType(transaction).equals("1")){
                    RzrqTransaction.getPriceModeView(transaction).setText(RzrqTransaction.getSecondPriceModeNames(transaction)[RzrqTransaction.getPriceModeIndex(transaction)]);
                    RzrqTransaction.setPriceModeCode(transaction, (String) RzrqTransaction.getSecondPriceModeCodes(transaction).elementAt(RzrqTransaction
                            .getPriceModeIndex(transaction)));
                } 
            }
            

            // Only a list pick dismisses here; the negative button belongs to a standard
            // AlertDialog, which closes the dialog itself.
            dialog.dismiss();
        }else if(which == DialogInterface.BUTTON_NEGATIVE){
            // Cancelling redraws the label and code from the index already stored on the
            // transaction, so an earlier pick is kept.
            selectedIndex = RzrqTransaction.getPriceModeIndex(transaction);
            if(RzrqTransaction.getMarketType(transaction)!=null){
                if(RzrqTransaction.getMarketType(transaction).equals("0")){
                    RzrqTransaction.getPriceModeView(transaction).setText(RzrqTransaction.getFirstPriceModeNames(transaction)[RzrqTransaction.getPriceModeIndex(transaction)]);
                    RzrqTransaction.setPriceModeCode(transaction, (String) RzrqTransaction.getFirstPriceModeCodes(transaction).elementAt(RzrqTransaction.getPriceModeIndex(transaction)));
                }else if(RzrqTransaction.getMarketType(transaction).equals("1")){
                    RzrqTransaction.getPriceModeView(transaction).setText(RzrqTransaction.getSecondPriceModeNames(transaction)[RzrqTransaction.getPriceModeIndex(transaction)]);
                    RzrqTransaction.setPriceModeCode(transaction, (String) RzrqTransaction.getSecondPriceModeCodes(transaction).elementAt(RzrqTransaction.getPriceModeIndex(transaction)));
                }
                
            }
        }
	}
};
