/*
 * When the info dialog is dismissed, records the pair 2611 and the query's start index with
 * AppContext's trade request. The index is read at the moment of dismissal.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.ZijinDetailQuery;

class ZijinInfoDismissListener
        implements DialogInterface.OnDismissListener {
    final ZijinInfoDialogTask task;

    ZijinInfoDismissListener(ZijinInfoDialogTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppContext.getTradeRequest().recordPair(2611, ZijinDetailQuery.getStartIndex(this.task.query));
    }
}
