/*
 * Draws a news or notice entry as text on a canvas: a title and a source string taken from a
 * DetailRecord. In the default mode each is cut to the padded width with a trailing ellipsis. In
 * notice mode the title may wrap once and the source is right-aligned on the second row. The
 * wrapped remainder is drawn lineSpacing pixels lower, limited to the width left of the source.
 * Paints are built in the constructor from theme colours, and setData requests a redraw.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.optimize.DetailRecord;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 热点事件
 */
public class HQNewsItem extends View {

	private String title;

	private String source;

	private Paint titlePaint;

	private float titleTextSize = 18.0f;

	private Paint sourcePaint;

	private float sourceTextSize = 11.0f;
	
	private int topPadding = 8;

	private int bottomPadding = 8;

	private int leftMargin = 5;
	
	private int rightMargin = 10;

	private int lineSpacing = 10;
	
	/**
	 * Set by setNoticeList; selects between the single-line truncation and the wrapping layout in
	 * onDraw.
	 */
	private boolean noticeMode = false;

	public HQNewsItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Paints exist from construction, so the size setters, which write into them, work at
		// once.
		initPaints();
	}

	public HQNewsItem(Context context) {
		this(context, null, 0);
	}

	public HQNewsItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * 画笔初始化
	 * 
	 */
	private void initPaints() {
		titlePaint = new Paint();
		titlePaint.setAntiAlias(true);
		titlePaint.setTextSize(getTitleTextSize());
		titlePaint.setColor(ThemeManager.getColorValue(getContext(),R.color.text_dark_color));
		
		sourcePaint = new Paint();
		sourcePaint.setAntiAlias(true);
		sourcePaint.setTextSize(getSourceTextSize());
		sourcePaint.setColor(ThemeManager.getColorValue(getContext(),R.color.text_light_color));
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (title == null || source == null) {
			return;
		}
		int paintX = leftMargin;
		int paintY = topPadding;
		// The title top sits one text size above the vertical centre; a height of 80 and size 18
		// give 22, so topPadding has no effect.
		paintY = (int) (getHeight() / 2 - titlePaint.getTextSize());
		// ascent() is negative, so its negation is the distance from text top to baseline; adding
		// it turns paintY from a top edge into the drawText baseline.
		int titleAscent = -(int) titlePaint.ascent();
		char[] chars = title.toCharArray();
		if( !noticeMode ){
			int currentSum = 0;
			int maxSum = getWidth() - getPaddingLeft() - getPaddingRight();
			for( int i=0,length=chars.length;i<length;i++ ){
				// Per-character widths are summed; with a limit of 100 and 20-pixel characters the
				// sum first exceeds it at i = 5, keeping 4 characters plus the ellipsis. The
				// shortened text replaces the field, so later draws start from it until setData.
				currentSum += titlePaint.measureText(String.valueOf(chars[i]));
				if( currentSum > maxSum ){
					title = title.substring(0,i - 1)+"\u2026";
					break;
				}
			}
			canvas.drawText(title, paintX, paintY + titleAscent, titlePaint);
			
			paintY = (int) (paintY + titlePaint.getTextSize() + lineSpacing);
			
			paintY += -(int) sourcePaint.ascent();
			chars = source.toCharArray();
			currentSum = 0;
			for( int i=0,length=chars.length;i<length;i++ ){
				currentSum += sourcePaint.measureText(String.valueOf(chars[i]));
				if( currentSum > maxSum ){
					source = source.substring(0,i - 1)+"\u2026";
					break;
				}
			}
			canvas.drawText(source, paintX, paintY, sourcePaint);
			
			paintY += sourcePaint.getTextSize() + bottomPadding;
		}else{
			boolean overflow = false;
			int currentSum = 0;
			String overflowText = null;
			// Only leftMargin is subtracted here, not the view's padding as in the default mode.
			int maxSum = getWidth() - leftMargin;
			String line1 = title;
			for( int i=0,length=chars.length;i<length;i++ ){
				currentSum += titlePaint.measureText(String.valueOf(chars[i]));
				if( currentSum > maxSum ){
					line1 = title.substring(0,i-1);
					// The remainder starts where the first line stops, so the two parts together
					// hold the whole title.
					overflowText = title.substring(i - 1);
					overflow = true;
					break;
				}
			}
			canvas.drawText(line1,paintX,paintY + titleAscent,titlePaint);
			
			paintY = (int) (paintY + titlePaint.getTextSize() + lineSpacing);
			paintY += -(int) sourcePaint.ascent();
			int textWidth = (int)sourcePaint.measureText(source);
			// Right-aligned: a width of 300, a source width of 60 and rightMargin 10 draw the
			// source from x = 230.
			canvas.drawText(source, getWidth() - textWidth - rightMargin, paintY, sourcePaint);
			if( overflow ){
				paintY += lineSpacing;
				chars = overflowText.toCharArray();
				currentSum = 0;
				// In that example the wrapped remainder may use at most 230 pixels, the space left
				// of the source; Math.max keeps the cut index from going negative.
				maxSum = getWidth() - textWidth - rightMargin;
				for( int i=0,length=chars.length;i<length;i++ ){
					currentSum += titlePaint.measureText(String.valueOf(chars[i]));
					if( currentSum > maxSum ){
						overflowText = overflowText.substring(0,Math.max(0, i - 1)) + "\u2026";
						break;
					}
				}
				canvas.drawText(overflowText,paintX,paintY,titlePaint);
			}
		}
	}

	public void setData(DetailRecord record) {
		if (record != null) {
			title = record.getLabel();
			source = record.getDetail();
			// A null record leaves the current text; postInvalidate requests a redraw and may be
			// called off the UI thread.
			postInvalidate();
		}
	}

	/**
	 * 获取标题的字号
	 * 
	 */
	public float getTitleTextSize() {
		return titleTextSize;
	}

	/**
	 * 设置标题的字号
	 * 
	 */
	public void setTitleTextSize(float titleTextSize) {
		// The paint changes at once, but nothing is invalidated, so the new size appears at the
		// next draw.
		this.titleTextSize = titleTextSize;
		this.titlePaint.setTextSize(titleTextSize);
	}

	/**
	 * 获取来源的字号
	 * 
	 */
	public float getSourceTextSize() {
		return sourceTextSize;
	}

	/**
	 * 设置来源的字号
	 * 
	 */
	public void setSourceTextSize(float sourceTextSize) {
		this.sourceTextSize = sourceTextSize;
		this.sourcePaint.setTextSize(sourceTextSize);
	}
	
	public void setNoticeList( boolean dislpayList ){
		// Not redrawn here; the new mode applies at the next onDraw.
		this.noticeMode = dislpayList;
	}
}
