package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zjGfdb;

/**
 * GfdbHeaderModel - 列表头部模型
 */
public class GfdbHeaderModel extends TableModel {
    
    final zjGfdb sharesTransferWeituoView;
    
    public GfdbHeaderModel(zjGfdb sharesTransferWeituoView) {
        // Passes the view to TableModel and keeps it.
        super(sharesTransferWeituoView);
        this.sharesTransferWeituoView = sharesTransferWeituoView;
    }
}
