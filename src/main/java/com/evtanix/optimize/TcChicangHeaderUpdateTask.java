/*
 * Applies a header model and values to a RzrqZxTcChicang panel as a Runnable. It then reattaches
 * the header to the list view and refreshes the adapter when one exists.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqZxTcChicang;

public class TcChicangHeaderUpdateTask implements Runnable {

    final RzrqZxTcChicang panel;
    final TcChicangHeaderModel model;
    final String[] headerValues;

    public TcChicangHeaderUpdateTask(RzrqZxTcChicang panel, TcChicangHeaderModel model, String[] headerValues) {
        this.panel = panel;
        this.model = model;
        this.headerValues = headerValues;
    }

    @Override
    public void run() {
        panel.header.setModel(model);
        // The panel's header titles are passed with the values.
        panel.header.setValues(headerValues, RzrqZxTcChicang.getHeaderTitles(panel));
        panel.listview.setListHeader(panel.header);
        // The adapter may not exist yet; in that case only the header is updated.
        if (panel.simpleListAdapter != null) {
            panel.simpleListAdapter.notifyDataSetChanged();
        }
    }

}
