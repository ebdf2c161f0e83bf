/*
 * Runnable that gives the record's header the supplied model and values, attaches that header to
 * the record's list view and tells the list adapter to redraw.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;

public class RecordHeaderUpdateTask2 implements Runnable{

  final GuoJinRzrqWeituoRecord record;

  final RecordAdapter model;

  final String[] values;

  public RecordHeaderUpdateTask2(GuoJinRzrqWeituoRecord rec, RecordAdapter ld, String[] v) {
    record = rec;
    model = ld;
    values = v;
  }

  @Override
  public void run() {
    record.header.setModel(model);
    // The values are paired with the header ids the record supplies.
    record.header.setValues(values, GuoJinRzrqWeituoRecord.getHeaderIds(record));
    record.listview.setListHeader(record.header);

    // The adapter may be null; skipping the notify then avoids a NullPointerException.
    if (record.simpleListAdapter != null) {
      record.simpleListAdapter.notifyDataSetChanged();
    }
  }

}
