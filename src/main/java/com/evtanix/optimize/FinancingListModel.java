/*
 * Table model for the owner's list, fixed to page id 4445, with the owner's column ids and names
 * read once at construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

public class FinancingListModel extends TableModel {

    final GuoJinRzrqFinancingMark owner;

    public FinancingListModel(GuoJinRzrqFinancingMark owner) {
        super(owner);
        this.owner = owner;
        pageId = 4445;
        columnIds = GuoJinRzrqFinancingMark.getColumnIds(owner);
        columnNames = GuoJinRzrqFinancingMark.getColumnNames(owner);
    }
}
