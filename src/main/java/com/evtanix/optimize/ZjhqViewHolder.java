/*
 * Holder for a list row's view, its cell data and its position, tied to a RzrqZxZjhq owner. Its
 * fields are public for direct access.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqZxZjhq;

/**
 * 缓存视图
 */
public class ZjhqViewHolder {
    public View view;
    public CellItem data;
    public int position;

    final RzrqZxZjhq owner;

    private ZjhqViewHolder(RzrqZxZjhq owner) {
        this.owner = owner;
    }

    public ZjhqViewHolder(RzrqZxZjhq owner, ZjhqAmountWatcher watcher) {
        this(owner);
    }
}
