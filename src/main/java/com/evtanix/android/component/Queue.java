/*
 * Draws one horizontal bar per order entry, stacked top to bottom. setValues stores the vector and
 * calls postInvalidate, so it can be called off the UI thread. onDraw finds the largest volume and
 * paints rows of ROW_HEIGHT pixels, stopping once a row's top passes the view's height.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.optimize.ResourceIds;

import java.util.Vector;

/**
 * Level-2 买一/卖一档的委托队列(StockMMDL)：每笔委托一行，{量, 是否大单("1")}，
 * 条长按本档最大一笔的比例，大单用填充色，其余只画边框；量写在条上。
 */
public class Queue extends View {

	/**
	 * Row pitch in pixels. The text size is derived from it, giving 14.
	 */
	private static final int ROW_HEIGHT = 18;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int fillColor = 0xffe0a000;
	private int fontColor = 0xffffffff;
	private Vector<String[]> values;

	public Queue(Context context) {
		super(context);
	}

	public Queue(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Queue);
		fillColor = a.getColor(ResourceIds.Queue_fillcolor, fillColor);
		fontColor = a.getColor(ResourceIds.Queue_fontcolor, fontColor);
		a.recycle();
	}

	/** 委托队列；null 清空 */
	public void setValues(Vector<String[]> values) {
		this.values = values;
		postInvalidate();
	}

	/**
	 * An unparseable, null or missing volume counts as 0, so that entry draws the minimum-width
	 * bar.
	 */
	private static int volumeOf(String[] item) {
		try {
			return Integer.parseInt(item[0]);
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Reads the field once, so a concurrent setValues cannot swap the vector part way through
		// a draw.
		Vector<String[]> items = values;
		if (items == null || items.isEmpty()) {
			return;
		}
		// Starting at 1 keeps the division below from dividing by zero when every volume is 0.
		int max = 1;
		for (String[] item : items) {
			max = Math.max(max, volumeOf(item));
		}
		int w = getWidth();
		paint.setTextSize(ROW_HEIGHT - 4);
		for (int i = 0; i < items.size(); i++) {
			String[] item = items.get(i);
			float top = i * ROW_HEIGHT;
			if (top > getHeight()) {
				break;
			}
			// Example: width 200, max 500 and volume 125 give right = 50. A volume of 0 still gets
			// a 2-pixel bar.
			float right = Math.max(2f, w * (float) volumeOf(item) / max);
			paint.setColor(fillColor);
			paint.setStyle("1".equals(item[1]) ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawRect(0, top + 1, right, top + ROW_HEIGHT - 1, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(fontColor);
			canvas.drawText(item[0] == null ? "" : item[0], 2, top + ROW_HEIGHT - 4, paint);
		}
	}
}
