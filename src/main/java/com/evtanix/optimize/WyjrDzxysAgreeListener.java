/*
 * Dismisses the dialog, then dispatches a RequestMessage built from 0 and 5011 through AppContext,
 * for any button index; WyjrDzxysConfirmListener behaves the same way.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZWyjrDzxysXiNan;

/**
 * JDZWyjrDzxysXiNan内部类。对话框确认按钮的监听器
 */
public class WyjrDzxysAgreeListener implements DialogInterface.OnClickListener
{
    final JDZWyjrDzxysXiNan page;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        AppContext.dispatchEvent(new RequestMessage(0, 5011));
    }

    public WyjrDzxysAgreeListener(JDZWyjrDzxysXiNan page)
    {
        this.page = page;
    }
}
