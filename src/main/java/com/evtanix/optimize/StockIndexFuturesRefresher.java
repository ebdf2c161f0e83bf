/*
 * A Runnable that installs a captured StockIndexFuturesData into the table's adapter and notifies
 * the list to redraw.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.StockIndexFuturesTable;

/**
 * 股指期货表格数据刷新的外部类
 * 
 * 
 */

public class StockIndexFuturesRefresher implements Runnable{
    
    final StockIndexFuturesTable table;
    final StockIndexFuturesData data;
    
    public StockIndexFuturesRefresher(StockIndexFuturesTable table, StockIndexFuturesData data) {
        this.table = table;
        this.data = data;
    }

    @Override
    public void run() {
        // When the table has no adapter yet, run does nothing and the data is dropped.
        if (StockIndexFuturesTable.getTableAdapter(table) != null) {
            StockIndexFuturesTable.getTableAdapter(table).setData(this.data);
            StockIndexFuturesTable.getTableAdapter(table).notifyDataSetChanged();
        }
    }
}
