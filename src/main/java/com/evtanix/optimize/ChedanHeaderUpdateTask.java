/*
 * Sets a ChedanHeaderModel and header values on the component's header view, attaches that header
 * to its list view and refreshes simpleListAdapter if one exists. It touches views, so it has to
 * run on the UI thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hbjj.HbjjWtChedan;

public class ChedanHeaderUpdateTask implements Runnable {
    final HbjjWtChedan chedan;

    final ChedanHeaderModel model;

    final String[] values;

    public ChedanHeaderUpdateTask(HbjjWtChedan chedan, ChedanHeaderModel model,
                                  String[] values) {
        this.chedan = chedan;
        this.model = model;
        this.values = values;
    }

    public void run() {
        // The model is set before setValues, whose colours come from HbjjWtChedan.getHeaderColors.
        chedan.header.setModel(model);
        chedan.header.setValues(values, HbjjWtChedan.getHeaderColors(chedan));

        chedan.listview.setListHeader(chedan.header);

        if (chedan.simpleListAdapter != null) {
            chedan.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
