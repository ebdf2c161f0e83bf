/*
 * Text view showing five stars in gray, with a leading run of them colored yellow by setStarCount.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

//显示星级
public class AndroidStarLine extends TextView {

	public AndroidStarLine(Context context) {
		super(context);
	}

	public AndroidStarLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AndroidStarLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The gray color and full star string are applied only after inflation from a layout.
		initStarText(getContext());
	}

	/**
	 * 初始化星级文本内容
	 */
	private void initStarText(Context context) {
		// 设置星级文字的颜色和内容
		int color = 0xFF808080;
		setTextColor(color);
		setText("★★★★★");
	}

	/**
	 * 设置星级数目
	 */
	public void setStarCount(int count) {
		// Counts 1 to 5 color that many leading stars; 0, negative or larger counts fail the range
		// check and leave every star uncolored.
		setText(highlightRange("★★★★★", 0, count));
	}

	/**
	 * 设置星级数目
	 */
	public void setStarCount(String str) {
		int ii = 0;
		try {
			// Text that does not parse as an int falls back to 0, so no star is highlighted.
			ii = Integer.parseInt(str);
		} catch (Exception e) {
		}
		setStarCount(ii);
	}

	/**
	 * 高亮显示文字
	 */
	private CharSequence highlightRange(String source, int start, int end) {
		CharSequence text = source;
		// The span is applied only for a non-empty range inside the string; otherwise the plain
		// source is returned.
		if (source != null && start >= 0 && end > start
				&& source.length() >= end) {
			SpannableStringBuilder span = new SpannableStringBuilder(source);
			int color = 0xFFFFFF00;
			span.setSpan(new ForegroundColorSpan(color), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 显示高亮文字
			text = span;
		}
		return text;
	}
}
