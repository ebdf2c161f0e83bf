/*
 * Runnable that tells the list's adapter its data changed and then updates the list's empty view.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.XNJDZList;

public class RefreshAdapterTask implements Runnable {

    final XNJDZList list;

    public RefreshAdapterTask(XNJDZList jdzList) {
        this.list = jdzList;
    }

    @Override
    public void run() {
        XNJDZList.getAdapter(list).notifyDataSetChanged();
        XNJDZList.refreshEmptyView(this.list);
    }
}
