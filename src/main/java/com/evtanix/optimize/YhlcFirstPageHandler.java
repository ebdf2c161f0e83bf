/*
 * Routes messages for a YhlcFirstPage. what=4 passes an AppointDataResult to handleAppointData,
 * and what=5 shows a dialog with the title and content currently stored on the page. Any other
 * what value, or what=4 with another obj type, is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.yhlc.YhlcFirstPage;

public class YhlcFirstPageHandler extends Handler
{
    final YhlcFirstPage page;

    public YhlcFirstPageHandler(YhlcFirstPage page)
    {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 4:
                if (msg.obj instanceof AppointDataResult)
                    YhlcFirstPage.handleAppointData(this.page, (AppointDataResult) msg.obj);
                break;
            case 5:
                YhlcFirstPage.showDialog(this.page, YhlcFirstPage.getDialogTitle(this.page), YhlcFirstPage.getDialogContent(this.page));
                break;
            default:
                break;
        }
    }
}
