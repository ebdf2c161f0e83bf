/*
 * Runnable that copies the record's hint text into its hint view, skipping the update while the
 * record's state is -1 or 3.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;

public class RecordTextUpdater implements Runnable {
	final GuoJinRzrqWeituoRecord record;

	public RecordTextUpdater(GuoJinRzrqWeituoRecord record) {
		this.record = record;
	}

	@Override
	public void run() {
		if (GuoJinRzrqWeituoRecord.getState(record) != -1 && GuoJinRzrqWeituoRecord.getState(record) != 3) {
			GuoJinRzrqWeituoRecord.getHintView(record).setText(GuoJinRzrqWeituoRecord.getHintText(record));
		} 
	}
}
