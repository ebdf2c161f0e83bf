/*
 * Plain holder that keeps a row index, its CellItem and its View together for a GuoJinRzrqZjhk
 * list; callers fill the public fields after construction.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GuoJinRzrqZjhk;

public class ZjhkItemHolder {
    public int index;
    public CellItem item;
    public View view;
    final GuoJinRzrqZjhk owner;

    private ZjhkItemHolder(GuoJinRzrqZjhk owner) {
        this.owner = owner;
    }

    public ZjhkItemHolder(GuoJinRzrqZjhk owner, ZjhkTextWatcher watcher) {
        this(owner);
    }
}
