/*
 * Puts a header model and its values on the liabilities header view, attaches that header to the
 * list, then refreshes the list adapter if one exists. The values are paired with the header ids
 * from the liabilities object.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqLiabilities;

/** 标头部分更新任务 */
public class HeaderUpdateTask4 implements Runnable {
    
    final GuoJinRzrqLiabilities liabilities;
    
    final HeaderModel model;
    
    final String[] values;
    
    public HeaderUpdateTask4(GuoJinRzrqLiabilities liabilities, HeaderModel model, String[] values) {
        this.liabilities = liabilities;
        this.model = model;
        this.values = values;
    }

    public void run() {
        liabilities.header.setModel(model);
        liabilities.header.setValues(values, GuoJinRzrqLiabilities.getHeaderIds(liabilities));
        liabilities.listview.setListHeader(liabilities.header);
        // The adapter may be null, so it is notified only when set.
        if (liabilities.simpleListAdapter != null) {
            liabilities.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
