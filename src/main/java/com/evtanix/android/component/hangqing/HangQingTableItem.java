package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.evtanix.optimize.ClickHandler;

/**
 * Draws the cells of one part of a table row (DragableListViewItem): type 1 the fixed first column
 * (the row's name; with a code it also carries the row's stock), type 2 the scrolling columns (every
 * value after the first), each cell columnWidth wide, in its colour.
 */
public class HangQingTableItem extends View {

	public static final int TYPE_FIXED = 1;
	public static final int TYPE_SCROLL = 2;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String[] texts;
	private int[] colors;
	private int columnWidth;
	private ClickHandler stockInfo;

	public HangQingTableItem(Context context) {
		super(context);
		paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(String[] values, int[] colors, int columnWidth, int type) {
		this.columnWidth = columnWidth;
		if (type == TYPE_FIXED) {
			this.texts = new String[] { values[0] };
			this.colors = new int[] { colors[0] };
		} else {
			int n = Math.max(values.length - 1, 0);
			this.texts = new String[n];
			this.colors = new int[n];
			System.arraycopy(values, 1, this.texts, 0, n);
			System.arraycopy(colors, 1, this.colors, 0, Math.min(n, colors.length - 1));
		}
		invalidate();
	}

	/** Fixed column with the row's code: the row's stock becomes (first value, code); the stock page reads the code from .name. */
	public void setData(String[] values, int[] colors, int columnWidth, int type, String code) {
		setData(values, colors, columnWidth, type);
		if (code != null) {
			stockInfo = new ClickHandler(values[0], code);
		}
	}

	public ClickHandler getStockInfo() {
		return stockInfo;
	}

	/** The texts drawn, in column order. */
	public String[] getTexts() {
		return texts;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (texts == null) {
			return;
		}
		Paint.FontMetrics fm = paint.getFontMetrics();
		float y = (getHeight() - fm.ascent - fm.descent) / 2;
		for (int i = 0; i < texts.length; i++) {
			if (texts[i] == null) {
				continue;
			}
			paint.setColor(i < colors.length ? colors[i] : 0xffffffff);
			canvas.drawText(texts[i], columnWidth * i + columnWidth / 2f, y, paint);
		}
	}
}
