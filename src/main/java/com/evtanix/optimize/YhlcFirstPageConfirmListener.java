/*
 * Confirm handler for a YhlcFirstPage dialog: it dispatches RequestMessage(0, 3091) through
 * AppContext and then dismisses the dialog, so the event goes out before the dialog closes.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.yhlc.YhlcFirstPage;

public class YhlcFirstPageConfirmListener implements DialogInterface.OnClickListener
{
    final YhlcFirstPage page;

    public YhlcFirstPageConfirmListener(YhlcFirstPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        AppContext.dispatchEvent(new RequestMessage(0, 3091));
        dialog.dismiss();
    }
}
