/*
 * Handler that turns messages about the record into UI work: what 1 shows a login reminder toast,
 * 2 hands a QueryResponse to handleTableResponse and 3 hands a DataRecord to handleTextResponse;
 * other codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RecordMessageHandler extends Handler{
  
  final GuoJinRzrqWeituoRecord record;
  
  /**
   * Built without a Looper, so messages are handled on the Looper of the thread that creates it.
   */
  private RecordMessageHandler(GuoJinRzrqWeituoRecord guoJinRzrqWeituoRecord) {
    record = guoJinRzrqWeituoRecord;
  }
  
  /**
   * The RecordRefreshTask argument is not kept; only the record is stored.
   */
  public RecordMessageHandler(GuoJinRzrqWeituoRecord guoJinRzrqWeituoRecord,
      RecordRefreshTask refresh) {
    this(guoJinRzrqWeituoRecord);
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 1:
      CustomToast.makeText(record.getContext(),
          record.getContext().getResources().getString(R.string.login_first), 4000,
          1).show();
      break;
    case 2:
      // msg.obj must be a QueryResponse here, and a DataRecord for what 3, or the cast throws
      // ClassCastException.
      GuoJinRzrqWeituoRecord.handleTableResponse(record, (QueryResponse) msg.obj);
      break;
    case 3:
      GuoJinRzrqWeituoRecord.handleTextResponse(record, (DataRecord) msg.obj);
      break;
    }
  }
}
