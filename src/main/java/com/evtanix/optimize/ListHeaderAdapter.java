/*
 * TableModel for a KFSJJjjsh page's list header whose row and column counts are copied from the
 * page once, at construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsh;

public class ListHeaderAdapter extends TableModel {
    final KFSJJjjsh page;

    public ListHeaderAdapter(KFSJJjjsh page) {
        super(page);
        this.page = page;
        this.rowCount = KFSJJjjsh.getRowCount(page);
        this.columnCount = KFSJJjjsh.getColumnCount(page);
    }
}
