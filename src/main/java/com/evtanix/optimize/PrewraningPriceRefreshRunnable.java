/*
 * Pushes a price snapshot into the header views of the price-warning page. Rows 0 to 2 supply
 * price, change and change-percent text with their colour flags. Rows 3 and 4 create the page's
 * warning stock, but only the first time.
 */
package com.evtanix.optimize;

import android.graphics.Color;

import com.evtanix.android.component.PrewraningAddCondition;
import com.evtanix.plat.android.YintaiSecurity.R;

public class PrewraningPriceRefreshRunnable implements Runnable {
	final PrewraningAddCondition condition;
	final String[][] texts;
	final int[][] colors;

	public PrewraningPriceRefreshRunnable(PrewraningAddCondition page, String[][] texts, int[][] colors) {
		this.condition = page;
		this.texts = texts;
		this.colors = colors;
	}
	@Override
	public void run() {
		// Both arrays must have exactly five rows, or the whole update is skipped silently. Only
		// the first entry of each row is read.
		if (texts.length == 5 && colors.length == 5) {
			int textColor1, textColor2, textColor3;
			int flag1 = colors[0][0];
			int flag2 = colors[1][0];
			int flag3 = colors[2][0];
			// Flags are compared to exact colour constants. White maps to the dark theme text
			// colour, green to the theme green, and every other value to the theme red. For
			// example, Color.BLUE shows in red.
			if (flag1 == Color.WHITE) {
				textColor1 = ThemeManager.getColorValue(condition.getContext(), R.color.text_dark_color);
			} else if (flag1 == Color.GREEN ) {
				textColor1 = ThemeManager.getColorValue(condition.getContext(), R.color.new_green);
			} else {
				textColor1 = ThemeManager.getColorValue(condition.getContext(), R.color.new_red);
			}
			
			if (flag2 == Color.WHITE) {
				textColor2 = ThemeManager.getColorValue(condition.getContext(), R.color.text_dark_color);
			} else if (flag2 == Color.GREEN) {
				textColor2 = ThemeManager.getColorValue(condition.getContext(), R.color.new_green);
			} else {
				textColor2 = ThemeManager.getColorValue(condition.getContext(), R.color.new_red);
			}
			
			if (flag3 == Color.WHITE) {
				textColor3 = ThemeManager.getColorValue(condition.getContext(), R.color.text_dark_color);
			} else if (flag3 == Color.GREEN) {
				textColor3 = ThemeManager.getColorValue(condition.getContext(), R.color.new_green);
			} else {				
				textColor3 = ThemeManager.getColorValue(condition.getContext(), R.color.new_red);
			} 
			
			PrewraningAddCondition.getPriceView(condition).setText(texts[0][0]);
			PrewraningAddCondition.getPriceView(condition).setTextColor(textColor1);
			
			PrewraningAddCondition.getChangeView(condition).setText(texts[1][0]);
			PrewraningAddCondition.getChangeView(condition).setTextColor(textColor2);
			
			PrewraningAddCondition.getChangePercentView(condition).setText(texts[2][0]);
			PrewraningAddCondition.getChangePercentView(condition).setTextColor(textColor3);
			
			// The stock is created only while none exists, so later refreshes update the prices
			// but keep the first name. The name view shows the stock's code field.
			if (PrewraningAddCondition.getWarningStock(condition) == null) {
				PrewraningAddCondition.setWarningStock(condition, new ClickHandler(texts[3][0], texts[4][0]));
				String defaultStockCode = PrewraningAddCondition.getWarningStock(condition).code;
				PrewraningAddCondition.getNameView(condition).setText(defaultStockCode);
			}
			Logger.debug("KOP", "PrewraningAddCondition===receive  run()3");
		}
	}
}
