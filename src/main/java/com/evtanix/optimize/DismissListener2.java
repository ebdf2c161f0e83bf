/*
 * Dialog button handler that only dismisses the dialog it is called for; the stored component is
 * kept but never read here.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.yhlc.YhlcCd;

public class DismissListener2 implements DialogInterface.OnClickListener
{
    final YhlcCd component;

    public DismissListener2(YhlcCd component)
    {
        this.component = component;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
