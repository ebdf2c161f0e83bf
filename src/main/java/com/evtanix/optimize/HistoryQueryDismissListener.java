/*
 * When the history-query prompt is dismissed, records the pair 2611 with the owner's current row
 * count, which it reaches through the task that created it.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeituoHistoryQuery;

//keeps 1 capture
class HistoryQueryDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    final HistoryQueryDialogTask parent;

    HistoryQueryDismissListener(HistoryQueryDialogTask historyquerydialogtask)
    {
        super();
        parent = historyquerydialogtask;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        // The row count is read at dismiss time, not when the dialog was built.
        AppContext.getTradeRequest().recordPair(2611, WeituoHistoryQuery.getRowCount(parent.owner));
    }
}
