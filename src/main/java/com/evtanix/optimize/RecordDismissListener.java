/*
 * Dismiss listener that asks the record for a refresh when the dialog closes, but only if
 * refreshOnDismiss was true at construction; otherwise closing has no effect here.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;

public class RecordDismissListener implements DialogInterface.OnDismissListener {
	final GuoJinRzrqWeituoRecord record;
    final boolean refreshOnDismiss;

    public RecordDismissListener(GuoJinRzrqWeituoRecord record, boolean refreshOnDismiss) {
    	this.record = record;
        this.refreshOnDismiss = refreshOnDismiss;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    	if (this.refreshOnDismiss) {
    		GuoJinRzrqWeituoRecord.requestRefresh(this.record);
    	}
    }
}
