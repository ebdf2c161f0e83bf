/*
 * Renders the held HTML string in the YhlcRg web view through loadDataWithBaseURL, with a null
 * base URL, as UTF-8 text/html.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/**
 * LoadHtmlRunnable - 加载HTML内容的Runnable
 */
public class LoadHtmlRunnable implements Runnable {
    
    final YhlcRg yhlcRg;
    final String html;
    
    public LoadHtmlRunnable(YhlcRg yhlcRg, String html) {
        this.yhlcRg = yhlcRg;
        this.html = html;
    }
    
    @Override
    public void run() {
        yhlcRg.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
