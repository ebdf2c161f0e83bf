/*
 * Refreshes the owner's list adapter and, if the application holds a saved list position other
 * than -1, scrolls the list there. It then clears the saved position so it is applied once.
 * Nothing happens while the adapter is null.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;
import com.evtanix.plat.android.HexinApplication;

public class SelectListPositionRunnable implements Runnable {

    final GuoJinRzrqFinancingMark owner;

    public SelectListPositionRunnable(GuoJinRzrqFinancingMark owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.simpleListAdapter != null) {
            owner.simpleListAdapter.notifyDataSetChanged();
            ListSelection lp = ((HexinApplication) owner.getContext()
                    .getApplicationContext()).getListPosition();
            // A null entry or a position of -1 means nothing to restore, and such an entry is left
            // in place.
            if (lp != null && lp.position != -1) {
                owner.listview.setSelection(lp.position);
                ((HexinApplication) owner.getContext()
                        .getApplicationContext()).setListPosition(null);
            }
        }
    }
}
