/*
 * Row holder for a list, keeping a row's view, its cell item and its position together. The public
 * constructor ignores its text watcher argument and stores only the screen reference.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjeBookableSecurities;

/**
 * 增加的ViewHolder;
 *
 */
public class BookableSecuritiesViewHolder {
    /**
     * 当前行的View;
     */
    public View view;
    /**
     * 当前行的CellItem;
     */
    public CellItem item;
    /**
     * 当前行的位置;
     */
    public int index;
    
    final RzrqZrtYyjeBookableSecurities securities;
    
    private BookableSecuritiesViewHolder(RzrqZrtYyjeBookableSecurities securities) {
        this.securities = securities;
    }
    
    public BookableSecuritiesViewHolder(RzrqZrtYyjeBookableSecurities securities, BookableSecuritiesTextWatcher textWatcher) {
        this(securities);
    }
    
}
