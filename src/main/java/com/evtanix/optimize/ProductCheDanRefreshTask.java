/*
 * Runnable that binds the owner's header to the given model and column titles and reattaches the
 * header to the list view. When an adapter exists, it also redraws the list and restores a scroll
 * position saved in the application object.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcProductCheDan;
import com.evtanix.plat.android.HexinApplication;

public class ProductCheDanRefreshTask implements Runnable {
    final JhlcProductCheDan owner;
    final ProductCheDanTableModel model;
    final String[] columns;

    public ProductCheDanRefreshTask(JhlcProductCheDan owner, ProductCheDanTableModel model, String[] columns) {
        this.owner = owner;
        this.model = model;
        this.columns = columns;
    }

    public void run() {
        owner.header.setModel(model);
        owner.header.setValues(columns, JhlcProductCheDan.getHeaderIds(owner));
        owner.listview.setListHeader(owner.header);
        if (owner.simpleListAdapter != null) {
            owner.simpleListAdapter.notifyDataSetChanged();
            ListSelection pos = ((HexinApplication) owner.getContext().getApplicationContext()).getListPosition();
            // A missing position or one of -1 leaves scrolling alone. After a restore the saved
            // position is cleared, so it applies only once.
            if (pos != null && pos.position != -1) {
                owner.listview.setSelection(pos.position);
                ((HexinApplication) owner.getContext().getApplicationContext()).setListPosition((ListSelection) null);
            }
        }
    }
}
