/*
 * Runnable that shows the component's return-message dialog, reading the title and content stored
 * on the component when it runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcCd;

public class ShowRetMsgTask3 implements Runnable
{
    final YhlcCd component;

    public ShowRetMsgTask3(YhlcCd component)
    {
        this.component = component;
    }

    @Override
    public void run()
    {
        component.showRetMsgDialog(YhlcCd.getRetMsgTitle(this.component), YhlcCd.getRetMsgContent(this.component));
    }
}
