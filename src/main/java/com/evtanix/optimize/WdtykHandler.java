/*
 * Turns messages for the JDZWdtykXiNan page into UI calls on the handler's thread.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZWdtykXiNan;

/**
 * JDZWdtykXiNan的消息处理器
 *
 */
public class WdtykHandler extends Handler
{
    final JDZWdtykXiNan page;
    public WdtykHandler(JDZWdtykXiNan page)
    {
        this.page = page;
    }

    public void handleMessage(Message message)
    {
        // A what of 0 shows the detail view and 100 shows the error message; any other value is
        // dropped.
        switch (message.what)
        {
            case 0:
                page.showDetail();
                break;
            case 100:
            	page.showErrorMessage();
            default:
            	break;
        }
    }
}
