/*
 * Closes the dialog on any button press without sending a request, matching
 * WyjrDzxysCancelListener.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZWyjrDzxysXiNan;

/**
 * JDZWyjrDzxysXiNan内部类。关闭对话框的监听器
 */
public class WyjrDzxysDismissListener implements DialogInterface.OnClickListener
{
    final JDZWyjrDzxysXiNan page;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    public WyjrDzxysDismissListener(JDZWyjrDzxysXiNan page)
    {
        this.page = page;
    }
}
