/*
 * Row holder for a zjGfdb list, with public fields for the row view, its CellItem and its
 * position. The public constructor delegates to the private one that stores the view.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.zjGfdb;

/**
 * ZjGfdbViewHolder - ViewHolder类
 */
public class ZjGfdbViewHolder {
    
    public View view;
    public CellItem data;
    public int position;
    final zjGfdb sharesTransferWeituoView;
    
    private ZjGfdbViewHolder(zjGfdb sharesTransferWeituoView) {
        this.sharesTransferWeituoView = sharesTransferWeituoView;
    }
    
    public ZjGfdbViewHolder(zjGfdb sharesTransferWeituoView, CardNumberWatcher impl) {
        this(sharesTransferWeituoView);
    }
}
