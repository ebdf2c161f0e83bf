/*
 * Draws a horizontal bar whose background stands for one level's total volume. The share held by
 * big orders is filled from the left, nine tick marks split the bar into tenths, and a border is
 * drawn last. Colors come from styled attributes with built-in defaults. Either setter triggers a
 * redraw.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.optimize.ResourceIds;

/**
 * 买卖队列上方的刻度条(Level-2 买卖队列 StockMMDL)：整条代表一档的总挂单量，
 * 其中大单所占的比例用刻度色填充。
 */
public class Graduation extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Defaults used by the one-argument constructor and for any attribute left unset.
	 */
	private int bgColor = 0xff202020;
	private int graColor = 0xffe0a000;
	private int borderColor = 0xff808080;
	private int total;
	private int bigCount;

	public Graduation(Context context) {
		super(context);
	}

	public Graduation(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.AndroidGraduation);
		bgColor = a.getColor(ResourceIds.AndroidGraduation_bgcolor, bgColor);
		graColor = a.getColor(ResourceIds.AndroidGraduation_gracolor, graColor);
		borderColor = a.getColor(ResourceIds.AndroidGraduation_bordercolor, borderColor);
		// Recycling releases the attribute array once the three colors have been copied out.
		a.recycle();
	}

	/** 该档总挂单量(手) */
	public void setTotal(int total) {
		this.total = total;
		// postInvalidate allows the setters to be called from a non-UI thread.
		postInvalidate();
	}

	/** 其中大单的量(手) */
	public void setBigCount(int bigCount) {
		this.bigCount = bigCount;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(bgColor);
		canvas.drawRect(0, 0, w, h, paint);
		// A zero or negative total skips the fill, which also avoids dividing by zero.
		if (total > 0 && bigCount > 0) {
			paint.setColor(graColor);
			// Example: width 300, total 200 and bigCount 50 fill 75 px. A bigCount above total is
			// capped at the full width.
			canvas.drawRect(0, 0, w * Math.min(1f, (float) bigCount / total), h, paint);
		}
		// 十等分刻度
		paint.setColor(borderColor);
		for (int i = 1; i < 10; i++) {
			float x = w * i / 10f;
			// Ticks cover only the lower half of the bar, at x = w/10 up to 9w/10.
			canvas.drawLine(x, h / 2f, x, h, paint);
		}
		paint.setStyle(Paint.Style.STROKE);
		// Using w-1 and h-1 keeps the one-pixel stroke inside the view.
		canvas.drawRect(0, 0, w - 1, h - 1, paint);
	}
}
