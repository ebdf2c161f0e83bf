/*
 * Holds a market entry's name, market id and sort id, with a reference to its owning table.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.hangqing.HangQingMarketTable;

public class MarketRowInfo {
    public String name;
    public int marketId;
    public int sortId;

    final HangQingMarketTable table;

    public MarketRowInfo(HangQingMarketTable table) {
        this.table = table;
    }
}
