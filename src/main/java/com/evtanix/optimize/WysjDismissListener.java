/*
 * Only closes the dialog, whatever button was pressed, and sends no request.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZWysjXiNan;

/**
 * JDZWysjXiNan内部类关闭对话框的监听器
 */
public class WysjDismissListener implements DialogInterface.OnClickListener
{
    final JDZWysjXiNan page;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    public WysjDismissListener(JDZWysjXiNan page)
    {
        this.page = page;
    }
}
