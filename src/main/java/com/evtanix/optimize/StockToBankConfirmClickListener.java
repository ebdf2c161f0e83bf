/*
 * Confirm handler for the stock-to-bank dialog: it sends two requests for the owner's instance and
 * then closes the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoStockToBankLayout;

//keeps 2 capture
public class StockToBankConfirmClickListener
    implements View.OnClickListener
{

    final WeiTuoStockToBankLayout owner;
    final Dialog dialog;

    public StockToBankConfirmClickListener(WeiTuoStockToBankLayout weituostocktobanklayout, Dialog dialog1)
    {
        super();
        owner = weituostocktobanklayout;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view)
    {
        // The first request carries the text "reqctrl=6014" and the second carries an empty
        // string. Both are sent before dismiss(), so a dismiss listener runs only after they have
        // gone out.
        String s = (new StringBuilder()).append("reqctrl=").append(6014).toString();
        AppContext.sendRequest(2623, 1831, owner.getInstanceid(), s);
        AppContext.sendRequest(2621, 1828, owner.getInstanceid(), "");
        dialog.dismiss();
    }
}
