package com.evtanix.optimize;

import android.graphics.Color;

/**
 * One holding of the capital (position) page: the stock and its cost, price, quantity and
 * profit figures, all kept as the strings the server or the local store gave.
 * Row order follows TradeCapitalManager's stock columns: name, profit, profit rate, quote name,
 * latest price, quote price, cost price, quantity, market value, code, extra column.
 */
public class StockItem2 {

	final TradeCapitalManager manager;
	public String name;
	public String code;
	public String profit;
	public String profitRate;
	public String quoteName;
	public String latestPrice;
	public String quotePrice;
	public String costPrice;
	public String quantity;
	public String marketValue;
	public String extraColumn;

	public StockItem2(TradeCapitalManager manager) {
		this.manager = manager;
	}

	/** Cells of the holdings table row. */
	public String[] getRowData() {
		return new String[] { name, profit, profitRate, quoteName, latestPrice, quotePrice,
				costPrice, quantity, marketValue, code, extraColumn };
	}

	/** Cell colours: profit and profit rate red when above 0, green below 0. */
	public int[] getRowColors() {
		int[] colors = new int[11];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = Color.WHITE;
		}
		colors[1] = signColor(profit);
		colors[2] = signColor(profitRate);
		return colors;
	}

	private static int signColor(String value) {
		if (TradeCapitalManager.isValidValue(value)) {
			try {
				double d = Double.parseDouble(value.replace("%", ""));
				if (d > 0) {
					return Color.RED;
				} else if (d < 0) {
					return Color.GREEN;
				}
			} catch (NumberFormatException e) {
				// not a number: default colour
			}
		}
		return Color.WHITE;
	}

	/** Market value: the market value column, else latest price x quantity, else 0. */
	public double getMarketAmount() {
		try {
			if (TradeCapitalManager.isValidValue(marketValue)) {
				return Double.parseDouble(marketValue);
			}
			if (TradeCapitalManager.isValidValue(latestPrice) && TradeCapitalManager.isValidValue(quantity)) {
				return Double.parseDouble(latestPrice) * Double.parseDouble(quantity);
			}
		} catch (NumberFormatException e) {
			// not a number
		}
		return 0;
	}

	/** Entry of the local stock list: "name|code|quantity|cost#". */
	public String toLocalString() {
		return name + "|" + code + "|" + quantity + "|" + costPrice + "#";
	}

	/** Entry of the quote request stock list: "code|". */
	public String toRequestString() {
		return code + "|";
	}
}
