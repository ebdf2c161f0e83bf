/*
 * Per-row view holder for the RzrqJcYxWeituo list. Its constructors set only owner, leaving
 * itemView, rowIndex and rowData for the caller to fill.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqJcYxWeituo;

public class ListItemHolder3 {
    public View itemView;
    final RzrqJcYxWeituo owner;
    public int rowIndex;
    public CellItem rowData;

    private ListItemHolder3(RzrqJcYxWeituo owner) {
        this.owner = owner;
    }

    public ListItemHolder3(RzrqJcYxWeituo owner, RzrqJcYxWeituoTextWatcher watcher) {
        this(owner);
    }
}
