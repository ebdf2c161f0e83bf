/*
 * Only dismisses the dialog it is attached to, for any button index, and triggers no request or
 * page update.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZWdtykXiNan;

/**
 * JDZWdtykXiNan内部类。关闭对话框的监听器
 */
public class WdtykDismissClickListener implements DialogInterface.OnClickListener
{
    final JDZWdtykXiNan page;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    public WdtykDismissClickListener(JDZWdtykXiNan page)
    {
        this.page = page;
    }
}
