/*
 * Runnable that copies the record's hint text into its hint view unless the record's state is -1
 * or 3, in which case the view keeps its current text.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;

public class RecordRefreshTask implements Runnable {

  final GuoJinRzrqWeituoRecord record;

  public RecordRefreshTask(GuoJinRzrqWeituoRecord rec) {
    record = rec;
  }

  @Override
  public void run() {

    if (GuoJinRzrqWeituoRecord.getState(record) != -1
        && GuoJinRzrqWeituoRecord.getState(record) != 0x3) {

      GuoJinRzrqWeituoRecord.getHintView(record).setText(
          GuoJinRzrqWeituoRecord.getHintText(record));
    }
  }
}
