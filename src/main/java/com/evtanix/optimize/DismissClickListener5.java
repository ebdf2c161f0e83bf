/*
 * Dialog button listener that only dismisses the dialog it belongs to; the owner reference is kept
 * but onClick never uses it.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

public class DismissClickListener5 implements DialogInterface.OnClickListener {
    final GuoJinRzrqFinancingMark owner;
    
    public DismissClickListener5(GuoJinRzrqFinancingMark owner)
    {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
