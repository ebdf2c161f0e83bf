package com.evtanix.optimize;

/**
 * A stock the user has looked at (browse history): code, name, market and the page position.
 */
public class LookedStockInfo {

	public String code;
	public String name;
	public String market;
	public int position;

	public LookedStockInfo(String code, String name, String market, int position) {
		this.code = code;
		this.name = name;
		this.market = market;
		this.position = position;
	}
}
