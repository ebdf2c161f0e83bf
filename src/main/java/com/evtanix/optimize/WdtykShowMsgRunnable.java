/*
 * Shows the static JDZWdtykXiNan.errorMessage in the page's message dialog with false, so that
 * field must be set before this runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZWdtykXiNan;

/**
 * JDZWdtykXiNan内部类。弹出提示对话框
 */
public class WdtykShowMsgRunnable implements Runnable
{
    final JDZWdtykXiNan page;

    public void run()
    {
        page.showMsgDialog(JDZWdtykXiNan.errorMessage, false);
    }

    public WdtykShowMsgRunnable(JDZWdtykXiNan page)
    {
        this.page = page;
    }
}
