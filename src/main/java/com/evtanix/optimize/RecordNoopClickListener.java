/*
 * Dialog click listener whose onClick does nothing for any button, so it changes neither the
 * dialog nor the record.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;

public class RecordNoopClickListener implements DialogInterface.OnClickListener {
	final GuoJinRzrqWeituoRecord record;
	public RecordNoopClickListener(GuoJinRzrqWeituoRecord record) {
		this.record = record;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
