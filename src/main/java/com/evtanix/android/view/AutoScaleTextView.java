/*
 * Text view that shrinks its text size to fit its width: on each text or width change it
 * binary-searches a size between a lower bound (minTextSize, or 15 px when unset) and an upper
 * bound (maxTextSize, or the current size when unset), measuring with a copy of the view's paint.
 * Both limits come from layout attributes read in the constructor.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.evtanix.optimize.ResourceIds;
import com.evtanix.plat.android.YintaiSecurity.R;

public class AutoScaleTextView extends TextView {

	private Paint textPaint;// 计算自动缩放的数值过程中使用的画笔
	private float maxTextSize;// 文字字号上限
	private float minTextSize;// 文字字号下限

	/**
	 * Working bounds of the search, reset at the start of each fit before being read.
	 */
	private float upperTextSize;
	private float lowerTextSize;

	public AutoScaleTextView(Context context) {
		this(context, null);
	}

	public AutoScaleTextView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.autoScaleTextViewStyle);
	}

	public AutoScaleTextView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);

		textPaint = new Paint();

		TypedArray array = context.obtainStyledAttributes(attr,
				ResourceIds.AutoScaleTextView, defStyle, 0);
		minTextSize = array.getDimension(0, 0);
		maxTextSize = array.getDimension(1, 0);

		array.recycle();

		upperTextSize = maxTextSize == 0 ? getTextSize() : maxTextSize;
		lowerTextSize = minTextSize == 0 ? 15 : minTextSize;
	}


	/**
	 * Takes effect at the next fit; it does not refit by itself.
	 */
	public void setMinTextSize(float textSize) {
		minTextSize = textSize;
	}

	private void fitTextToWidth(String text, int width) {
		// Nothing is fitted before the view has a width or when the text is empty.
		if (width <= 0 || text == null || text.length() == 0) {
			return;
		}

		int paddingX = getPaddingLeft() + getPaddingRight();
		int weight = width - paddingX;

		textPaint.set(getPaint());

		// With no maximum set the upper bound is the current size, so repeated fits can keep or
		// lower the size but never raise it.
		upperTextSize = maxTextSize == 0 ? getTextSize() : maxTextSize;
		lowerTextSize = minTextSize == 0 ? 15 : minTextSize;

		// Halves the interval until it is within 0.01 px, keeping lower as a size whose width is
		// below the space left after padding; bounds 15 and 40 with text fitting up to 30 converge
		// near 30. If even the lower bound overflows, it is still applied.
		for (; upperTextSize - lowerTextSize > 0.01f;) {
			float average = (lowerTextSize + upperTextSize) / 2f;
			textPaint.setTextSize(average);
			float m = textPaint.measureText(text);
			if (m >= weight) {
				upperTextSize = average;
			} else {
				lowerTextSize = average;
			}
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, lowerTextSize);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before,
			int after) {
		// getWidth is 0 before the first layout, so text set then is fitted later by
		// onSizeChanged.
		fitTextToWidth(text.toString(), getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w != oldw) {
			fitTextToWidth(getText().toString(), w);
		}
	}
}
