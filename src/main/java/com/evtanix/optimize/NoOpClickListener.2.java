/*
 * Dialog button listener whose click does nothing, whichever button was pressed. The stored
 * transaction is never read.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqTransaction;

/** 空操作点击事件 */
public class NoOpClickListener implements DialogInterface.OnClickListener{
    
    final GuoJinRzrqTransaction transaction;
    
    public NoOpClickListener(GuoJinRzrqTransaction transaction) {
        this.transaction = transaction;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
