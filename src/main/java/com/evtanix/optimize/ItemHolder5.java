/*
 * Holds one list row's view, cell item and position. The caller fills these public fields after
 * construction, because the constructor sets only the owner.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

public class ItemHolder5 extends Object {

    final GuoJinRzrqFinancingMark owner;

    public View view;

    public CellItem item;

    public int position;

    private ItemHolder5(GuoJinRzrqFinancingMark owner) {
        this.owner = owner;
    }

    public ItemHolder5(GuoJinRzrqFinancingMark owner, FinancingMarkTextWatcher2 yqltextwatcher2) {
        this(owner);
    }
}
