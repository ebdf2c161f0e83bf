/*
 * Draws a grid of rowCount by columnCount cells inside the margins of its layout params, in the
 * colour passed to drawGrid. setGridSize fixes the style to 1, in which the outer border is solid
 * and every inner line is dotted. Style 2 alternates dotted and solid rows, style 3 alternates
 * dotted and solid columns, and style 0 draws every line solid. A centre line with its own stroke
 * width is added when showCenterLine is set.
 */
package com.evtanix.optimize;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

/**
 * 绘制K线图表格
 *
 */
public class GridLines extends LayoutItem {
	//虚线效果
	public static PathEffect dashEffect = new DashPathEffect(new float[]{1f, 2f, 1f, 2f}, 0f);
	/**
	 * Half-pixel offset applied to every line: edge lines move inward by it, and inner lines are
	 * truncated to whole pixels and then shifted by it.
	 */
	private static float linePadding = 0.5f;

	private int rowCount;
	private int columnCount;
	// 0: 实线表格；1、2、3: 带虚线的表格
	private int gridStyle;
	
	private boolean showCenterLine;
	private float centerLineWidth;
	
	/**
	 * 
	 * @param rows 行数
	 * @param cols 列数
	 */
	public GridLines(int rows, int cols) {
		setGridSize(rows, cols);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(0.8f);
	}
	
	private void setGridSize(int rows, int cols) {
		rowCount = rows;
		columnCount = cols;
		// Every grid built through the constructor uses style 1.
		gridStyle = 1;
	}
	
	protected void drawGrid(int measureRatio, int reachState, Canvas canvas,int color){
		paint.setColor(color);
		drawByStyle(canvas);
	}
	
	private void drawByStyle(Canvas canvas) {
		switch(gridStyle){
		
		case 0:
			drawSolidGrid(canvas);
			break;
		case 1:
		case 2:
		case 3:
			drawDashedGrid(canvas);
			break;
		default:
			break;
		}
		
	}

	// 基本的绘制算法
	private void drawSolidGrid(Canvas canvas) {
		if (rowCount <= 0 || columnCount <= 0) {
			return;
		}
		
		// Size is re-read from the layout params on each draw; CurveGraph writes them during its
		// layout.
		width = layoutParams.width;
		height = layoutParams.height;
		
		float left  =  layoutParams.leftMargin;
		float top   =  layoutParams.topMargin;
		
		float right  = width - layoutParams.rightMargin;
		float bottom = height - layoutParams.bottomMargin;
		
		float vspan  = bottom - top;
		float rowStep = vspan / rowCount;
		float hspan = right - left;
		float columnStep = hspan / columnCount;
		
		float y = 0;
		float x = 0;
		for (int i = 0; i <= rowCount; ++i) {
			y = i * rowStep + top;
			// The top and bottom lines sit half a pixel inside the margins; inner rows land on
			// whole pixels plus half.
			canvas.drawLine(left, i == 0 ? y + linePadding : i == rowCount ? bottom 
						- linePadding : (int) y + linePadding, right, i == 0 ? y + linePadding : 
						i == rowCount ? bottom - linePadding : (int) y + linePadding, paint);
		}
		
		for (int i = 0; i <= columnCount; ++i) {
			x = i * columnStep + left;
			// The last column line reaches half a pixel past the bottom, while the others stop at
			// the bottom.
			canvas.drawLine(i == 0 ? x + linePadding : i == columnCount ? right 
					- linePadding : (int) x + linePadding,
					top, i == 0 ? x + linePadding : i == columnCount ? right - linePadding :
					(int) x + linePadding, i == columnCount ? bottom + linePadding :
					bottom, paint);
		}
		
		if (showCenterLine) {
			paint.setStrokeWidth(centerLineWidth);
			y = top + vspan / 2;
			canvas.drawLine(left, y , right, y, paint);
		}
	}


	// 带虚线的绘制算法
	private void drawDashedGrid(Canvas canvas) {
		if (rowCount <= 0 || columnCount <= 0) {
			return;
		}
		
		width = layoutParams.width;
		height = layoutParams.height;
		
		float left  =  layoutParams.leftMargin;
		float top   =  layoutParams.topMargin;
		
		float right  = width - layoutParams.rightMargin;
		float bottom = height - layoutParams.bottomMargin;
		
		float vspan  = bottom - top;
		float hspan = right - left;
		
		float rowStep = vspan / rowCount;
		float columnStep = hspan / columnCount;
		
		float y = 0;
		float x = 0;
		
		boolean dashed = gridStyle == 1;
		for (int i = 0; i <= rowCount; ++i) {
			y = i * rowStep + top;
			y = i == 0 ? y + linePadding : i == rowCount ? bottom 
					- linePadding : (int) y + linePadding;
			
			if( i == 0 || i == rowCount || !dashed ) {
				canvas.drawLine(left, y, right, y, paint);
			} else {
				// The dash effect is cleared right after each dotted line, so borders and solid
				// lines stay unbroken.
				paint.setPathEffect(dashEffect);
				canvas.drawLine(left, y, left + hspan, y, paint);
				paint.setPathEffect(null);
			}
			dashed = gridStyle == 2 ? !dashed : dashed;
		}
		
		dashed = gridStyle == 1;
		// Columns follow the same rule, with style 3 alternating instead of style 2.
		for (int i = 0; i <= columnCount; ++i) {
			x = i * columnStep + left;
			x = i == 0 ? x + linePadding : (i == columnCount ? right - linePadding :
				(int) x + linePadding);
			if( i == 0 || i == columnCount || !dashed ) {
				canvas.drawLine(x, top, x, bottom + ((i == columnCount) ? linePadding : 0), paint);
			} else {
				paint.setPathEffect(dashEffect);
				canvas.drawLine(x, top, x, top + vspan, paint);
				paint.setPathEffect(null);
			}
			dashed = gridStyle == 3 ? !dashed :dashed;
		}
		
		if (showCenterLine) {
			// The stroke width is saved and restored around the centre line, so the next grid draw
			// keeps the normal width.
			float strokeWidth = paint.getStrokeWidth();
			paint.setStrokeWidth(centerLineWidth);
			y = top + vspan / 2;
			canvas.drawLine(left, y , right, y, paint);
			paint.setStrokeWidth(strokeWidth);
		}
	}


}
