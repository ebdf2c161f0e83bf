package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xtlc.XtlcKh;

/**
 * Refreshes the list of kh once new table data is in place; it does nothing while the adapter is
 * null, or once onRemove has dropped the table data before this task ran.
 */
public class XtlcKhRefreshTask implements Runnable {
    final XtlcKh kh;

    public XtlcKhRefreshTask(XtlcKh kh) {
        this.kh = kh;
    }

    @Override
    public void run() {
        if(XtlcKh.getListAdapter(this.kh) != null && XtlcKh.getRowData(this.kh) != null) {
            XtlcKh.getListAdapter(this.kh).notifyDataSetChanged();
            if(XtlcKh.getMode(this.kh) == 1) {
                // hasData is true only when at least one row exists.
                XtlcKh.applyQueryEnabled(this.kh, Boolean.valueOf(XtlcKh.getRowData(this.kh).length > 0));
                XtlcKh.setAllSelected(this.kh, 0);
                XtlcKh.refreshSelectText(this.kh);
            } else if(XtlcKh.getMode(this.kh) == 2) {
                ;
            }
        }

    }
}
