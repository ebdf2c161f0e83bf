/*
 * Handles clicks in the order-type dialog. A list tap (which >= 0) stores the chosen index on the
 * transaction, shows the matching label, copies the matching code and closes the dialog. A BUTTON2
 * click rereads the index stored on the transaction and applies its label and code again. A market
 * flag of "0" picks the primary label array and code vector, and "1" picks the secondary pair. A
 * null flag or any other value leaves the view and the code untouched.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqTransaction;

/** 市价委托方式选择监听器 */
public class ChoiceClickListener3 implements DialogInterface.OnClickListener{
    

    /**
     * Shared transaction whose index, order-type view and order-type tables every click reads or
     * updates.
     */
    final GuoJinRzrqTransaction transaction;
    
    /**
     * Last index this listener applied, seeded by the constructor and overwritten on each list tap
     * or BUTTON2 click.
     */
    private int selectedIndex;
    
    
    public ChoiceClickListener3(GuoJinRzrqTransaction transaction, int selectedIndex) {
        this.transaction = transaction;
        this.selectedIndex = selectedIndex;
    }

    public void onClick(DialogInterface dialog, int which) {
        
        String curText = GuoJinRzrqTransaction.getCodeInput(transaction).getText().toString();
        // List positions are zero or more, while DialogInterface button constants are negative, so
        // button clicks fall through to the branches below.
        if (which >= 0) {
            selectedIndex = which;
            GuoJinRzrqTransaction.setOrderTypeIndex(transaction, selectedIndex);
            if (GuoJinRzrqTransaction.getMarketFlag(transaction) != null) {
                if (GuoJinRzrqTransaction.getMarketFlag(transaction).equals("0")) {
                    // The same index picks from both the label array and the code vector, so the
                    // two must share one order. For example, index 2 shows label [2] and stores
                    // code element 2.
                    GuoJinRzrqTransaction.getOrderTypeView(transaction).setText(GuoJinRzrqTransaction.getPrimaryOrderTypes(transaction)[GuoJinRzrqTransaction.getOrderTypeIndex(transaction)]);
                    GuoJinRzrqTransaction.setOrderTypeCode(transaction, (String)GuoJinRzrqTransaction.getPrimaryOrderTypeCodes(transaction).elementAt(GuoJinRzrqTransaction.getOrderTypeIndex(transaction)));
                } else if (GuoJinRzrqTransaction.getMarketFlag(transaction).equals("1")) {
                    GuoJinRzrqTransaction.getOrderTypeView(transaction).setText(GuoJinRzrqTransaction.getSecondaryOrderTypes(transaction)[GuoJinRzrqTransaction.getOrderTypeIndex(transaction)]);
                    GuoJinRzrqTransaction.setOrderTypeCode(transaction, (String)GuoJinRzrqTransaction.getSecondaryOrderTypeCodes(transaction).elementAt(GuoJinRzrqTransaction.getOrderTypeIndex(transaction)));
                }
            }
            // Only a list tap dismisses here, so choosing a row closes the dialog at once.
            dialog.dismiss();
        } else if(which == android.content.DialogInterface.BUTTON1){
        } else if(which == android.content.DialogInterface.BUTTON2){
            // Takes the index back from the transaction, so the label and code shown come from
            // that stored value and not from this listener's own field.
            selectedIndex = GuoJinRzrqTransaction.getOrderTypeIndex(transaction);
            if (GuoJinRzrqTransaction.getMarketFlag(transaction) != null) {
                if (GuoJinRzrqTransaction.getMarketFlag(transaction).equals("0")) {
                    GuoJinRzrqTransaction.getOrderTypeView(transaction).setText(GuoJinRzrqTransaction.getPrimaryOrderTypes(transaction)[GuoJinRzrqTransaction.getOrderTypeIndex(transaction)]);
                    GuoJinRzrqTransaction.setOrderTypeCode(transaction, (String)GuoJinRzrqTransaction.getPrimaryOrderTypeCodes(transaction).elementAt(GuoJinRzrqTransaction.getOrderTypeIndex(transaction)));
                } else if (GuoJinRzrqTransaction.getMarketFlag(transaction).equals("1")) {
                    GuoJinRzrqTransaction.getOrderTypeView(transaction).setText(GuoJinRzrqTransaction.getSecondaryOrderTypes(transaction)[GuoJinRzrqTransaction.getOrderTypeIndex(transaction)]);
                    GuoJinRzrqTransaction.setOrderTypeCode(transaction, (String)GuoJinRzrqTransaction.getSecondaryOrderTypeCodes(transaction).elementAt(GuoJinRzrqTransaction.getOrderTypeIndex(transaction)));
                }
            }
        }
        
    }

}
