/*
 * Applies a new column order to a FinanceYhlcXiNan screen, but only when told the order changed.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.FinanceYhlcXiNan;

import java.util.Arrays;

public class YhlcColumnSortListener implements IntArrayListener {
    final FinanceYhlcXiNan owner;

    public YhlcColumnSortListener(FinanceYhlcXiNan owner) {
        this.owner = owner;
    }

    @Override
    public void onArrayChanged(boolean isChanged, int[] changedArray) {
        if (isChanged) {
            // A copy is stored so later edits to the caller's array leave the owner's ids intact;
            // the columns are then reapplied and the data reloaded, in that order.
            owner.columnIds = Arrays.copyOf(changedArray, changedArray.length);
            FinanceYhlcXiNan.applyColumnIds(owner);
            FinanceYhlcXiNan.reloadData(owner);
        }
    }
}
