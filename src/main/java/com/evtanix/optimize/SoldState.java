/*
 * Mutable holder for a count and a label tied to a RzrqZxSecuritySold panel, read and written
 * through static accessors; SecuritySoldHandler receives it under message code 4.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqZxSecuritySold;

public class SoldState {

    private int count;
    private String label;

    final RzrqZxSecuritySold sold;

    public SoldState(RzrqZxSecuritySold sold) {
        this.sold = sold;
    }

    public static int getCount(SoldState state) {
        return state.count;
    }

    /**
     * Setters return the value they store, so a call can be used inside an expression.
     */
    public static int setCount(SoldState state, int newCount) {
        state.count = newCount;
        return newCount;
    }

    public static String setLabel(SoldState state, String newLabel) {
        state.label = newLabel;
        return newLabel;
    }

    public static String getLabel(SoldState state) {
        return state.label;
    }
}
