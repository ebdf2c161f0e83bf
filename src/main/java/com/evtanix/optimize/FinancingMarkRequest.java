/*
 * TableModel set up for the owner's list, with page id 4445 and the owner's column ids and names
 * read once when it is built.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

public class FinancingMarkRequest extends TableModel {
    final GuoJinRzrqFinancingMark owner;
    

    public FinancingMarkRequest(GuoJinRzrqFinancingMark owner)
    {
        super(owner);
        this.owner = owner;
        pageId = 4445;
        columnIds = GuoJinRzrqFinancingMark.getColumnIds(owner);
        columnNames = GuoJinRzrqFinancingMark.getColumnNames(owner);
    }
}
