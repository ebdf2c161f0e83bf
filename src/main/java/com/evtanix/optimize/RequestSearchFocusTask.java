/*
 * Runnable that asks for input focus on the owner's search input field when run, the counterpart
 * of ClearSearchFocusTask.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.StockSearch;

public class RequestSearchFocusTask implements Runnable {
    public RequestSearchFocusTask(StockSearch owner) {
        this.owner = owner;
    }
    
    final StockSearch owner;
    
    @Override
    public void run() {
        StockSearch.getSearchInput(owner).requestFocus();
    }
}
