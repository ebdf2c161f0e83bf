/*
 * Dialog button handler that only dismisses the dialog it is called for; the page it holds is not
 * read.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.yhlc.YhlcFirstPage;

public class YhlcFirstPageCancelListener implements DialogInterface.OnClickListener
{
    final YhlcFirstPage page;

    public YhlcFirstPageCancelListener(YhlcFirstPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
