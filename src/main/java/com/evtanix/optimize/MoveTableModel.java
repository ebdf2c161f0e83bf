/*
 * TableModel for WeiTuoChicangStockListMove that starts at row 0 and takes its column ids and
 * values from the move screen when it is constructed.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoChicangStockListMove;

public class MoveTableModel extends TableModel {
    final WeiTuoChicangStockListMove move;

    public MoveTableModel(WeiTuoChicangStockListMove move) {
        super(move);
        this.move = move;
        this.startRow = 0;
        this.columnIds = WeiTuoChicangStockListMove.getModelIds(move);
        this.values = WeiTuoChicangStockListMove.getModelValues(move);
    }
}
