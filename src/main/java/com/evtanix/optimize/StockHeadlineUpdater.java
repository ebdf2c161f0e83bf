/*
 * A Runnable that keeps a StockHeadline with text and colour grids and, when run, passes them to
 * StockHeadline.applyTexts to refresh the header.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.StockHeadline;

/**
 * StockHeadline表头刷新的外部类
 * 
 */

public class StockHeadlineUpdater implements Runnable {
    
    
    final StockHeadline headline;
    final String[][] texts;
    final int[][] colors;
    
    public StockHeadlineUpdater(StockHeadline headline, String[][] texts, int[][] colors) {
        this.headline = headline;
        this.texts = texts;
        this.colors = colors;
    }

    @Override
    public void run() {
        StockHeadline.applyTexts(this.headline, this.texts, this.colors);
    }
}
