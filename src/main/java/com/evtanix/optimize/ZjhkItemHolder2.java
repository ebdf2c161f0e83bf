/*
 * Holder that ties a list cell's model, view and position together for the page; the second
 * constructor argument is ignored.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqZjhk;

public class ZjhkItemHolder2 {
    public CellItem model;
    public View view;
    public int position;
    final RzrqZjhk page;

    private ZjhkItemHolder2(RzrqZjhk page) {
        this.page = page;
    }

    public ZjhkItemHolder2(RzrqZjhk page, com.evtanix.optimize.CodeInputWatcher3 compilerMarker) {
        this(page);
    }
}
