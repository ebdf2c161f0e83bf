/*
 * Dialog click handler whose onClick does nothing; the record it keeps is never read, so a click
 * adds no behaviour of its own.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;

public class RecordNoopClickListener3 implements DialogInterface.OnClickListener{

  final GuoJinRzrqWeituoRecord record;

  public RecordNoopClickListener3(GuoJinRzrqWeituoRecord rec) {
    record = rec;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }

}
