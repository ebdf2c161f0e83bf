/*
 * Table model for the transfer record page. Its row and column counts are taken from the page
 * once, when it is built.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqYzzzTransferRecord;

public class TransferRecordAdapter extends TableModel {
    final RzrqYzzzTransferRecord record;

    public TransferRecordAdapter(RzrqYzzzTransferRecord record) {
        super(record);
        this.record = record;
        this.rowCount = RzrqYzzzTransferRecord.getRows(this.record);
        this.columnCount = RzrqYzzzTransferRecord.getColumns(this.record);
    }
}
