/*
 * Table model beginning at row 0, copying the owner's row and column counts once at construction,
 * so a later change in counts needs a new instance.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqJiaogedan;

public class JiaogedanListModel2 extends TableModel {
    
    final GuoJinRzrqJiaogedan owner;

    public JiaogedanListModel2(GuoJinRzrqJiaogedan owner) {
        super(owner);
        this.owner = owner;
        startRow = 0;
        rowCount = GuoJinRzrqJiaogedan.getRowCount(owner);
        columnCount = GuoJinRzrqJiaogedan.getColumnCount(owner);
    }

}
