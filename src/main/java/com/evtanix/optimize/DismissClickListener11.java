/*
 * Dialog button listener that only closes its dialog, whichever button was pressed. The stored
 * transaction is never read.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class DismissClickListener11 implements DialogInterface.OnClickListener{
    
    final GuoJinRzrqTransaction transaction;
    
    
    public DismissClickListener11(GuoJinRzrqTransaction transaction) {
        this.transaction = transaction;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
