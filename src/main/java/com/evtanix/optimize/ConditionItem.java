/*
 * Holder for one alert-condition template, filled through setters and read through getters whose
 * names differ from the fields they return.
 */
package com.evtanix.optimize;

/**
 * 预警条件模板(stockprice_native_templates.xml 的 &lt;item&gt;)：条件名(a 涨到、b 跌到、c 涨幅、
 * d 跌幅...)、显示文字、是否有输入框、输入值的下限和上限。
 */
public class ConditionItem {

	final StockTemplateParser parser;
	private String itemName;
	private String itemText;
	private int haveInput;
	private double includeMin;
	private double includeMax;

	public ConditionItem(StockTemplateParser parser) {
		this.parser = parser;
	}

	public String getType() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getName() {
		return itemText;
	}

	public void setItemText(String itemText) {
		this.itemText = itemText;
	}

	/**
	 * getStatus returns the haveInput value exactly as set; nothing here checks which values it
	 * may take.
	 */
	public int getStatus() {
		return haveInput;
	}

	public void setHaveInput(int haveInput) {
		this.haveInput = haveInput;
	}

	/**
	 * Min and max stay 0 until set, and nothing here checks that min is at most max.
	 */
	public double getMin() {
		return includeMin;
	}

	public void setIncludeMin(double includeMin) {
		this.includeMin = includeMin;
	}

	public double getMax() {
		return includeMax;
	}

	public void setIncludeMax(double includeMax) {
		this.includeMax = includeMax;
	}
}
