/*
 * Applies a new model and new column titles to the page's list header on the UI thread. It then
 * reattaches the header, refreshes the adapter if one exists, and marks the data ready.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zjZjdb;

/**
 * ZjZjdbTableRefreshRunnable - 在界面线程更新表头并刷新列表
 */
public class ZjZjdbTableRefreshRunnable implements Runnable {

    final zjZjdb fundAllocationView;
    final ZjZjdbTableModel model;
    final String[] titles;

    public ZjZjdbTableRefreshRunnable(zjZjdb fundAllocationView, ZjZjdbTableModel model, String[] titles) {
        this.fundAllocationView = fundAllocationView;
        this.model = model;
        this.titles = titles;
    }

    @Override
    public void run() {
        fundAllocationView.header.setModel(model);
        fundAllocationView.header.setValues(titles, zjZjdb.getColumnIndexes(fundAllocationView));
        fundAllocationView.listview.setListHeader(fundAllocationView.header);
        // The adapter may not exist yet; in that case the header is still updated and the data is
        // still marked ready.
        if (fundAllocationView.simpleListAdapter != null) {
            fundAllocationView.simpleListAdapter.notifyDataSetChanged();
        }
        // Set last, so the ready flag turns on only after the header shows the new model.
        zjZjdb.setDataReady(fundAllocationView, true);
    }
}
