/*
 * Dismisses the dialog and then dispatches a RequestMessage built from 0 and 5011 through
 * AppContext, the same as WysjConfirmListener, for any button index.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZWysjXiNan;

/**
 * JDZWysjXiNan内部类对话框确认按钮的监听器
 */
public class WysjAgreeListener implements DialogInterface.OnClickListener
{
    final JDZWysjXiNan page;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        AppContext.dispatchEvent(new RequestMessage(0, 5011));
    }

    public WysjAgreeListener(JDZWysjXiNan page)
    {
        this.page = page;
    }
}
