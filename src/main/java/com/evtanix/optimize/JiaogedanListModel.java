/*
 * Empty table model for the RzrqJiaogedan list. It starts with zero rows, and its column ids and
 * names are taken from the owner at construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqJiaogedan;

public class JiaogedanListModel extends TableModel {
    final RzrqJiaogedan owner;

    public JiaogedanListModel(RzrqJiaogedan owner) {
        super(owner);
        this.owner = owner;
        this.rowCount = 0;
        this.columnIds = RzrqJiaogedan.getModelIds(owner);
        this.columnNames = RzrqJiaogedan.getModelData(owner);
    }
}
