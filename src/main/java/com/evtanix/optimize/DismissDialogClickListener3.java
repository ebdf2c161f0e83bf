/*
 * Dialog click listener that closes its dialog whatever button was pressed.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

public class DismissDialogClickListener3 implements
        DialogInterface.OnClickListener {

    final GuoJinRzrqFinancingMark owner;

    public DismissDialogClickListener3(GuoJinRzrqFinancingMark owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so every button behaves the same.
        dialog.dismiss();
    }

}
