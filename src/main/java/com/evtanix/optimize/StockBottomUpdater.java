/*
 * A Runnable that keeps a StockBottom with text and colour grids and, when run, hands all three to
 * StockBottom.applyTexts.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.StockBottom;

/**
 * StockBottom的UI更新任务
 * 
 */

public class StockBottomUpdater implements Runnable {
    
    final StockBottom bottom;
    final String[][] texts;
    final int[][] colors;
    
    public StockBottomUpdater(StockBottom bottom, String[][] texts, int[][] colors) {
        this.bottom = bottom;
        this.texts = texts;
        this.colors = colors;
    }

    @Override
    public void run() {
        StockBottom.applyTexts(this.bottom, this.texts, this.colors);
    }
}
