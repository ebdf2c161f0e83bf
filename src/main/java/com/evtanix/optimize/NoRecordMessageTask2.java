/*
 * Runnable that shows the record's message dialog with type 0 and the no_record_return string,
 * read from the record's resources when it runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;
import com.evtanix.plat.android.YintaiSecurity.R;

public class NoRecordMessageTask2 implements Runnable{

  final GuoJinRzrqWeituoRecord record;

  public NoRecordMessageTask2(GuoJinRzrqWeituoRecord rec){
    record = rec;
  }

  @Override
  public void run() {
    record.showMsgDialog(0,
        record.getResources().getString(R.string.no_record_return));
  }
}
