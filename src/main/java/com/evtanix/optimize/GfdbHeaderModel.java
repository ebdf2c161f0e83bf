/*
 * TableModel subclass for the list header of a zjGfdb view, holding that view and an int
 * styleFlags that stays 0 until assigned.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zjGfdb;

/**
 * GfdbHeaderModel - 列表头部模型
 */
public class GfdbHeaderModel extends TableModel {
    
    final zjGfdb sharesTransferWeituoView;
    /** 回包字段 34055 带来的表格样式标记 */
    public int styleFlags;
    
    public GfdbHeaderModel(zjGfdb sharesTransferWeituoView) {
        super(sharesTransferWeituoView);
        this.sharesTransferWeituoView = sharesTransferWeituoView;
    }
}
