/*
 * Switches a YhlcRg view to web mode by hiding the form layout and showing the web view;
 * ResetStateRunnable performs the reverse swap.
 */
package com.evtanix.optimize;

import android.view.View;
import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/**
 * ShowWebViewRunnable - 显示WebView的Runnable
 */
public class ShowWebViewRunnable implements Runnable {
    
    final YhlcRg yhlcRg;
    
    public ShowWebViewRunnable(YhlcRg yhlcRg) {
        this.yhlcRg = yhlcRg;
    }
    
    @Override
    public void run() {
        yhlcRg.formLayout.setVisibility(View.GONE);
        yhlcRg.webView.setVisibility(View.VISIBLE);
    }
}
