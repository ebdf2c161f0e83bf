/*
 * Runnable that gives the record page's header a table model and values, places that header on the
 * page's list, and refreshes the list adapter if one exists.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqYzzzTransferRecord;

public class TransferRecordHeaderUpdater implements Runnable {
    final RzrqYzzzTransferRecord record;
    final TransferRecordAdapter model;
    final String[] values;

    public TransferRecordHeaderUpdater(RzrqYzzzTransferRecord record, TransferRecordAdapter model, String[] values) {
        this.record = record;
        this.model = model;
        this.values = values;
    }

    @Override
    public void run() {
        record.header.setModel(model);
        // The values are paired with the page's header ids in this same call.
        record.header.setValues(this.values, RzrqYzzzTransferRecord.getHeaderIds(this.record));
        record.listview.setListHeader(record.header);
        // A missing adapter skips the refresh instead of throwing.
        if (record.simpleListAdapter != null) {
            record.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
