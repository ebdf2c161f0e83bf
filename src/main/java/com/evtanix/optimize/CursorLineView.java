package com.evtanix.optimize;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

/**
 * 光标线组件，用于绘制竖向和横向的光标线
 * 
 * 
 */
public class CursorLineView extends LayoutItem {
	/**
	 * 虚线效果
	 */
	private static PathEffect DASH_EFFECT=new DashPathEffect(new float[]{2,2,2,2},1);

	
	
	/**
	 * 竖线x轴坐标
	 */
	private float cursorX=-1.0f;
	
	/**
	 * 横线y轴坐标
	 */
	private float cursorY=-1.0f;
	
	
	/**
	 * 画笔宽度
	 */
	private float lineWidth=1;
	
	
	/**
	 * 画线类型
	 */
	private CursorMode mode=CursorMode.Cursor;
	
	

	
	
	/**
	 * 绘制光标线
	 * @param l 布局左边界
	 * @param t 布局上边界
	 * @param canvas 画布
	 * @param cixX 光标X坐标
	 * @param cursorY 光标Y坐标
	 * @param need 需要更新光标
	 * @param color 线颜色
	 */
	public void drawCursor(int l,int t,Canvas canvas,float cixX,float cursorY,boolean need,int color){
		
		if (need){
			this.cursorX=cixX;
			this.cursorY=cursorY;
		}
		paint.setColor(color);
		paint.setStrokeWidth(lineWidth);
		draw(l, t, canvas);
	}
	
	
	
	@Override
	protected void draw(int l, int t, Canvas c) {

		// Coordinates of 0 or less, such as the initial -1, mean there is no cursor, so nothing is
		// drawn.
		if (cursorX>0&&cursorY>0){
			paint.setStyle(Paint.Style.FILL);
			//竖线
			c.drawLine(cursorX, 0, cursorX, this.height, paint);
			//横线
			if (mode==CursorMode.Cursor){
				paint.setStyle(Paint.Style.STROKE);
				Path path=new Path();
				// The horizontal line's y is offset by l, the left edge, not by t.
				path.moveTo(0, cursorY-l);
				path.lineTo(this.width, cursorY-l);
				paint.setPathEffect(DASH_EFFECT);//添加虚线效果
				c.drawPath(path, paint);
				paint.setPathEffect(null);
			}
			// reset() clears color, stroke width and style, so every drawCursor call sets color
			// and width again.
			paint.reset();
		}
		
		
	}

	
	public void setMode(CursorMode mode) {
		this.mode = mode;
	}



	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}



	
	
}
