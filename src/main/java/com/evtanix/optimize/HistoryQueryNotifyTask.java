/*
 * Runnable that tells the history query's adapter that its data changed, so the list redraws
 * whenever the runnable is executed.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoHistoryQuery;

//keep 1 capture
public class HistoryQueryNotifyTask
    implements Runnable
{

    final WeituoHistoryQuery owner;

    public HistoryQueryNotifyTask(WeituoHistoryQuery weituohistoryquery)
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
