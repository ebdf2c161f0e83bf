/*
 * Click listener that dismisses the stock-to-bank dialog it holds; its body matches the cancel
 * listener's, and any follow-up is left to the dialog's dismiss listener.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoStockToBankLayout;

//keeps 2 capture
public class StockToBankCloseClickListener
    implements View.OnClickListener
{

    final WeiTuoStockToBankLayout owner;
    final Dialog dialog;

    public StockToBankCloseClickListener(WeiTuoStockToBankLayout weituostocktobanklayout, Dialog dialog1)
    {
        super();
        owner = weituostocktobanklayout;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
