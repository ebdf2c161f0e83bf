package com.evtanix.optimize;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

/**
 * Draws a floating rounded box near the chart cursor listing the market code text of each query in
 * one series of the host's session: the sub series for area 0, stacked one per line, or the third
 * series for area 1, in a single row. computeCoords passes the host's plot rectangle to
 * computeLayout, which measures the texts, sets this item's width and height and returns the box's
 * top-left corner; drawFloater calls it first, then paints the fill, the texts and an optional
 * border using those sizes.
 */
public class HoverTooltip extends LayoutItem {

	private boolean showBorder = true;
	/**
	 * 圆角边框角半径
	 */
	private int cornerX;
	/**
	 * 圆角边框角半径
	 */
	private int cornerY;
	/**
	 * 边框矩形
	 */
	private RectF bounds;
	/**
	 * 显示区域
	 */
	private int areaIndex = 0;

	/**
	 * 构造函数
	 * 
	 * @param areaIndex
	 *            显示区域
	 */
	public HoverTooltip(final int areaIndex) {
		super();
		this.areaIndex = areaIndex;
		paint.setTextSize(15);
		paint.setAntiAlias(true);
	}

	@Override
	protected void draw(int l, int t, Canvas canvas) {
		super.draw(l, t, canvas);

	}

	/**
	 * 绘制浮动窗口
	 * 
	 * @param canvas
	 *            画布
	 * @param cursorX
	 *            光标x轴坐标
	 * @param cursorY
	 *            光标y轴坐标
	 */
	protected void drawFloater(final Canvas canvas, float cursorX,
			float cursorY, int floatWindowColor, int borderColor) {
		// A cursor coordinate of 0 or less hides the box.
		if (!(cursorX <= 0) && !(cursorY <= 0)) {
			float[] coords = computeCoords(cursorX, cursorY);
			List items = getItems();
			if ((coords != null) && (items != null)) {
				// 存储样式，重置画布样式
				canvas.restore();
				canvas.save();
				canvas.translate(coords[0], coords[1]);
				Paint.Style oldStyle = paint.getStyle();
				int oldColor = paint.getColor();
				// 绘制矩形
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(floatWindowColor);
				// 边框加2像素
				setBounds(0, 0, this.width, this.height + 2);
				canvas.drawRoundRect(this.bounds, this.cornerX, this.cornerY,
						paint);
				// 绘制文本
				paint.setStyle(oldStyle);
				paint.setColor(oldColor);
				// Text starts one pixel in and one text height down, because drawText positions
				// text by its baseline.
				float currentX = 1;
				float currentY = this.getTextHeight();
				int size = items.size();
				for (int i = 0; i < size; i++) {
					CurveQuery item = (CurveQuery) items.get(i);
					String quan = item.getMarketCode();
					if (quan != null) {
						paint.setColor(item.getQuanValue());
						// 获取宽度前补充空格分开
						float paramsw = paint.measureText(" " + quan + " ");
						canvas.drawText(quan, currentX,
								currentY, paint);
						// Area 0 moves down a line per item; other areas move right by the item's
						// width padded with a space on each side.
						if (areaIndex == 0) {
							currentY += this.getTextHeight();
						} else {
							currentX += paramsw;
						}
					}
				}
				// 绘制边框
				if (showBorder) {
					paint.setStyle(Paint.Style.STROKE);
					paint.setColor(borderColor);
					// The border rectangle is moved half a pixel inward from the fill's edges
					// before stroking.
					bounds.inset(0.5f, 0.5f);
					canvas.drawRoundRect(this.bounds, this.cornerX,
							this.cornerY, paint);
					paint.setStyle(oldStyle);
					paint.setColor(oldColor);
				}
			}
		}

	}

	public List getItems() {
		CurveSeries series = getSeries(this.areaIndex);
		return (series != null) ? series.getQueries() : null;
	}

	public float[] computeCoords(float x, float y) {
		float[] coords = null;
		ChartHost host = getHost();
		coords = (host != null) ? computeLayout(this.areaIndex, host.graphLeft,
				host.graphTop, host.graphWidth, host.graphHeight, x, y) : null;
		return coords;
	}

	private float[] computeLayout(int areaIndex, int plotLeft, int plotTop,
			int width, int height, float cursorX, float cursorY) {
		float[] coords = null;
		List items = getItems();
		if (items == null) {
			coords = null;
		} else {
			coords = new float[2];
			if (areaIndex == 0) {
				// 计算额外的宽度，多加2个像素
				float y = 2;
				float x = 0;
				for (Iterator iterator = items.iterator(); iterator.hasNext();) {
					CurveQuery item = (CurveQuery) iterator.next();
					String quan = item.getMarketCode();
					if (quan != null) {
						x = Math.max(x, paint.measureText(quan));
						y += getTextHeight();
					}
				}
				// Area 0 puts the box left of the plot, right-aligned to plotLeft but never past x
				// 0, and centres it vertically on the cursor, clamped to the plot; with plotTop
				// 10, height 100, two lines of 20 (y 42) and cursorY 15, desY is -6 and is raised
				// to 10.
				float desX = Math.max(plotLeft - x , 0);
				float desY = cursorY - y / 2;
				if (desY <= plotTop) {
					desY = plotTop;
				} else if ((desY + y) > (plotTop + height)) {
					desY = plotTop + height - y;
				}
				coords[0] = desX;
				coords[1] = desY;
				this.width = (int) x + 2;
				this.height = (int) y + 2;

			} else if (areaIndex == 1) {
				// 计算额外的宽度，多加2个像素
				float y = getTextHeight();
				float x = 0;
				StringBuilder builder = new StringBuilder();
				for (Iterator iterator = items.iterator(); iterator.hasNext();) {
					CurveQuery item = (CurveQuery) iterator.next();
					String quan = item.getMarketCode();
					if (quan != null) {
						builder.append(" " + quan);
						builder.append(" ");
					}
				}

				x = this.paint.measureText(builder.toString());

				// Area 1 puts the box just below the plot and centres it on the cursor x, clamped
				// inside the plot; with plotLeft 0, width 300, text width 60 and cursorX 280, desX
				// is 250, and 250 + 60 reaches the right edge, so desX becomes 240.
				float desY = plotTop + height;
				float desX = cursorX - x / 2;

				if (desX <= plotLeft) {
					desX = plotLeft;
				} else if ((desX + x) >= (plotLeft + width)) {
					desX = plotLeft + width - x;
				}
				coords[0] = desX;
				coords[1] = desY;
				Log.i("floater", "cursorX=" + cursorX + "desX="
						+ desX + ", desY=" + desY + ", textWidth=" + x
						+ ", graphWidth=" + width);
				this.width = (int) x + 2;
				this.height = (int) y + 2;
			}
		}
		return coords;
	}

	private ChartHost getHost() {
		return (ChartHost) this.getParent();
	}

	/**
	 * 获取当前数据集实体
	 * 
	 * @param areaIndex
	 *            区域索引（0 或 1，其余返回null）
	 */
	private CurveSeries getSeries(final int areaIndex) {
		// The cast assumes this item sits inside a ChartHost; a missing session or an area other
		// than 0 or 1 gives null, which makes getItems and computeLayout return null.
		ChartHost parent = (ChartHost) this.getParent();
		CurveSeries series = null;
		CurveSession session = parent.getSession();
		if (session != null) {
			switch (areaIndex) {
			case 0:
				series = session.getSubSeries();
				break;
			case 1:
				series = session.getThirdSeries();
				break;
			default:
				series = null;
				break;
			}
		}
		return series;
	}

	/**
	 * 设置矩形边框
	 */
	private void setBounds(float left, float top, float right, float bottom) {
		// The RectF is created once and reused on later draws.
		if (this.bounds == null) {
			this.bounds = new RectF(left, top, right, bottom);
		} else {
			this.bounds.set(left, top, right, bottom);
		}
	}

	public int getAreaIndex() {
		return areaIndex;
	}
}
