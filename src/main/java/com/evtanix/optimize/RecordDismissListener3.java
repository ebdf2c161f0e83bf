/*
 * Dismiss listener that asks the record to refresh once its dialog closes, but only when built
 * with refreshOnDismiss true; otherwise dismissal does nothing here.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;

public class RecordDismissListener3 implements DialogInterface.OnDismissListener{

  final GuoJinRzrqWeituoRecord record;

  final boolean refreshOnDismiss;

  public RecordDismissListener3(GuoJinRzrqWeituoRecord rec, boolean d){
    record = rec;
    refreshOnDismiss = d;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {

    if (refreshOnDismiss) {
      GuoJinRzrqWeituoRecord.requestRefresh(record);
    }
  }
}
