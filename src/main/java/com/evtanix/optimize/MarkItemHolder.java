/*
 * Public fields holding a view, its cell item and its position, tied to a RzrqFinancingMark.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;

public class MarkItemHolder {
    final RzrqFinancingMark mark;

    
    public View view;
    public CellItem item;
    public int position;

    private MarkItemHolder(RzrqFinancingMark mark) {
        this.mark = mark;
    }
    public MarkItemHolder(RzrqFinancingMark mark, FundCodeTextWatcher watcher)
    {
        this(mark);
    }
}
