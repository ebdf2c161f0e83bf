/*
 * Draws a single line of three coloured strings. The first string is left-aligned, and the other
 * two are right-aligned into two equal columns. setValueAndDraw stores the strings and colours and
 * asks for a redraw. The Paint is created lazily by onMeasure or onDraw, whichever runs first. The
 * measured height is one text line plus 5 px.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.optimize.StringUtils;
import com.evtanix.plat.android.YintaiSecurity.R;

public class CJMXTextView extends View
{
	private int[] colors;
	private String[] values;
	Paint         paint;
	float         textSize;
	
	public CJMXTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public CJMXTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CJMXTextView(Context context)
	{
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		try
		{
			int left = getPaddingLeft();
			int right = getPaddingRight();
			float top = getPaddingTop();
			float bottom;
			
			// Usable width is the view width minus the left and right padding.
			float width = getWidth() - left - right; //有效宽度
			if(paint == null)
			{
				paint = new Paint();
				paint.setAntiAlias(true);
				paint.setStyle(Style.FILL);
				textSize = getResources().getDimension(
						R.dimen.stock_wd_mx_tj_textsize);
				paint.setTextSize(textSize);
			}
			
			// Insets the drawing area by 2 px on the left and top and shrinks the width by 2.
			width -= 2;
			left += 2;
			top += 2;
			
			if(values == null)
			{
				return;
			}
			
			// Each right-hand column gets half of the width left after the first string. Example:
			// width 300 and a first string 100 wide give textWidth 100.
			int textWidth = (int)(width - paint.measureText(values[0])) / 2;
			// The baseline sits three quarters of a text height below the top inset.
			bottom = top + measureTextHeight(paint) / 2 + measureTextHeight(paint)/4;
			
			// values and colors are read at indexes 0 to 2, so both arrays need at least three
			// entries.
			paint.setColor(colors[0]);
			paint.setTextAlign(Align.LEFT);
			
			// 左对齐时以左边为原点X坐标
			paint.setTextSize(StringUtils.fitTextSize(textWidth, values[0], textSize, paint));
			canvas.drawText(values[0],left,bottom,paint);
			// 其余两项右对齐
			for(int i=1; i<3; i++)
			{
				paint.setColor(colors[i]);
				paint.setTextAlign(Align.RIGHT);
				
				paint.setTextSize(StringUtils.fitTextSize(textWidth, values[i], textSize, paint));
				
				// Right-aligned x values are width − textWidth for i=1 and width for i=2. With
				// width 300 and textWidth 100, they are 200 and 300.
				canvas.drawText(values[i], width - textWidth*(3 - i -1), bottom, paint);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if(paint == null)
		{
			paint = new Paint();
			paint.setAntiAlias(true);
			textSize = getResources().getDimension(R.dimen.stock_wd_mx_tj_textsize);
			paint.setTextSize(textSize);
		}
		
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Width comes straight from the spec size, and height is one text line plus 5 px.
		int height = measureTextHeight(paint) + 5;
		
		setMeasuredDimension(width, height);
	}
	
	private int measureTextHeight(Paint paint){
        FontMetrics fontMetrics = paint.getFontMetrics();
        // Height is descent minus top, rounded up, plus 2. Example: top −14.2 and descent 3.6 give
        // 17.8, then 18, then 20.
        return  (int)Math.ceil((fontMetrics.descent -  fontMetrics.top)) + 2;
    }
	
	
	/**
	 * 设置新的值的字符及显示颜色---用于刷新变量
	 * @param  v 新的字符信息
	 * @param  c 对应字符的显示颜色
	 */
	public void setValueAndDraw(String[] v, int[] c)
	{
		// The arrays are stored by reference, and postInvalidate lets this be called from a non-UI
		// thread.
		values = v;
		colors = c;
		//页面刷新
		postInvalidate();
	}

}
