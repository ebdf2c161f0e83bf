/*
 * Draws one bitmap stretched over the item's box and, when the layout gives no positive size,
 * sizes the item to the bitmap itself.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * 位图对象.
 * 
 */
public class CurveBitmapElement extends LayoutItem
{
	public CurveBitmapElement()
	{
	}
	
	public CurveBitmapElement(Bitmap bitmap)
	{
		mBitmap = bitmap;
	}
	
	@Override
	protected void draw(int canvasWidth, int canvasHeight, Canvas canvas)
	{
		super.draw(canvasWidth, canvasHeight, canvas);
		// Only state 0 is drawn; any other state leaves the canvas untouched.
		if (state != 0)
		{
			return;
		}
		canvas.save();
		canvas.translate(left, top);
		if (null != mBitmap)
		{
			// A null source rectangle in drawBitmap takes the whole bitmap, so it is stretched to
			// width by height.
			setBounds(0, 0, width, height);
			canvas.drawBitmap(mBitmap, null, mBounds, paint);
		}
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
		// State 4 keeps a zero or negative size instead of taking the bitmap's size.
		if (state != 4
				&& mBitmap != null
				&& (width<=0 || height<=0))
		{
			width = mBitmap.getWidth();
			height = mBitmap.getHeight();
		}
	}
	
	private void setBounds(float left, float top, float right, float bottom)
	{
		// Creates the rectangle on first use and reuses it on later draws.
		if(null == mBounds)
		{
			mBounds = new RectF();
		}
		mBounds.set(left, top, right, bottom);
	}

	@Override
	public int getWidth()
	{
		return width;
	}
	
	Bitmap mBitmap;
	RectF mBounds;
}
