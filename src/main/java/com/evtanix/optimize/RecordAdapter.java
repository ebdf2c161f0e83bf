/*
 * Table model for the record's list: rows start at 0, and the column ids and names are taken from
 * the record when it is constructed.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;

public class RecordAdapter extends TableModel {

  final GuoJinRzrqWeituoRecord record;
  
  public RecordAdapter(GuoJinRzrqWeituoRecord rec) {
    super(rec);
    record = rec;
    startRow = 0;
    super.columnIds = GuoJinRzrqWeituoRecord.getColumnIds(rec);
    columnNames = GuoJinRzrqWeituoRecord.getColumnNames(rec);
  }

}
