/*
 * Row holder for a YhlcRg list, with public fields for the row view, its CellItem and its
 * position. The public constructor delegates to the private one that stores the YhlcRg.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/**
 * RepurchaseViewHolder - ViewHolder类
 */
public class RepurchaseViewHolder {
    
    public View view;
    public CellItem data;
    public int position;
    
    final YhlcRg yhlcRg;
    
    /**
     * 构造函数
     * 
     * @param yhlcRg YhlcRg实例
     */
    private RepurchaseViewHolder(YhlcRg yhlcRg) {
        this.yhlcRg = yhlcRg;
    }
    
    public RepurchaseViewHolder(YhlcRg yhlcRg, YhlcRgTextWatcher impl) {
        this(yhlcRg);
    }
}
