/*
 * Carries one FinanceProduct plus an index, name and flag, which start at -9999, an empty string
 * and 0.
 */
package com.evtanix.optimize;

public class QuoteHolder {
    public FinanceProduct quote;
    public int index = -9999;
    public String name = "";
    public int flag = 0;

    private QuoteHolder() {
    }

    public QuoteHolder(Object marker) {
        this();
    }
}
