/*
 * Writes a profit-or-loss amount and its rate into the capital component's two value views,
 * coloring both the same way. Both strings default to zero unless TradeCapitalManager.isValidValue
 * accepts them.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MyTradeCapitalYK;
import com.evtanix.plat.android.YintaiSecurity.R;

public class CapitalRateTask implements Runnable {
	public CapitalRateTask(MyTradeCapitalYK capital, String amount,
			String rate) {
		this.capital = capital;
		this.amount = amount;
		this.rate = rate;
	}

	public void run() {
		// Red is the default and is kept for a zero or positive amount.
		int color = ThemeManager.getColorValue(MyTradeCapitalYK.getAppContext(capital),
				R.color.new_red);
		double rateValue = 0.0D;
		double amountValue = 0.0D;
		if (TradeCapitalManager.isValidValue(amount)) {
			amountValue = Double.parseDouble(amount);

		}
		if (TradeCapitalManager.isValidValue(rate)) {
			rateValue = Double.parseDouble(rate);
		}
		// a loss is shown in blue
		if (amountValue < 0.0D)
			color = ThemeManager.getColorValue(MyTradeCapitalYK.getAppContext(capital), R.color.new_blue);

		// Each view may be absent, so each is checked before it is written.
		if (MyTradeCapitalYK.getYkValueView(capital) != null) {
			MyTradeCapitalYK.getYkValueView(capital).setText(amount);
			MyTradeCapitalYK.getYkValueView(capital).setTextColor(color);
		}
		if (MyTradeCapitalYK.getYkPercentView(capital) != null) {
			// The rate is shown in parsed form, so "2" becomes "2.0%" and a rejected rate shows
			// "0.0%", while the amount view keeps the raw string.
			MyTradeCapitalYK.getYkPercentView(capital).setText(rateValue + "%");
			MyTradeCapitalYK.getYkPercentView(capital).setTextColor(color);
		}
	}

	final String rate;

	final String amount;

	final MyTradeCapitalYK capital;

}
