/*
 * Holder that ties a list row's view, its CellItem data and its position together for the owner's
 * list. All three fields are public and are filled in from outside.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

public class FinancingItemHolder {
    final GuoJinRzrqFinancingMark owner;
    
    
    public View view;

    public CellItem info;

    public int position;

    private FinancingItemHolder(GuoJinRzrqFinancingMark owner)
    {
        this.owner = owner;
    }

    /**
     * The text watcher argument is not stored; only the owner is kept.
     */
    public FinancingItemHolder(GuoJinRzrqFinancingMark owner, FinancingMarkTextWatcher textWatcher)
    {
        this(owner);
    }
}
