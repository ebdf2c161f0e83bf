/*
 * Bundles one row's model, position and view with its KFSJJjjrg page; only the page is set at
 * construction.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjrg;

public class RowHolder {
    public CellItem model;
    public int position;
    final KFSJJjjrg page;
    public View view;

    public RowHolder(KFSJJjjrg page, ListOwner listOwner) {
        this(page);
    }

    private RowHolder(KFSJJjjrg page) {
        this.page = page;
    }
}
