/*
 * Holds a list cell's item, view and index for an XtlcRg owner; the constructors set only the
 * owner, so the public fields start as null and 0.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.xtlc.XtlcRg;

public class ViewHolder {
    public CellItem item;
    public View view;
    public int index;
    final XtlcRg owner;

    private ViewHolder(XtlcRg rg) {
        this.owner = rg;
    }

    public ViewHolder(XtlcRg rg, ApplyDefaultCodeTask task) {
        this(rg);
    }
}
