/*
 * Dismiss listener that records the pair (2621, 2) every time its transfer-result dialog closes,
 * whatever the owner's state.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeiTuoTransferResult;

//keeps 1 capture
public class TransferResultDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    final WeiTuoTransferResult owner;

    public TransferResultDismissListener(WeiTuoTransferResult weitutransferresult)
    {
        super();
        owner = weitutransferresult;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        AppContext.getTradeRequest().recordPair(2621, 2);
    }
}
