/*
 * Runnable that parses a QueryResponse into the common list's items and then refreshes the list
 * view through its adapter.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoChicangStockListCommon;

public class ChicangRefreshTask implements Runnable {
    final WeiTuoChicangStockListCommon common;
    final QueryResponse data;

    public ChicangRefreshTask(WeiTuoChicangStockListCommon common, QueryResponse data) {
        this.common = common;
        this.data = data;
    }

    @Override
    public void run() {
        // A result of zero or less leaves the list and adapter untouched, so an empty or failed
        // parse keeps the rows already shown.
        if (WeiTuoChicangStockListCommon.parseStockItemsFor(common, this.data) <= 0) return;
        // The list is set GONE while the adapter is notified and made VISIBLE again afterwards, so
        // the data change happens while the list is hidden.
        WeiTuoChicangStockListCommon.getListView(common).setVisibility(View.GONE);
        WeiTuoChicangStockListCommon.getAdapter(common).notifyDataSetChanged();
        WeiTuoChicangStockListCommon.getListView(common).setVisibility(View.VISIBLE);
    }
}
