/*
 * Draws a string matrix as rows on a plain View. initEQCjtjList swaps in new rows and calls
 * postInvalidate, so it can be called off the UI thread. onDraw splits each row into a name, a
 * colored bar sized by the percent, the amount and the percent text. The column indexes come from
 * CJTJList.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 成交统计(CJTJList)的表格：每行 指标名、买入/卖出量、所占百分比，并按百分比画一条
 * 该行颜色的横条。cells 的列见 CJTJList.COLOR / NAME / MRMC / PERCENT。
 */
public class CJTJView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String[][] cells;
	/**
	 * Passed straight to Paint.setTextSize in pixels; setTextSize does not invalidate, so a change
	 * shows at the next draw.
	 */
	private int textSize = 12;

	public CJTJView(Context context) {
		super(context);
	}

	public void initEQCjtjList(String[][] cells) {
		this.cells = cells;
		postInvalidate();
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	private static int parseColor(String value) {
		// A null or unparseable value draws gray; "#ff0000" or "0xff0000" become 0xffff0000,
		// because the alpha byte is always forced opaque.
		if (value == null) {
			return Color.GRAY;
		}
		try {
			String v = value.trim();
			if (v.startsWith("0x") || v.startsWith("0X")) {
				v = v.substring(2);
			} else if (v.startsWith("#")) {
				v = v.substring(1);
			}
			return (int) (Long.parseLong(v, 16) | 0xff000000L);
		} catch (NumberFormatException e) {
			return Color.GRAY;
		}
	}

	private static float parsePercent(String value) {
		if (value == null) {
			return 0;
		}
		try {
			// "%" is removed and the result clamped, so "45.5%" gives 45.5, "120" gives 100, and a
			// non-number gives 0.
			return Math.max(0, Math.min(100, Float.parseFloat(value.replace("%", "").trim())));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (cells == null || cells.length == 0) {
			return;
		}
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int width = getWidth() - left - getPaddingRight();
		// Rows are at least twice the text size: a 200-pixel content height with 5 rows and size
		// 12 gives 40, but 20 rows give max(24, 10) = 24, so later rows run past the view.
		int rowHeight = Math.max(textSize * 2, (getHeight() - top - getPaddingBottom()) / cells.length);
		int textColor = ThemeManager.getColorValue(getContext(), R.color.text_dark_color);
		paint.setTextSize(textSize);
		// The name takes the left 30%, the bar may span the next 40%, the amount is right-aligned
		// at 85% and the percent at the right edge.
		float nameWidth = width * 0.3f;
		float barWidth = width * 0.4f;
		for (int i = 0; i < cells.length; i++) {
			String[] row = cells[i];
			float y = top + i * rowHeight;
			float baseline = y + (rowHeight + textSize) / 2f;
			paint.setColor(textColor);
			paint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(row[CJTJList.NAME] == null ? "--" : row[CJTJList.NAME], left, baseline, paint);
			paint.setColor(parseColor(row[CJTJList.COLOR]));
			float barLeft = left + nameWidth;
			// The bar covers the middle half of the row height, and its length is the percent of
			// barWidth.
			canvas.drawRect(barLeft, y + rowHeight / 4f, barLeft + barWidth * parsePercent(row[CJTJList.PERCENT]) / 100f,
					y + rowHeight * 3 / 4f, paint);
			paint.setColor(textColor);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(row[CJTJList.MRMC] == null ? "--" : row[CJTJList.MRMC], left + width * 0.85f, baseline, paint);
			canvas.drawText(row[CJTJList.PERCENT] == null ? "--" : row[CJTJList.PERCENT], left + width, baseline, paint);
		}
	}
}
