/*
 * Fills the trade component's capital views from a table keyed by Integer field ids, in the order
 * of MyTradeCaptial.getFunctionIds(). A missing value is shown as "--". One combined field is
 * split into an amount and a ratio, and the ratio is colored by the amount's sign.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MyTradeCaptial;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Hashtable;

public class QuoteFieldUpdateTask implements Runnable {
	public QuoteFieldUpdateTask(MyTradeCaptial captial, Hashtable data) {
		this.trade = captial;
		this.data = data;
	}

	public void run() {
		int fieldCount = MyTradeCaptial.getFunctionIds().length;
		// The loop has no condition; it ends with the return once j reaches the id count.
		for (int j = 0;; j++) {
			if (j >= fieldCount)
				return;
			int fieldId = MyTradeCaptial.getFunctionIds()[j];
			// Keys are looked up as Integer objects, so the table must use Integer keys.
			String value = (String) data.get(Integer.valueOf(fieldId));
			if (value == null)
				value = "--";

			// Ids without a case below are skipped.
			switch (fieldId) {
			default:
				break;
			case 36629:
				// value has the form "amount(ratio)"
				if (value.indexOf("(") == -1) {
					MyTradeCaptial.getTotalLoseWinView(trade).setText("--");
					MyTradeCaptial.getTotalLoseWinBiView(trade).setText("--");
					break;
				}
				// For "12.5(3.2%)", amount is "12.5" and ratio is "3.2%", because the last
				// character is dropped as the closing bracket.
				String amount = value.substring(0, value.indexOf("("));
				String ratio = value.substring(1 + value.indexOf("("), -1 + value.length());
				MyTradeCaptial.getTotalLoseWinView(trade).setText(amount);
				MyTradeCaptial.getTotalLoseWinBiView(trade).setText(ratio);
				// amount must parse as a float. Positive is red, negative blue and zero dark.
				if (Float.parseFloat(amount) > 0.0F) {
					MyTradeCaptial.getTotalLoseWinBiView(trade).setTextColor(ThemeManager
							.getColorValue(trade.getContext(), R.color.new_red));
					break;
				}
				if (Float.parseFloat(amount) < 0.0F) {
					MyTradeCaptial.getTotalLoseWinBiView(trade).setTextColor(ThemeManager
							.getColorValue(trade.getContext(), R.color.new_blue));
					break;
				}
				MyTradeCaptial.getTotalLoseWinBiView(trade).setTextColor(ThemeManager
						.getColorValue(trade.getContext(), R.color.text_dark_color));
				break;

			case 36628:
				 MyTradeCaptial.getTotalAssetView(trade).setText(value);
				break;

			case 36626:
				 MyTradeCaptial.getTotalWorthView(trade).setText(value);
				break;
			case 36625:
				MyTradeCaptial.getCanUseView(trade).setText(value);
				break;
			}
		}
	}
	final Hashtable data;
	final MyTradeCaptial trade;
}
