/*
 * A two-line item that also carries an int value, set once in the constructor and never changed.
 */
package com.evtanix.optimize;

/**
 * 条件选股的一个选项(如 “KDJ” 或 “近5个交易日”)：标题、说明和选股结果页要的类型值
 */
public class SelectStockItem extends TwoLineItem {

	private final int value;

	public SelectStockItem(String title, String hint, int value) {
		super(title, hint);
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
