/*
 * Runnable that calls notifyDataSetChanged on the history query's adapter; its run body is the
 * same as HistoryQueryNotifyTask's.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoHistoryQuery;

//keeps 1 capture
public class HistoryQueryRefreshTask
    implements Runnable
{

    final WeituoHistoryQuery owner;

    public HistoryQueryRefreshTask(WeituoHistoryQuery weituohistoryquery)
    {
        super();
        owner = weituohistoryquery;
    }

    @Override
    public void run()
    {
        WeituoHistoryQuery.getAdapter(owner).notifyDataSetChanged();
    }
}
