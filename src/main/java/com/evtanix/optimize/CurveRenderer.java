/*
 * Static drawing routines, one public method per line kind, sharing a few helpers. Each fetches
 * the item's data ids through getIds and the value range through getIndexInfo, returns early when
 * either is missing or the range is inverted, then walks points from dataStart to visibleEnd,
 * placing point i at horiPoints[i - dataStart] and its value at toY. Invalid values, as
 * ValueUtil.isInvalid judges them, are skipped point by point. The methods change the caller's
 * Paint (color, style, alpha, text size) and leave it changed, except that drawKline restores its
 * stroke width.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

/**
 * 曲线绘制：CurveGraph 按画线项(TechData)的类型(getCount: 100-113)调用，在已平移到图区左上角的
 * Canvas 上画出 [dataStart, dataEnd) 区间的数据。
 * <p>
 * 横坐标取 horiPoints[i - dataStart]，纵坐标按 ChartContext 的取值范围(getIndexInfo)把值映射到
 * 0..height (最大值在顶部)。画线项的数据id取 getExtraIndexes()(getDataIndexes() 是指标参数值)；
 * 颜色名取 getLabel(n)(第 n 条线)，单点颜色取序列的 labels，经 ThemeManager.getCurveColor2 换成颜色。
 * K线类图形的数据id依次为 开、高、低、收。
 */
public class CurveRenderer {

	/** 涨、跌的默认颜色(画线项没有配置颜色时) */
	private static final int UP_COLOR = Color.RED;
	private static final int DOWN_COLOR = 0xFF00A800;

	private CurveRenderer() {
	}

	/** 100: 折线 */
	public static void drawLine(Canvas canvas, Paint paint, TechData vo, ChartContext data,
			int[] horiPoints, int dataStart, int dataEnd, int height) {
		int[] ids = getIds(vo);
		DoubleRange range = data.getIndexInfo();
		// No ids, or a range whose max is below its min, draws nothing; an id with no series is
		// skipped while the other lines still draw.
		if (ids == null || !isValidRange(range)) {
			return;
		}
		paint.setStyle(Paint.Style.STROKE);
		for (int n = 0; n < ids.length; n++) {
			double[] values = getValues(data, ids[n]);
			if (values == null) {
				continue;
			}
			// Line n takes color name n, or the last configured name when there are fewer names
			// than lines.
			setColor(paint, vo, n);
			Path path = buildPath(values, horiPoints, dataStart, dataEnd, range, height, false);
			if (path != null) {
				canvas.drawPath(path, paint);
			}
		}
	}

	/** 101: 折线并把线下方到底部的区域用半透明的同色填充(分时价格区域) */
	public static void drawArea(Canvas canvas, Paint paint, TechData vo, ChartContext data,
			int[] horiPoints, int dataStart, int dataEnd, int height) {
		int[] ids = getIds(vo);
		DoubleRange range = data.getIndexInfo();
		if (ids == null || !isValidRange(range)) {
			return;
		}
		for (int n = 0; n < ids.length; n++) {
			double[] values = getValues(data, ids[n]);
			if (values == null) {
				continue;
			}
			setColor(paint, vo, n);
			Path area = buildPath(values, horiPoints, dataStart, dataEnd, range, height, true);
			if (area == null) {
				continue;
			}
			// setAlpha changes the paint's color, so the opaque color is saved here and put back
			// for the outline.
			int color = paint.getColor();
			paint.setStyle(Paint.Style.FILL);
			paint.setAlpha(0x40);
			canvas.drawPath(area, paint);
			paint.setColor(color);
			paint.setStyle(Paint.Style.STROKE);
			// The outline is built again without the bottom edges; it cannot be null here because
			// it uses the same valid points as the area.
			Path line = buildPath(values, horiPoints, dataStart, dataEnd, range, height, false);
			canvas.drawPath(line, paint);
		}
	}

	/**
	 * 102: 除权标志。序列在某点有有效的非零值即表示该日除权，在该点顶部画标志图片，并把图片位置
	 * 记入 touchAreas 供点击判断。
	 */
	public static void drawBars(Canvas canvas, Paint paint, TechData vo, ChartContext data,
			int[] horiPoints, int index, int dataStart, int dataEnd, int height, Bitmap bitmap,
			List touchAreas) {
		int[] ids = getIds(vo);
		if (ids == null || bitmap == null) {
			return;
		}
		double[] values = getValues(data, ids[0]);
		if (values == null) {
			return;
		}
		int end = visibleEnd(values, horiPoints, dataStart, dataEnd);
		float half = getStep(horiPoints, index) / 2f;
		for (int i = dataStart; i < end; i++) {
			double value = values[i];
			if (ValueUtil.isInvalid(value) || value == 0) {
				continue;
			}
			// The flag image starts half a point spacing left of the point.
			float x = horiPoints[i - dataStart] - half;
			// y is 0, so every flag sits at the top edge whatever the value.
			float y = 0;
			canvas.drawBitmap(bitmap, x, y, paint);
			if (touchAreas != null) {
				touchAreas.add(new TouchArea(x, y));
			}
		}
	}

	/** 103: 成交量柱，从底部画到值；单点颜色取序列 labels，没有则按收盘(11，分时为价格10)涨跌(与前一点比)取涨跌色 */
	public static void drawBar(Canvas canvas, Paint paint, TechData vo, ChartContext data,
			int[] horiPoints, int zoomIndex, int dataStart, int dataEnd, int height) {
		int[] ids = getIds(vo);
		DoubleRange range = data.getIndexInfo();
		if (ids == null || !isValidRange(range)) {
			return;
		}
		ChartSeries series = data.getIndexData(ids[0]);
		double[] values = series != null ? series.getValues() : null;
		if (values == null) {
			return;
		}
		String[] colors = series.getLabels();
		double[] trend = getValues(data, 11) != null ? getValues(data, 11)
				: getValues(data, 10) != null ? getValues(data, 10) : values;
		int end = visibleEnd(values, horiPoints, dataStart, dataEnd);
		float half = barHalfWidth(horiPoints, zoomIndex);
		for (int i = dataStart; i < end; i++) {
			double value = values[i];
			if (ValueUtil.isInvalid(value)) {
				continue;
			}
			float x = horiPoints[i - dataStart];
			float y = toY(value, range, height);
			// A non-empty per-point label overrides the trend color for that bar only.
			if (colors != null && i < colors.length && colors[i] != null && !"".equals(colors[i])) {
				paint.setColor(ThemeManager.getCurveColor2(colors[i]));
			} else {
				// The first point, or one after an invalid trend value, counts as up; equal values
				// also count as up, e.g. 10.0 then 10.0 is up, 10.0 then 9.8 is down.
				boolean up = i == 0 || ValueUtil.isInvalid(trend[i - 1]) || trend[i] >= trend[i - 1];
				setTrendColor(paint, vo, up);
			}
			drawColumn(canvas, paint, x, half, y, height, true);
		}
	}

	/** 104: 每个点画一个圆点 */
	public static void drawDots(Canvas canvas, Paint paint, TechData vo, ChartContext data,
			int[] horiPoints, int dataStart, int dataEnd, int height) {
		int[] ids = getIds(vo);
		DoubleRange range = data.getIndexInfo();
		if (ids == null || !isValidRange(range)) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		// Dot radius follows the stroke width but never drops below 1 pixel.
		float radius = Math.max(1f, paint.getStrokeWidth());
		for (int n = 0; n < ids.length; n++) {
			double[] values = getValues(data, ids[n]);
			if (values == null) {
				continue;
			}
			setColor(paint, vo, n);
			int end = visibleEnd(values, horiPoints, dataStart, dataEnd);
			for (int i = dataStart; i < end; i++) {
				if (!ValueUtil.isInvalid(values[i])) {
					canvas.drawCircle(horiPoints[i - dataStart], toY(values[i], range, height), radius, paint);
				}
			}
		}
	}

	/**
	 * 105: 指标K线(netmodel 中 type 为 KLINE 的线)，按 开、高、低、收 画实心K线。
	 * 指标曲线的数据重发中(resend)时不画，避免新旧数据混画；指标请求配置里记下的数据条数
	 * (indicatorData.getSize()，大于0时)限定画到的最后一点。
	 */
	public static void drawStackedArea(Canvas canvas, Paint paint, TechData vo, ChartContext data,
			int[] horiPoints, int index, CurveDataHolder indicatorData, int dataStart, int dataEnd,
			int height, boolean resend) {
		if (resend) {
			return;
		}
		int end = dataEnd;
		// Example: dataEnd 120 with a recorded size of 100 stops before point 100; a size of 0
		// leaves dataEnd unchanged.
		if (indicatorData != null && indicatorData.getSize() > 0) {
			end = Math.min(end, indicatorData.getSize());
		}
		drawKline(canvas, paint, vo, data, horiPoints, index, dataStart, end, height, false, false);
	}

	/** 106: 阶梯线：每点的值画一段水平线，到下一点时竖直连接 */
	public static void drawSteps(Canvas canvas, Paint paint, TechData vo, ChartContext data,
			int[] horiPoints, int index, int dataStart, int dataEnd, int height) {
		int[] ids = getIds(vo);
		DoubleRange range = data.getIndexInfo();
		if (ids == null || !isValidRange(range)) {
			return;
		}
		paint.setStyle(Paint.Style.STROKE);
		// half is half the spacing between points, so consecutive steps meet midway between two
		// points.
		float half = getStep(horiPoints, index) / 2f;
		for (int n = 0; n < ids.length; n++) {
			double[] values = getValues(data, ids[n]);
			if (values == null) {
				continue;
			}
			setColor(paint, vo, n);
			int end = visibleEnd(values, horiPoints, dataStart, dataEnd);
			Path path = new Path();
			boolean started = false;
			for (int i = dataStart; i < end; i++) {
				if (ValueUtil.isInvalid(values[i])) {
					// An invalid point breaks the line; the next valid point starts a new piece
					// with moveTo instead of a vertical join.
					started = false;
					continue;
				}
				float x = horiPoints[i - dataStart];
				float y = toY(values[i], range, height);
				if (!started) {
					path.moveTo(x - half, y);
					started = true;
				} else {
					// Moving to the new value at the left edge draws the vertical join, since with
					// even spacing the previous step's right edge falls on the same x.
					path.lineTo(x - half, y);
				}
				path.lineTo(x + half, y);
			}
			canvas.drawPath(path, paint);
		}
	}

	/**
	 * 108: 标记点。序列有有效非零值的点上画标记：type 1 在点下方画向上的三角(买点)，type 2 在点上方
	 * 画向下的三角(卖点)，其他画圆点。两个标记至少相隔 markerStep 个像素，更近的略去。
	 */
	public static void drawMarkers(Canvas canvas, Paint paint, TechData vo, ChartContext data,
			int[] horiPoints, int markerStep, int dataStart, int dataEnd, int height, int type) {
		int[] ids = getIds(vo);
		DoubleRange range = data.getIndexInfo();
		if (ids == null || !isValidRange(range)) {
			return;
		}
		double[] values = getValues(data, ids[0]);
		if (values == null) {
			return;
		}
		setColor(paint, vo, 0);
		paint.setStyle(Paint.Style.FILL);
		// Marker size is DimensionCache.DIMENS[7] but at least 4 pixels.
		float size = Math.max(4f, DimensionCache.DIMENS[7]);
		// Starting far to the left guarantees the first valid marker is drawn.
		float lastX = -Float.MAX_VALUE;
		int end = visibleEnd(values, horiPoints, dataStart, dataEnd);
		for (int i = dataStart; i < end; i++) {
			double value = values[i];
			float x = horiPoints[i - dataStart];
			// Spacing is measured from the last drawn marker, not the last point: with markerStep
			// 20 and points at x 0, 10 and 25, markers go at 0 and 25.
			if (ValueUtil.isInvalid(value) || value == 0 || x - lastX < markerStep) {
				continue;
			}
			lastX = x;
			float y = toY(value, range, height);
			Path path = new Path();
			// For type 1 the apex is at the value and the base size pixels below it; type 2
			// mirrors this above.
			if (type == 1) {
				path.moveTo(x, y);
				path.lineTo(x - size / 2, y + size);
				path.lineTo(x + size / 2, y + size);
				path.close();
				canvas.drawPath(path, paint);
			} else if (type == 2) {
				path.moveTo(x, y);
				path.lineTo(x - size / 2, y - size);
				path.lineTo(x + size / 2, y - size);
				path.close();
				canvas.drawPath(path, paint);
			} else {
				canvas.drawCircle(x, y, size / 2, paint);
			}
		}
	}

	/** 109: 以0轴为界的柱(如MACD)，正值用第一个颜色向上画，负值用第二个颜色向下画 */
	public static void drawColumns(Canvas canvas, Paint paint, TechData vo, ChartContext data,
			int[] horiPoints, int index, int dataStart, int dataEnd, int height) {
		int[] ids = getIds(vo);
		DoubleRange range = data.getIndexInfo();
		if (ids == null || !isValidRange(range)) {
			return;
		}
		double[] values = getValues(data, ids[0]);
		if (values == null) {
			return;
		}
		// The baseline is 0 clamped into the range: for [-3, 5] it is at value 0, for [2, 8] at
		// the bottom (value 2), for [-8, -2] at the top (value -2).
		float zeroY = toY(Math.max(range.getMin(), Math.min(0, range.getMax())), range, height);
		// The stroke width raised here to at least 1 stays raised after return.
		paint.setStrokeWidth(Math.max(1f, paint.getStrokeWidth()));
		int end = visibleEnd(values, horiPoints, dataStart, dataEnd);
		for (int i = dataStart; i < end; i++) {
			double value = values[i];
			if (ValueUtil.isInvalid(value)) {
				continue;
			}
			// Zero counts as positive and takes the up color.
			setTrendColor(paint, vo, value >= 0);
			float x = horiPoints[i - dataStart];
			canvas.drawLine(x, zeroY, x, toY(value, range, height), paint);
		}
	}

	/** 110: K线，阳线空心、阴线实心 */
	public static void drawCandles(Canvas canvas, Paint paint, TechData vo, ChartContext data,
			int[] horiPoints, int index, int dataStart, int dataEnd, int height) {
		drawKline(canvas, paint, vo, data, horiPoints, index, dataStart, dataEnd, height, true, false);
	}

	/** 111: 空心K线，阴阳线都只画边框 */
	public static void drawHollow(Canvas canvas, Paint paint, TechData vo, ChartContext data,
			int[] horiPoints, int index, int dataStart, int dataEnd, int height) {
		drawKline(canvas, paint, vo, data, horiPoints, index, dataStart, dataEnd, height, true, true);
	}

	/** 112: 实心K线，阴阳线都填充 */
	public static void drawFilled(Canvas canvas, Paint paint, TechData vo, ChartContext data,
			int[] horiPoints, int index, int dataStart, int dataEnd, int height) {
		drawKline(canvas, paint, vo, data, horiPoints, index, dataStart, dataEnd, height, false, false);
	}

	/**
	 * 113: 文字(netmodel 中 type 为 DRAWTEXT 的线)：在有效点的值上方 yOffset 处居中写序列 labels
	 * 中该点的文字，没有文字时写画线项的标题。
	 */
	public static void drawRange(Canvas canvas, Paint paint, TechData vo, ChartContext data,
			int[] horiPoints, int index, int dataStart, int dataEnd, int height, float yOffset) {
		int[] ids = getIds(vo);
		DoubleRange range = data.getIndexInfo();
		if (ids == null || !isValidRange(range)) {
			return;
		}
		ChartSeries series = data.getIndexData(ids[0]);
		double[] values = series != null ? series.getValues() : null;
		if (values == null) {
			return;
		}
		String[] texts = series.getLabels();
		setColor(paint, vo, 0);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(DimensionCache.DIMENS[0]);
		int end = visibleEnd(values, horiPoints, dataStart, dataEnd);
		for (int i = dataStart; i < end; i++) {
			if (ValueUtil.isInvalid(values[i])) {
				continue;
			}
			// The title is used only when labels is null or shorter than i; an empty label at i
			// skips the point rather than falling back.
			String text = texts != null && i < texts.length ? texts[i] : vo.getTitle();
			if (text == null || "".equals(text)) {
				continue;
			}
			float x = horiPoints[i - dataStart] - paint.measureText(text) / 2;
			// The text sits yOffset above the value, but its baseline never comes closer than
			// yOffset to the top edge.
			float y = Math.max(yOffset, toY(values[i], range, height) - yOffset);
			canvas.drawText(text, x, y, paint);
		}
	}

	/**
	 * 按 开、高、低、收 画K线：影线从高到低，实体从开到收；涨(收>=开)用第一个颜色，跌用第二个。
	 * hollowUp 时阳线只画边框，hollowAll 时阴阳线都只画边框。
	 */
	private static void drawKline(Canvas canvas, Paint paint, TechData vo, ChartContext data,
			int[] horiPoints, int index, int dataStart, int dataEnd, int height, boolean hollowUp,
			boolean hollowAll) {
		int[] ids = getIds(vo);
		DoubleRange range = data.getIndexInfo();
		// Fewer than four ids cannot supply open, high, low and close, so nothing is drawn.
		if (ids == null || ids.length < 4 || !isValidRange(range)) {
			return;
		}
		double[] open = getValues(data, ids[0]);
		double[] high = getValues(data, ids[1]);
		double[] low = getValues(data, ids[2]);
		double[] close = getValues(data, ids[3]);
		if (open == null || high == null || low == null || close == null) {
			return;
		}
		int end = visibleEnd(close, horiPoints, dataStart, dataEnd);
		// visibleEnd checks only close, so the end is also capped by the lengths of the other
		// three arrays.
		end = Math.min(end, Math.min(open.length, Math.min(high.length, low.length)));
		float half = barHalfWidth(horiPoints, index);
		float strokeWidth = paint.getStrokeWidth();
		// Wicks and outlines are drawn 1 pixel wide; the caller's stroke width is restored after
		// the loop.
		paint.setStrokeWidth(1);
		for (int i = dataStart; i < end; i++) {
			if (ValueUtil.isInvalid(open[i]) || ValueUtil.isInvalid(close[i])
					|| ValueUtil.isInvalid(high[i]) || ValueUtil.isInvalid(low[i])) {
				continue;
			}
			// close equal to open counts as up.
			boolean up = close[i] >= open[i];
			setTrendColor(paint, vo, up);
			float x = horiPoints[i - dataStart];
			float top = toY(Math.max(open[i], close[i]), range, height);
			float bottom = toY(Math.min(open[i], close[i]), range, height);
			float highY = toY(high[i], range, height);
			float lowY = toY(low[i], range, height);
			// A hollow body gets two wick pieces, high to body top and body bottom to low, so no
			// line crosses the empty body; a filled body simply covers a full high-to-low line.
			boolean hollow = hollowAll || (hollowUp && up);
			if (hollow) {
				canvas.drawLine(x, highY, x, top, paint);
				canvas.drawLine(x, bottom, x, lowY, paint);
			} else {
				canvas.drawLine(x, highY, x, lowY, paint);
			}
			// A body under 1 pixel tall, such as open equal to close, becomes a horizontal line of
			// the bar's width.
			if (bottom - top < 1) {
				canvas.drawLine(x - half, top, x + half, top, paint);
			} else {
				drawColumn(canvas, paint, x, half, top, bottom, !hollow);
			}
		}
		paint.setStrokeWidth(strokeWidth);
	}

	/** 画 [x-half, x+half] 宽、从 top 到 bottom 的柱，filled 为 false 时只画边框 */
	private static void drawColumn(Canvas canvas, Paint paint, float x, float half, float top,
			float bottom, boolean filled) {
		paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		// Below 1 pixel of half width there is no room for a rectangle, so a vertical line is
		// drawn; barHalfWidth gives 0 for a spacing of 2 or less.
		if (half < 1) {
			canvas.drawLine(x, top, x, bottom, paint);
		} else {
			canvas.drawRect(x - half, top, x + half, bottom, paint);
		}
	}

	/** 把 [dataStart, dataEnd) 的有效点连成路径；closeToBottom 时把首尾接到底部形成封闭区域 */
	private static Path buildPath(double[] values, int[] horiPoints, int dataStart, int dataEnd,
			DoubleRange range, int height, boolean closeToBottom) {
		int end = visibleEnd(values, horiPoints, dataStart, dataEnd);
		Path path = new Path();
		boolean started = false;
		float firstX = 0;
		float lastX = 0;
		for (int i = dataStart; i < end; i++) {
			// Invalid points are skipped without breaking the path, so the line joins across gaps,
			// unlike drawSteps.
			if (ValueUtil.isInvalid(values[i])) {
				continue;
			}
			float x = horiPoints[i - dataStart];
			float y = toY(values[i], range, height);
			if (!started) {
				firstX = x;
				// For an area the path starts on the bottom edge under the first point and rises
				// to it.
				if (closeToBottom) {
					path.moveTo(x, height);
					path.lineTo(x, y);
				} else {
					path.moveTo(x, y);
				}
				started = true;
			} else {
				path.lineTo(x, y);
			}
			lastX = x;
		}
		// No valid point in the window gives null, which drawLine and drawArea check.
		if (!started) {
			return null;
		}
		if (closeToBottom) {
			path.lineTo(lastX, height);
			path.lineTo(firstX, height);
			path.close();
		}
		return path;
	}

	/** 值到纵坐标：最大值在0，最小值在height；范围为0时画在中间 */
	private static float toY(double value, DoubleRange range, int height) {
		double span = range.getMax() - range.getMin();
		// A flat range, max equal to min, which isValidRange accepts, puts every value at
		// mid-height instead of dividing by zero.
		if (span <= 0) {
			return height / 2f;
		}
		// Example: range 10 to 20, height 100: value 15 gives 50, 20 gives 0, 10 gives 100; values
		// outside the range land above 0 or below height.
		return (float) (height - (value - range.getMin()) / span * height);
	}

	private static boolean isValidRange(DoubleRange range) {
		return range != null && range.getMax() >= range.getMin();
	}

	/** 能画到的最后一点(不含)：不超过数据长度和横坐标个数 */
	private static int visibleEnd(double[] values, int[] horiPoints, int dataStart, int dataEnd) {
		// Example: dataStart 50, dataEnd 120, 100 values, 60 x positions: min(min(120, 100), 110)
		// = 100.
		return Math.min(Math.min(dataEnd, values.length), dataStart + horiPoints.length);
	}

	/** 相邻两点的间距；只有一个点时取缩放级别的K线宽度 */
	private static int getStep(int[] horiPoints, int index) {
		if (horiPoints.length > 1) {
			// Spacing comes from the first two x positions only, so it assumes evenly spaced
			// points.
			return horiPoints[1] - horiPoints[0];
		}
		// With a single point, the zoom index picks a width from ChartContext.unitWidths; an index
		// outside that array gives 1.
		if (index >= 0 && index < ChartContext.unitWidths.length) {
			return ChartContext.unitWidths[index];
		}
		return 1;
	}

	/** 柱的半宽：间距留出至少1像素空隙 */
	private static float barHalfWidth(int[] horiPoints, int index) {
		int step = getStep(horiPoints, index);
		// Example: step 6 gives half 2.5, a 5-pixel body with a 1-pixel gap; step 2 or less gives
		// 0.
		return step > 2 ? (step - 1) / 2f : 0;
	}

	private static int[] getIds(TechData vo) {
		int[] ids = vo.getExtraIndexes();
		// An empty id array becomes null so callers need a single check.
		return ids == null || ids.length == 0 ? null : ids;
	}

	private static double[] getValues(ChartContext data, int id) {
		ChartSeries series = data.getIndexData(id);
		return series != null ? series.getValues() : null;
	}

	/** 第 n 条线的颜色；没有配置第 n 个颜色时用最后一个 */
	private static void setColor(Paint paint, TechData vo, int n) {
		String[] names = vo.getLabels();
		if (names == null || names.length == 0) {
			return;
		}
		// Past the configured names the last one is reused, e.g. three lines with two names color
		// the third like the second.
		String name = names[Math.min(n, names.length - 1)];
		// A null or empty name leaves the paint's current color, which may be the previous line's.
		if (name != null && !"".equals(name)) {
			paint.setColor(ThemeManager.getCurveColor2(name));
		}
	}

	/** 涨用第一个颜色、跌用第二个颜色，没有配置时用默认的红、绿 */
	private static void setTrendColor(Paint paint, TechData vo, boolean up) {
		String name = vo.getLabel(up ? 0 : 1);
		if (name != null && !"".equals(name)) {
			paint.setColor(ThemeManager.getCurveColor2(name));
		} else {
			paint.setColor(up ? UP_COLOR : DOWN_COLOR);
		}
	}
}
