/*
 * Click listener that dismisses the transfer-result dialog it holds, which triggers the dialog's
 * dismiss listener, if any; the dialog must not be null.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoTransferResult;

//keeps 2 capture
public class TransferResultCloseClickListener
    implements View.OnClickListener
{

    final WeiTuoTransferResult owner;
    final Dialog dialog;

    public TransferResultCloseClickListener(WeiTuoTransferResult weitutransferresult, Dialog dialog1)
    {
        super();
        owner = weitutransferresult;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
