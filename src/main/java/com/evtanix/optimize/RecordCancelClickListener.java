/*
 * Dialog button handler that dismisses the dialog and then clears the record's dialog-showing flag
 * through setDialogShowing(false).
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;

public class RecordCancelClickListener implements DialogInterface.OnClickListener{

  final GuoJinRzrqWeituoRecord record;

  public RecordCancelClickListener(GuoJinRzrqWeituoRecord rec) {
    record = rec;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    GuoJinRzrqWeituoRecord.setDialogShowing(record, false);
  }
}
