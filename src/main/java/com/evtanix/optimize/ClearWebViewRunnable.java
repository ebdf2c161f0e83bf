/*
 * Runnable that calls clearView on the web view held by the given YhlcRg, so the call can be
 * queued and run later.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/**
 * ClearWebViewRunnable - 清空WebView的Runnable
 */
public class ClearWebViewRunnable implements Runnable {
    
    final YhlcRg yhlcRg;
    
    public ClearWebViewRunnable(YhlcRg yhlcRg) {
        this.yhlcRg = yhlcRg;
    }
    
    @Override
    public void run() {
        yhlcRg.webView.clearView();
    }
}
