/*
 * Runnable that installs a table model and header values on RzrqZrtYyjrReturnApply's header and
 * attaches that header to the list view.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrReturnApply;

public class ReturnApplyHeaderUpdater implements Runnable {
    final RzrqZrtYyjrReturnApply apply;
    final ReturnApplyRequest model;
    final String[] values;

    public ReturnApplyHeaderUpdater(RzrqZrtYyjrReturnApply instance, ReturnApplyRequest model, String[] values2) {
        this.apply = instance;
        this.model = model;
        this.values = values2;
    }

    @Override
    public void run() {
        // Model first, then values with the apply's column ids, then attach; the adapter refresh
        // comes last and is skipped while the adapter is null.
        apply.header.setModel(model);
        apply.header.setValues(values, RzrqZrtYyjrReturnApply.getColumnIds(apply));
        apply.listview.setListHeader(apply.header);
        if (apply.simpleListAdapter != null) {
            apply.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
