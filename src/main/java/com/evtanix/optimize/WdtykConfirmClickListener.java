/*
 * Dismisses the dialog and then dispatches a RequestMessage built from 0 and 5029 through
 * AppContext, doing the same for whatever button index it receives.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZWdtykXiNan;

/**
 * JDZWdtykXiNan内部类。对话框确认按钮的监听器
 */
public class WdtykConfirmClickListener implements DialogInterface.OnClickListener
{
    final JDZWdtykXiNan page;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        AppContext.dispatchEvent(new RequestMessage(0, 5029));


    }

    public WdtykConfirmClickListener(JDZWdtykXiNan page)
    {
        this.page = page;
    }
}
