/*
 * Calls JDZWdjdzXiNan.showJdzHistoryInfo for the page given at construction on every click,
 * whichever view was clicked.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.xinan.JDZWdjdzXiNan;

/**
 * JDZWdjdzXiNan内部类。点击监听
 */
public class WdjdzXiNanClickListener implements View.OnClickListener
{
    final JDZWdjdzXiNan page;

    public void onClick(View view)
    {
        JDZWdjdzXiNan.showJdzHistoryInfo(page);
    }

    public WdjdzXiNanClickListener(JDZWdjdzXiNan page)
    {
        this.page = page;
    }
}
