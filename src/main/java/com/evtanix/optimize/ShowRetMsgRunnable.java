/*
 * Opens the YhlcRg view's return-message dialog with the title and message the view holds at the
 * moment this runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/**
 * ShowRetMsgRunnable - 显示返回消息的Runnable
 */
public class ShowRetMsgRunnable implements Runnable {
    
    final YhlcRg yhlcRg;
    
    public ShowRetMsgRunnable(YhlcRg yhlcRg) {
        this.yhlcRg = yhlcRg;
    }
    
    @Override
    public void run() {
        yhlcRg.showRetMsgDialog(YhlcRg.getRetTitle(yhlcRg), YhlcRg.getRetMessage(yhlcRg));
    }
}
