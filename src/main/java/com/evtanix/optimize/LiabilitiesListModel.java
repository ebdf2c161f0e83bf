package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqLiabilities;

/**
 * Empty table model for the RzrqLiabilities list. It starts with zero rows, and its column ids and
 * names are taken from the owner at construction.
 */
public class LiabilitiesListModel extends TableModel {
    final RzrqLiabilities owner;

    public LiabilitiesListModel(RzrqLiabilities owner) {
        super(owner);
        this.owner = owner;
        this.rowCount = 0;
        this.columnIds = RzrqLiabilities.getModelIds(owner);
        this.columnNames = RzrqLiabilities.getModelData(owner);
    }
}
