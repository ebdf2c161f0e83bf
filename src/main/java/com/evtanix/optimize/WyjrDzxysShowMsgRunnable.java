/*
 * Shows the static JDZWyjrDzxysXiNan.errorMessage in the page's message dialog with false; the
 * field is read when run executes, not when the runnable is built.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZWyjrDzxysXiNan;

/**
 * JDZWyjrDzxysXiNan内部类。弹出提示对话框
 */
public class WyjrDzxysShowMsgRunnable implements Runnable
{
    final JDZWyjrDzxysXiNan page;

    public void run()
    {
        page.showMsgDialog(JDZWyjrDzxysXiNan.errorMessage, false);
    }

    public WyjrDzxysShowMsgRunnable(JDZWyjrDzxysXiNan page)
    {
        this.page = page;
    }
}
