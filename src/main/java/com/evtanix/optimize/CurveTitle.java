/*
 * Draws a single line of title text in the theme's dark text color and, in auto mode, sizes the
 * item to that text.
 */
package com.evtanix.optimize;

import android.graphics.Canvas;

import com.evtanix.plat.android.HexinApplication;

/**
 * 图标题组件.
 * 
 */
public class CurveTitle extends LayoutItem
{
	public CurveTitle()
	{
		paint.setAntiAlias(true);
	}

	@Override
	protected void draw(int canvasWidth, int canvasHeight, Canvas canvas)
	{
		super.draw(canvasWidth, canvasHeight, canvas);
		if (title == null || "".equals(title)) return;

		canvas.save();
		canvas.translate(left, top);
		paint.setColor(ThemeManager.getColorValue(HexinApplication.getInstance(), com.evtanix.plat.android.YintaiSecurity.R.color.text_dark_color));
		// The baseline is centered using the text height; e.g. height 20 with text height 14 puts
		// the baseline at 17, 1 pixel from the left.
		float titlePositionY = (height + getTextHeight()) / 2.0f;
		
		canvas.drawText(title, 1, titlePositionY, paint);
		canvas.restore();
	}

	/**
	 * 布局计算.
	 * 
	 */
	@Override
	protected void layout(int w, int h)
	{
		super.layout(w, h);
		// Auto width is the measured title width, and auto height is the text height plus 2.
		if (widthAuto && title != null)
		{
			width = (int) paint.measureText(title);
		}
		if (heightAuto)
		{
			height = (int) (getTextHeight() + 2);
		}
	}
	
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	private String title = "";

}
