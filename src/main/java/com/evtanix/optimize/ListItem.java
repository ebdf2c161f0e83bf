/*
 * Holds one redeemable holding, keeping all three values as the strings given.
 */
package com.evtanix.optimize;

/**
 * 基金赎回页(KFSJJjjsh)的一只持有基金：代码、名称和可赎回份额。
 */
public class ListItem {
	public String code;
	public String name;
	public String available;

	public ListItem(String code, String name, String available) {
		this.code = code;
		this.name = name;
		this.available = available;
	}
}
