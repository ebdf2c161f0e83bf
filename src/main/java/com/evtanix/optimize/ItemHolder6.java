/*
 * Mutable holder that pairs a cell item, its position and its view for a transaction. The public
 * constructor ignores its CodeInputWatcher6 argument and delegates to the private one.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class ItemHolder6 {
    
    final GuoJinRzrqTransaction transaction;
    
    
    public CellItem item;
    
    public int position;
    
    public View view;
    
    
    private ItemHolder6(GuoJinRzrqTransaction transaction) {
        this.transaction = transaction;
    }

    public ItemHolder6(GuoJinRzrqTransaction transaction, CodeInputWatcher6 ignored) {
        this(transaction);
    }
}
