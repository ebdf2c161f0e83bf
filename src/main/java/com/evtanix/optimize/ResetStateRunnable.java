/*
 * Switches a YhlcRg view from web mode back to form mode, the reverse of ShowWebViewRunnable. It
 * also empties the stored web content and sets webViewShown to false.
 */
package com.evtanix.optimize;

import android.view.View;
import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/**
 * ResetStateRunnable - 重置状态的Runnable
 */
public class ResetStateRunnable implements Runnable {
    
    final YhlcRg yhlcRg;
    
    public ResetStateRunnable(YhlcRg yhlcRg) {
        this.yhlcRg = yhlcRg;
    }
    
    @Override
    public void run() {
        // The form returns and the web view is hidden.
        yhlcRg.formLayout.setVisibility(View.VISIBLE);
        yhlcRg.webView.setVisibility(View.GONE);
        YhlcRg.setWebContent(yhlcRg, "");
        yhlcRg.webViewShown = false;
    }
}
