/*
 * Table model for the record list header; it starts at row 0 and reads the owner's column ids and
 * names only once, in the constructor.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;

public class RecordHeaderModel extends TableModel {
    final GuoJinRzrqWeituoRecord owner;

    public RecordHeaderModel(GuoJinRzrqWeituoRecord owner) {
        super(owner);
        this.owner = owner;
        this.startRow = 0;
        this.columnIds = GuoJinRzrqWeituoRecord.getColumnIds(owner);
        this.columnNames = GuoJinRzrqWeituoRecord.getColumnNames(owner);
    }
}
