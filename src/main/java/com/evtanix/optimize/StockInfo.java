/*
 * Holds one stock's name, code and market, linked to the cache that built it.
 */
package com.evtanix.optimize;

class StockInfo {
	final StockNameCache owner;
	public String name;
	public String code;
	public String market;

	StockInfo(final StockNameCache cache) {
		owner = cache;
	}
}
