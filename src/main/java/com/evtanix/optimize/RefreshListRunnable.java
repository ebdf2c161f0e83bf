/*
 * Redraws the owner's list and restores a saved scroll position. After notifying the adapter, it
 * reads the list position kept on the application object and scrolls to it when that position is
 * set and not -1. It then clears the saved position to null so it is applied only once. Nothing
 * happens while the adapter is null.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;
import com.evtanix.plat.android.HexinApplication;

public class RefreshListRunnable implements Runnable {
    final GuoJinRzrqFinancingMark owner;
    
    public RefreshListRunnable(GuoJinRzrqFinancingMark owner)
    {
        this.owner = owner;
    }

    public void run() {
        if (owner.simpleListAdapter != null) {
            owner.simpleListAdapter.notifyDataSetChanged();
            ListSelection position = ((HexinApplication)owner.getContext().getApplicationContext()).getListPosition();
            if (position != null && position.position != -1) {
                owner.listview.setSelection(position.position);
                ((HexinApplication)owner.getContext().getApplicationContext()).setListPosition(null);
            }
        }
    }
}
