/*
 * Runnable that passes the owner's current item array back into setItemsFor, so that call is
 * repeated with the same array.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoTransferResult;

//keeps 1 captures
public class TransferResultRefreshTask
    implements Runnable
{

    final WeiTuoTransferResult owner;

    public TransferResultRefreshTask(WeiTuoTransferResult weitutransferresult)
    {
        super();
        owner = weitutransferresult;
    }

    @Override
    public void run()
    {
        WeiTuoTransferResult.setItemsFor(owner, WeiTuoTransferResult.getItems(owner));
    }
}
