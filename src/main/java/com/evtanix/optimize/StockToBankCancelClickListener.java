/*
 * Click listener for a stock-to-bank dialog that only dismisses it, so any follow-up is left to
 * the dialog's dismiss listener, if one is set.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoStockToBankLayout;

//keeps 2 capture
public class StockToBankCancelClickListener
    implements android.view.View.OnClickListener
{

    final WeiTuoStockToBankLayout owner;
    final Dialog dialog;

    public StockToBankCancelClickListener(WeiTuoStockToBankLayout weituostocktobanklayout, Dialog dialog1)
    {
        super();
        owner = weituostocktobanklayout;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view)
    {
        // The dialog must be non-null, since dismiss() is called on it directly.
        dialog.dismiss();
    }
}
