/*
 * Static helpers for curve charts: shrink a Paint's text size until a string fits, fill each
 * CurveQuery item of a CurveSeries with its indicator's formatted value at one data point, count
 * data points, and toggle a highlight in the user session's trade config. fillCurveItems walks the
 * series' items and passes each one, with its TechData, to updateItemByDataPoint. That method
 * reads the value from the ChartContext's indexed ChartSeries, formats it according to the
 * TechData's kind, and sets the title, value text and colours on the item. The class keeps no
 * state of its own.
 */
package com.evtanix.optimize;

import android.graphics.Paint;

import java.util.List;

/* 工具类  */
public class CurveHelper {
	/**
	 * 设置字体大小，最长的字体显示时不超过宽度，递归缩小
	 * 
	 * @param paint
	 *            画笔工具
	 * @param text
	 *            文本
	 * @param maxWidth
	 *            最大宽度
	 */
	public static void fitTextSize(Paint paint, String text, float maxWidth) {
		// Non-positive widths are rejected because the recursion could otherwise keep shrinking
		// toward a width that no text can reach.
		if (paint != null && text != null && !(maxWidth <= 0)) {
			float measureText = paint.measureText(text);
			if (measureText > maxWidth) {
				// Each call lowers the size by half a point and measures again, so 20pt text that
				// fits at 18pt takes four more recursive calls.
				paint.setTextSize(paint.getTextSize() - 0.5F);
				fitTextSize(paint, text, maxWidth);
			}
		}
	}

	/**
	 * 填充曲线项数据
	 * 
	 * @param series
	 *            CurveSeries
	 * @param ctx
	 *            ChartContext
	 * @param dataPoint
	 *            当前数据点，为-1时不更新
	 */
	public static List fillCurveItems(CurveSeries series, ChartContext ctx,
			int dataPoint) {
		// Returns the series' own item list, updated in place; returns null only when series is
		// null, and returns a null item list as it is.
		if (series != null) {
			int dataSize = series.getItemCount();
			List temp = series.getItems();
			if (temp != null) {
				// Loops to getItemCount and indexes the item list with the same i, so the list
				// must hold at least that many entries.
				for (int i = 0; i < dataSize; ++i) {
					TechData techData = series.getItemData(i);
					// A dataPoint of -1 leaves every item untouched but still returns the list.
					if (dataPoint != -1) {
						updateItemByDataPoint(
								(CurveQuery) temp.get(i), dataPoint,
								techData, ctx);
					}
				}
			}
			return temp;
		}
		return null;
	}

	/**
	 * 按数据点更新单个项的显示内容
	 * 
	 * @param item
	 *            CurveQuery
	 * @param dataPoint
	 *            int
	 * @param techData
	 *            TechData
	 * @param ctx
	 *            ChartContext
	 */
	public static void updateItemByDataPoint(CurveQuery item, int dataPoint,
			TechData techData, ChartContext ctx) {
		StringBuffer strBuf = new StringBuffer();
		strBuf.setLength(0);
		double data;
		String format = null;
		// Dashed indicators use the context-wide precision; all others pass getSize() as the
		// number of decimal places.
		int precision = techData.isDashed() ? ctx.getPrecision() : techData.getSize();
		int[] techIds = techData.getExtraIndexes();
		// The last entry of getExtraIndexes picks the ChartSeries that supplies the value, so an
		// empty array throws.
		ChartSeries series = ctx.getIndexData(techIds[(techIds.length - 1)]);
		// With no series, the code and market are cleared and nothing else on the item is set.
		if (series == null) {
			item.setCodeAndMarket(null, null);
		}
		else {			
			// Marked indicators read one value from the payload and use 0 when it is not a Double;
			// others index the value array, and an out-of-range dataPoint yields -2147483648 for
			// ValueUtil.isInvalid to judge.
			if (techData.isMarked()) {
				Object payload = series.getPayload();
				data = ((payload instanceof Double) ? ((Double) payload)
						.doubleValue() : 0);
			} else {
				double[] datas = series.getValues();
				data = (((dataPoint >= 0) && (dataPoint < datas.length)) ? datas[dataPoint]
						: (-2147483648));
			}
			// An invalid value shows the title with "--" and skips formatting, colours and labels.
			if (ValueUtil.isInvalid(data)) {
				item.setCodeAndMarket(techData.getTitle(), "--");
				
			}
			else {
				if (!techData.isLabeled()) {
					String strTitle = techData.getTitle();
					if (strTitle != null) {
						// The display name replaces the title only at the last point, when it is
						// non-empty: with 240 points, dataPoint 239 shows it.
						if (ctx.getDataCount() - 1 == dataPoint) {
							String displayName = techData.getDisplayName();
							strTitle = ((displayName == null || ""
									.equals(displayName)) ? strTitle : displayName);
						}
						item.setStockCode(strTitle);
					}
				} else {
					item.setStockCode(null);
				}
				// For example, 12345 with scale 100 is formatted as 123.45.
				if (techData.getScale() != 1) {
					data = (data / techData.getScale());
				}
				String strSubTitle = techData.isKindFive() ? null : techData
						.getSubtitle();
				// A non-null result from formatSpecial is used with the subtitle appended;
				// otherwise the value is formatted at fixed precision into strBuf.
				format = series.isReady() ? ChartContext.formatSpecial(data,
						strBuf) : null;
				if (format != null) {
					strBuf.append(format);
					if (strSubTitle != null) {
						strBuf.append(strSubTitle);
					}
				} else {
					
					DecimalFormatter.formatFixed(data, precision, true, strBuf);
					// Kind three appends '%', plus a '+' when the value is non-negative and
					// rounded; kind two adds '+' to non-negative values; kind five pads once to
					// four characters and adds a colon, so "930" becomes "0930" and then "09:30".
					if (techData.isKindThree()) {
						if ((data >= 0) && (techData.isRounded())) {
							strBuf.insert(0, '+');
						}
						strBuf.append('%');
					} else if (techData.isKindTwo() && (data >= 0)) {
						strBuf.insert(0, '+');
					} else if (techData.isKindFive()) {
						if (strBuf.length() < 4) {
							strBuf.insert(0, '0');
						}
						if (strBuf.length() == 4) {
							strBuf.insert(2, ':');
						}
					}
				}
				item.setMarketCode(strBuf.toString());
				// Rounded indicators take the value colour from the series label at dataPoint;
				// unrounded, unstacked indicators with more than one label do the same and, unless
				// filled, also set the period colour.
				if (techData.isRounded()) {
					String labels[] = series.getLabels();
					// A missing or too short label array logs and returns early, which also skips
					// the "--" fallback at the end.
					if (labels == null || (labels.length <= dataPoint)) {
						Logger.debug("AM_CURVE", "CurveButtomFloater_updateColorTextItemByDataPoint1"
								+ ":point= " + dataPoint);
						return;
					}
					format = labels[dataPoint];
					if (format != null && !"".equals(format)) {
						item.setQuanValue(ThemeManager
								.getCurveColor2(format));
					}
				} else if (techData.getLabels() != null
						&& techData.getLabels().length > 1
						&& !techData.isStacked()) {
					
					String labels[] = series.getLabels();
					if (labels == null || (labels.length <= dataPoint)) {
						Logger.debug("AM_CURVE", "CurveButtomFloater_updateColorTextItemByDataPoint2"
								+ ":point= " + dataPoint);
						return;
					}
					format = labels[dataPoint];
					if (format != null && !"".equals(format)) {
						int argb = ThemeManager.getCurveColor2(format);
						item.setQuanValue(argb);
						if (!techData.isFilled()) {
							item.setPeriodValue(argb);
						}
					}
				}
				// Empty formatted text still shows "--".
				String curMarket = item.getMarketCode();
				if (curMarket == null || "".equals(curMarket)) {
					item.setMarketCode("--");
				}
			}

		}

	}

	/**
	 * 计算图堆上数据点总数
	 * 
	 * @param cs
	 *            ChartContext
	 * @return int
	 */
	public static int countPoints(ChartContext cs) {
		int count = 0;
		if (cs != null) {
			// Sums the [start, end) pairs in the payload of series 32770, so {0,120,130,240} gives
			// 230, then keeps whichever is larger of that sum and the data count; returns 0 when
			// the context or the series is missing.
			ChartSeries series = cs.getIndexData(32770);
			if (series != null) {
				// 数据为成对的[起点, 终点]区间
				if (series.getPayload() instanceof int[]) {
					int[] rangs = (int[]) series.getPayload();
					for (int i = 0; i < rangs.length / 2; i++) {
						count += rangs[2 * i + 1] - rangs[2 * i];
					}
				}
				count = Math.max(count, cs.getDataCount());
			}
		}
		return count;
	}

	/**
	 * 修改高亮度数据
	 * 
	 * @param pos
	 *            int
	 * @param b
	 *            boolean
	 */
	public static void setHighlight(int pos, boolean b) {
		// Does nothing without a user session; b selects whether pos is added to or removed from
		// the trade config's highlights.
		TradeConfig runData = AppContext.getUserSession();
		if (runData != null) {
			if (b) {
				runData.getTradeConfig().addHighlight(pos);
			} else {
				runData.getTradeConfig().removeHighlight(pos);
			}
		}
	}
}
