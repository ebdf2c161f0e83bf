/*
 * Dialog button handler that only dismisses the dialog it is called for; the query passed in is
 * kept but not read.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.yhlc.YhlcProductInfoQuery;

public class ProductInfoDismissListener implements DialogInterface.OnClickListener
{
    final YhlcProductInfoQuery query;

    public ProductInfoDismissListener(YhlcProductInfoQuery query)
    {
        this.query = query;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
