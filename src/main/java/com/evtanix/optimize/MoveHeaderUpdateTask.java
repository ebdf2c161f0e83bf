/*
 * Runnable that installs a MoveTableModel and header strings on the move screen's header, attaches
 * the header to its list view and refreshes the list adapter.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoChicangStockListMove;

public class MoveHeaderUpdateTask implements Runnable {
    final WeiTuoChicangStockListMove move;
    final MoveTableModel model;
    final String[] headers;

    public MoveHeaderUpdateTask(WeiTuoChicangStockListMove move, MoveTableModel model, String[] headers) {
        this.move = move;
        this.model = model;
        this.headers = headers;
    }

    @Override
    public void run() {
        this.move.header.setModel(this.model);
        this.move.header.setValues(this.headers, WeiTuoChicangStockListMove.getHeaderParams(this.move));
        this.move.listview.setListHeader(this.move.header);
        // The adapter may not exist yet, in which case only the header is updated.
        if (this.move.simpleListAdapter != null) {
            this.move.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
