/*
 * Shows the static JDZWysjXiNan.errorMessage in the page's message dialog with false, reading the
 * field only when run executes.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZWysjXiNan;

/**
 * JDZWysjXiNan内部类弹出提示对话框
 */
public class WysjShowMsgRunnable implements Runnable
{
    final JDZWysjXiNan page;

    public void run()
    {
        page.showMsgDialog(JDZWysjXiNan.errorMessage, false);
    }

    public WysjShowMsgRunnable(JDZWysjXiNan page)
    {
        this.page = page;
    }
}
