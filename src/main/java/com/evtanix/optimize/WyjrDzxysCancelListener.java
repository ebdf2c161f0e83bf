/*
 * Dismisses the dialog for any button index and does nothing more, just as
 * WyjrDzxysDismissListener does.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZWyjrDzxysXiNan;

/**
 * JDZWyjrDzxysXiNan内部类。关闭对话框的监听器
 */
public class WyjrDzxysCancelListener implements DialogInterface.OnClickListener
{
    final JDZWyjrDzxysXiNan page;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    public WyjrDzxysCancelListener(JDZWyjrDzxysXiNan page)
    {
        this.page = page;
    }
}
