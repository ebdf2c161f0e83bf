package com.evtanix.android.component;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows five star characters in grey. setStarCount colours the first starCount of them yellow,
 * except for stock code "300033", which shows a blank.
 */
public class StarLine extends TextView {

	public StarLine(Context context) {
		super(context);
	}

	public StarLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public StarLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 加载默认的星级文字
		applyDefaultStars(getContext());
	}

	private void applyDefaultStars(Context context) {
		setTextColor(0xff808080);
		setText("★★★★★");
	}

	/**
	 * 根据提供的星级数高亮显示星级文字
	 * 
	 * @param starCount
	 * @param stockCode 
	 */
	public void setStarCount(int starCount,String stockCode) {
		if("300033".equals(stockCode)){
			setText(" ");
		}else{
			CharSequence starLine = highlightStars("★★★★★",0,starCount);
			setText(starLine);

		}
	}
	/**
	 * Text that is not a number counts as 0, which leaves every star grey.
	 */
	public void setStarCount(String starCount){
		int count = 0;
		try {
			count = Integer.parseInt(starCount);
		} catch (Exception e) {
		}
		setStarCount(count,"");
	}

	private CharSequence highlightStars(String line, int i, int starCount) {
		CharSequence l = line;
		// The span is applied only when 0 ≤ i < starCount ≤ length. For example, 3 colours
		// characters 0 to 2, while 0 or 6 returns the line unchanged.
		if (null != l && i >= 0 && 
				i < starCount && 
				l.length() >= starCount) {
			SpannableStringBuilder style = new SpannableStringBuilder(l);
			style.setSpan(new ForegroundColorSpan(0xffffff00), i, starCount,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			l = style;
		}
		return l;
	}

}
