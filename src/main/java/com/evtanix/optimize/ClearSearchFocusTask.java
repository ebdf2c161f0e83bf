/*
 * Runnable that removes focus from the owner's search input field when it runs, so the call can be
 * queued instead of made directly.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.StockSearch;

public class ClearSearchFocusTask implements Runnable {
    public ClearSearchFocusTask(StockSearch owner){
        this.owner = owner;
    }
    
    final StockSearch owner;
    
    @Override
    public void run() {
        StockSearch.getSearchInput(owner).clearFocus();
    }
}
