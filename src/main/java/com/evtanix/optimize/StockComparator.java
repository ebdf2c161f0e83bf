/*
 * Sorts StockItem2 holdings by getMarketAmount, largest first.
 */
package com.evtanix.optimize;

import java.util.Comparator;

/**
 * 按市值从大到小排列持仓，资金分布图取排在前面的几只股票，其余归入“其他”。
 */
public class StockComparator implements Comparator<StockItem2> {

	final TradeCapitalManager manager;

	public StockComparator(TradeCapitalManager manager) {
		this.manager = manager;
	}

	@Override
	public int compare(StockItem2 lhs, StockItem2 rhs) {
		// rhs comes first to sort descending: lhs 800 against rhs 500 gives Double.compare(500,
		// 800) = -1, so 800 sorts first.
		return Double.compare(rhs.getMarketAmount(), lhs.getMarketAmount());
	}
}
