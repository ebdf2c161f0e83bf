/*
 * Bundles one cell's model, list position and view with the KFSJJjjsg page it belongs to; only the
 * page is set at construction, the public fields start at null or 0.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsg;

public class CellHolder {
    public CellItem model;
    public int position;
    final KFSJJjjsg page;
    public View view;

    public CellHolder(KFSJJjjsg page, CodeInputWatcher2 watcher) {
        this(page);
    }

    private CellHolder(KFSJJjjsg page) {
        this.page = page;
    }
}
