/*
 * Click listener that hands every click to its owner's requestOrderQuery, whichever view was
 * clicked.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.xtlc.XtlcRg;

public class PanelClickListener implements View.OnClickListener {
    final XtlcRg owner;

    public PanelClickListener(XtlcRg rg) {
        this.owner = rg;
    }

    @Override
    public void onClick(View v) {
        this.owner.requestOrderQuery();
    }
}
