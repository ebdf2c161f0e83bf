package com.evtanix.optimize;

import com.evtanix.android.component.MyTradeCapitalYK;
import com.evtanix.plat.android.YintaiSecurity.R;

public class CapitalRateTask implements Runnable {
	public CapitalRateTask(MyTradeCapitalYK paramMyTradeCapitalYK, String paramString1,
			String paramString2) {
		this.capital = paramMyTradeCapitalYK;
		this.amount = paramString1;
		this.rate = paramString2;
	}

	/**
	 * The rate shows as a parsed double, e.g. "1.5" becomes "1.5%", and 0.0% when invalid.
	 */
	public void run() {
		int i = ThemeManager.getColorValue(MyTradeCapitalYK.getAppContext(capital),
				R.color.new_red);
		double d1 = 0.0D;
		double d2 = 0.0D;
		// Invalid amounts count as 0 and therefore show red.
		if (TradeCapitalManager.isValidValue(amount)) {
			d2 = Double.parseDouble(amount);

		}
		if (TradeCapitalManager.isValidValue(rate)) {
			d1 = Double.parseDouble(rate);
		}
		// a loss is shown in blue
		if (d2 < 0.0D)
			i = ThemeManager.getColorValue(MyTradeCapitalYK.getAppContext(capital), R.color.new_blue);

		if (MyTradeCapitalYK.getYkValueView(capital) != null) {
			MyTradeCapitalYK.getYkValueView(capital).setText(amount);
			MyTradeCapitalYK.getYkValueView(capital).setTextColor(i);
		}
		if (MyTradeCapitalYK.getYkPercentView(capital) != null) {
			MyTradeCapitalYK.getYkPercentView(capital).setText(d1 + "%");
			MyTradeCapitalYK.getYkPercentView(capital).setTextColor(i);
		}
	}

	final String rate;

	final String amount;

	final MyTradeCapitalYK capital;

}
