/*
 * View that draws one horizontal line across its vertical middle in one of five theme colours
 * chosen by index. setIndex stores the index and invalidates, so the next onDraw picks the colour
 * again.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 指标参数行前的线条示例：画一条横线，线的序号决定颜色（与曲线的第 n 条线同色）。
 */
public class DrawLine extends View {

	private static final int[] LINE_COLORS = { R.color.curve_line_1, R.color.curve_line_2,
			R.color.curve_line_3, R.color.curve_line_4, R.color.curve_line_5 };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int index;

	public DrawLine(Context context) {
		super(context);
	}

	public DrawLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIndex(int index) {
		this.index = index;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Math.abs and the modulo wrap any index into 0 to 4: index 7 uses curve_line_3 and index
		// -1 uses curve_line_2.
		int colorId = LINE_COLORS[Math.abs(index) % LINE_COLORS.length];
		paint.setColor(ThemeManager.getColorValue(getContext(), colorId));
		// Two density-independent pixels thick, for example 2 px at density 1 and 6 px at density
		// 3.
		paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
		float y = getHeight() / 2f;
		canvas.drawLine(0, y, getWidth(), y, paint);
	}
}
