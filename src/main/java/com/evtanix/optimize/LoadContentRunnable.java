/*
 * Fills the YhlcRg web view. A positive offset renders a prefix of content as HTML; otherwise
 * content is loaded as a URL.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/**
 * LoadContentRunnable - 加载内容的Runnable
 */
public class LoadContentRunnable implements Runnable {
    
    final YhlcRg yhlcRg;
    final int offset;
    final String content;
    
    public LoadContentRunnable(YhlcRg yhlcRg, int offset, String content) {
        this.yhlcRg = yhlcRg;
        this.offset = offset;
        this.content = content;
    }
    
    @Override
    public void run() {
        if (offset > 0) {
            // Keeps offset plus seven characters, e.g. offset 10 keeps indices 0 to 16, so content
            // must be at least that long.
            String data = content.substring(0, offset + 7);
            yhlcRg.webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        } else {
            yhlcRg.webView.loadUrl(content);
        }
    }
}
