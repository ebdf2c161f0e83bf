package com.evtanix.optimize;

import com.evtanix.android.component.MyTradeCaptial;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Hashtable;

/**
 * Writes each configured field from the table into its view, using "--" for missing ones.
 */
public class QuoteFieldUpdateTask implements Runnable {
	public QuoteFieldUpdateTask(MyTradeCaptial captial, Hashtable paramHashtable) {
		this.trade = captial;
		this.data = paramHashtable;
	}

	public void run() {
		int i = MyTradeCaptial.getFunctionIds().length;
		for (int j = 0;; j++) {
			if (j >= i)
				return;
			int k = MyTradeCaptial.getFunctionIds()[j];
			String str = (String) data.get(Integer.valueOf(k));
			if (str == null)
				str = "--";

			switch (k) {
			default:
				break;
			case 36629:
				// value has the form "amount(ratio)"
				if (str.indexOf("(") == -1) {
					MyTradeCaptial.getTotalLoseWinView(trade).setText("--");
					MyTradeCaptial.getTotalLoseWinBiView(trade).setText("--");
					break;
				}
				String str1 = str.substring(0, str.indexOf("("));
				String str2 = str.substring(1 + str.indexOf("("), -1 + str.length());
				MyTradeCaptial.getTotalLoseWinView(trade).setText(str1);
				MyTradeCaptial.getTotalLoseWinBiView(trade).setText(str2);
				// Throws NumberFormatException if the text before "(" is not numeric.
				if (Float.parseFloat(str1) > 0.0F) {
					MyTradeCaptial.getTotalLoseWinBiView(trade).setTextColor(ThemeManager
							.getColorValue(trade.getContext(), R.color.new_red));
					break;
				}
				// Positive shows red, negative blue, zero the dark color; only the ratio view is
				// colored.
				if (Float.parseFloat(str1) < 0.0F) {
					MyTradeCaptial.getTotalLoseWinBiView(trade).setTextColor(ThemeManager
							.getColorValue(trade.getContext(), R.color.new_blue));
					break;
				}
				MyTradeCaptial.getTotalLoseWinBiView(trade).setTextColor(ThemeManager
						.getColorValue(trade.getContext(), R.color.text_dark_color));
				break;

			case 36628:
				 MyTradeCaptial.getTotalAssetView(trade).setText(str);
				break;

			case 36626:
				 MyTradeCaptial.getTotalWorthView(trade).setText(str);
				break;
			case 36625:
				MyTradeCaptial.getCanUseView(trade).setText(str);
				break;
			}
		}
	}
	final Hashtable data;
	final MyTradeCaptial trade;
}
