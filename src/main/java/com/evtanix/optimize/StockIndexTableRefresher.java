/*
 * A Runnable that installs captured StockIndexData into the table's adapter and redraws it. It
 * then applies a list position stored on the HexinApplication, if any, and clears it so it is
 * applied only once.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.StockIndexTable;
import com.evtanix.plat.android.HexinApplication;

/**
 * 股指表格数据刷新的外部类
 * 
 */
public class StockIndexTableRefresher implements Runnable{
    
    final StockIndexTable table;
    final StockIndexData data;
    
    public StockIndexTableRefresher(StockIndexTable table, StockIndexData data) {
        this.table = table;
        this.data = data;
    }

    @Override
    public void run() {
        // With no adapter, neither the data nor the stored position is applied.
        if (StockIndexTable.getTableAdapter(table) != null) {
            StockIndexTable.getTableAdapter(table).setData(this.data);
            StockIndexTable.getTableAdapter(table).notifyDataSetChanged();
            
            ListSelection selection = ((HexinApplication)this.table.getContext()
                    .getApplicationContext()).getListPosition();
            
            // A stored position of -1 is skipped and also left stored, not cleared.
            if(selection!=null && selection.position != -1){
                table.setSelection(selection.position);
                ((HexinApplication)this.table.getContext().getApplicationContext())
                                .setListPosition(null);
            }
        }
    }
}
