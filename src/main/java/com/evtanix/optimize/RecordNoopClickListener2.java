/*
 * Click listener that does nothing, for a dialog button whose click needs no action beyond what
 * the dialog does by itself.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;

public class RecordNoopClickListener2 implements DialogInterface.OnClickListener {
    final GuoJinRzrqWeituoRecord owner;

    public RecordNoopClickListener2(GuoJinRzrqWeituoRecord owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
