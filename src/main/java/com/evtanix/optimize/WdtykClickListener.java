/*
 * Opens the JDZWdtykXiNan confirm dialog for the stored page, passing false as the flag, on every
 * click regardless of which view was clicked.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.xinan.JDZWdtykXiNan;

/**
 * JDZWdtykXiNan内部类。点击后弹出对话框
 */
public class WdtykClickListener implements View.OnClickListener
{
    final JDZWdtykXiNan page;

    public void onClick(View view)
    {
    	JDZWdtykXiNan.showConfirmDialog(page, false);
    }

    public WdtykClickListener(JDZWdtykXiNan page)
    {
        this.page = page;
    }
}
