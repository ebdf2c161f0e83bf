/*
 * Holds the drawing data of one curve: a primary ChartStyle (K-line or intraday base) and a
 * secondary one (indicator), each with a line list, plus optional draw values. Every setter that
 * changes these calls rebuild, which turns all their entries into ChartSeries by id in indexData
 * and refreshes dataCount, stockCode and label. appendRealData splices pushed intraday points onto
 * the base by x value. applyItem computes the value range of chosen series over a display window.
 * Static tables give bar counts, widths and label steps per zoom level, and static helpers scale
 * large numbers to 万 or 亿.
 */
package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 一条曲线(分时、K线或指标)的绘图数据：由应答(ChartStyle)的序列按id组成 ChartSeries，
 * 并记录当前显示区间的取值范围。另有K线缩放表和大数值格式化。
 */
public class ChartContext extends CurveBase {

	/** 各缩放级别一屏的K线根数 */
	public static final int[] zoomScales = { 240, 160, 120, 90, 60, 48, 36, 30 };
	/** 各缩放级别一根K线的像素宽度 */
	public static final int[] unitWidths = { 2, 3, 4, 5, 7, 9, 12, 15 };
	/** 各缩放级别的日期标记间隔(点数) */
	public static final int[] DEFAULT_STEPS = { 60, 40, 30, 22, 15, 12, 9, 8 };
	/** 默认缩放级别(按屏幕大小调整) */
	public static int defaultZoomIndex = 3;

	/** 0: formatValue 已按万/亿格式化; 1: 调用方自行格式化 */
	public static int formatMode = 1;
	/**
	 * Set by setFormatRange and read by formatValue; static, so one limit is shared by every
	 * instance.
	 */
	private static double formatLimit;

	/** 技术指标id */
	private final int keyCode;
	/** 完整K线数据 */
	private ChartStyle config;
	/** 绘制值(id -> double[]) */
	private HashMap drawValues;
	private boolean filter;
	private boolean needRefresh;
	private int period = -1;
	private ArrayList pushIds;
	private ArrayList shotIds;
	private Object status;
	private boolean cqMode;
	private int precision = defaultScale;

	/**
	 * indexInfo starts as a default range; applyItem replaces it with a fresh one before widening.
	 */
	public ChartContext(final int keyCode, final CurveDataHolder holder) {
		super(keyCode, holder);
		this.keyCode = keyCode;
		this.indexInfo = new DoubleRange();
	}

	/** 复制状态与已有数据到新的对象 */
	public static void copyState(final ChartContext from, final ChartContext to) {
		// ChartStyle objects, lists and the draw-value map are shared by reference, not copied;
		// appendRealData edits primaryData's dataMap in place, so both contexts see that change.
		if (from == null || to == null) {
			return;
		}
		to.primaryData = from.primaryData;
		to.primaryList = from.primaryList;
		to.secondaryData = from.secondaryData;
		to.secondaryList = from.secondaryList;
		to.config = from.config;
		to.drawValues = from.drawValues;
		to.filter = from.filter;
		to.needRefresh = from.needRefresh;
		to.period = from.period;
		to.pushIds = from.pushIds;
		to.shotIds = from.shotIds;
		to.status = from.status;
		to.cqMode = from.cqMode;
		to.reversed = from.reversed;
		to.loaded = from.loaded;
		// Rebuild so the target's series table, count, stock code and label follow the copied data
		// instead of its own old data.
		to.rebuild();
	}

	/** 范围两端的最大绝对值决定格式化方式 */
	public static void setFormatRange(final double end, final double begin) {
		// Example: end 2.5e8 and begin -1000 give a limit of 2.5e8, so formatValue then writes 亿
		// values.
		formatLimit = Math.max(Math.abs(end), Math.abs(begin));
	}

	/**
	 * Appends nothing when the limit is below 100000; formatMode 1 then tells the caller to format
	 * the value itself. Example: limit 3e5, value 123456 gives "12.35万".
	 */
	public static void formatValue(final double value, final StringBuffer out) {
		if (formatLimit >= 100000000d) {
			out.append(String.format("%.2f", value / 100000000d)).append("亿");
			formatMode = 0;
		} else if (formatLimit >= 100000d) {
			// The threshold is 100000 but the divisor is 10000, so 100000 prints as "10.00万".
			out.append(String.format("%.2f", value / 10000d)).append("万");
			formatMode = 0;
		} else {
			formatMode = 1;
		}
	}

	/** 大数值写入缩小后的数字并返回单位，否则返回null */
	public static String formatSpecial(final double value, final StringBuffer out) {
		// Uses the value's own size rather than formatLimit. Example: -2.5e8 appends "-2.50" and
		// returns 亿; below 100000 nothing is appended.
		final double abs = Math.abs(value);
		if (abs >= 100000000d) {
			out.append(String.format("%.2f", value / 100000000d));
			return "亿";
		} else if (abs >= 100000d) {
			out.append(String.format("%.2f", value / 10000d));
			return "万";
		}
		return null;
	}

	/** 基础数据(K线/分时)及其画线列表 */
	public void setBaseData(final ChartStyle data, final List list) {
		// The list is copied, so later edits to the caller's list are not seen here; null stays
		// null.
		primaryData = data;
		primaryList = list == null ? null : new ArrayList(list);
		rebuild();
	}

	/** 叠加指标数据(带33282指标名)及其画线列表 */
	public void mergeWith(final ChartStyle data, final List list) {
		secondaryData = data;
		secondaryList = list == null ? null : new ArrayList(list);
		rebuild();
	}

	/**
	 * Replaces only the indicator data; secondaryList is kept as it was.
	 */
	public void setCurveData(final ChartStyle data) {
		secondaryData = data;
		rebuild();
	}

	public ChartStyle getCurveData() {
		return secondaryData;
	}

	public ChartStyle getBaseFile() {
		return primaryData;
	}

	/**
	 * No rebuild: config does not feed the series table.
	 */
	public void setConfig(final ChartStyle config) {
		this.config = config;
	}

	/**
	 * 分时推送：按x轴(序列1)把推送点接到基础数据后面，x相同或更大的旧点被替换。
	 */
	public synchronized void appendRealData(final ChartStyle real, final List list) {
		// Example: old x [1,2,3,4], pushed x [3,5]; keep falls from 4 to 2 because 4 and 3 are at
		// least 3, so the merged x is [1,2,3,5] with 4 points.
		if (real == null) {
			return;
		}
		final double[] newX = real.getDoubles(1);
		// Without a usable old x axis, or with an empty push, the pushed reply itself becomes the
		// base.
		if (primaryData == null || primaryData.getDoubles(1) == null || newX == null || newX.length == 0) {
			setBaseData(real, list);
			return;
		}
		final double[] oldX = primaryData.getDoubles(1);
		int keep = oldX.length;
		// Scans back from the end, so only a trailing run of old points at or past the first
		// pushed x is dropped; the old x values are taken to be ascending.
		while (keep > 0 && oldX[keep - 1] >= newX[0]) {
			keep--;
		}
		for (Iterator it = real.dataMap.entrySet().iterator(); it.hasNext();) {
			final Map.Entry entry = (Map.Entry) it.next();
			final Object value = entry.getValue();
			final Object old = primaryData.dataMap.get(entry.getKey());
			// A pushed series is spliced only onto an old series whose length matches the old x
			// axis; a pushed series with no such partner is dropped.
			if (value instanceof double[] && old instanceof double[] && ((double[]) old).length == oldX.length) {
				final double[] add = (double[]) value;
				final double[] merged = new double[keep + add.length];
				System.arraycopy(old, 0, merged, 0, keep);
				System.arraycopy(add, 0, merged, keep, add.length);
				primaryData.dataMap.put(entry.getKey(), merged);
			} else if (!(value instanceof double[])) {
				primaryData.dataMap.put(entry.getKey(), value);
			}
		}
		// Only the point count is set here; arrays that were not spliced keep their old lengths.
		primaryData.points = keep + newX.length;
		// Passing the same object re-copies the list and rebuilds the series table.
		setBaseData(primaryData, list);
	}

	/**
	 * Does not rebuild; the series table is unchanged until the next rebuild.
	 */
	public void setList(final List list) {
		primaryList = list == null ? null : new ArrayList(list);
	}

	public void setList(final List list, final HashMap values) {
		setList(list);
		drawValues = values;
		rebuild();
	}

	/** 按画线项的序列扩展 [start, end) 区间的取值范围；区间变了先清空 */
	public void applyItem(final int start, final int end, final TechData item, final boolean expand) {
		// The range restarts when expand is false or the window moved; with expand true on the
		// same window, calls for several items keep widening one range.
		if (!expand || start != startIndex || end != endIndex) {
			startIndex = start;
			endIndex = end;
			indexInfo = new DoubleRange(Double.MAX_VALUE, -Double.MAX_VALUE, 0);
		}
		if (item == null) {
			return;
		}
		// Only the series ids listed by the item count; with none, the range is just reset.
		final int[] ids = item.getExtraIndexes();
		if (ids == null) {
			return;
		}
		for (int i = 0; i < ids.length; i++) {
			final ChartSeries series = getIndexData(ids[i]);
			if (series == null || series.getValues() == null) {
				continue;
			}
			final double max = series.maxInRange(start, end);
			final double min = series.minInRange(start, end);
			// Invalid values are skipped, and each series can only widen the range, never narrow
			// it.
			if (!ValueUtil.isInvalid(max) && max > indexInfo.getMax()) {
				indexInfo.setMax(max);
			}
			if (!ValueUtil.isInvalid(min) && min < indexInfo.getMin()) {
				indexInfo.setMin(min);
			}
		}
		indexInfo.recalcMid();
	}

	public int getPrecision() {
		return precision;
	}

	public boolean isCqMode() {
		return cqMode;
	}

	public int getKeyCode() {
		return keyCode;
	}

	public void setFilter(final boolean filter) {
		this.filter = filter;
	}

	public void setNeedRefresh(final boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	public void setPeriod(final int period) {
		this.period = period;
	}

	/** 需推送和需快照的指标id */
	public void setRequestIds(final ArrayList pushIds, final ArrayList shotIds) {
		this.pushIds = pushIds;
		this.shotIds = shotIds;
	}

	public void setStatus(final Object status) {
		this.status = status;
	}

	/** 由基础数据、指标数据和绘制值重建按id的序列表 */
	private synchronized void rebuild() {
		// Sources are put in a fixed order: base series, then indicator series, then draw values.
		final DataArray series = new DataArray();
		putSeries(series, primaryData);
		putSeries(series, secondaryData);
		if (drawValues != null) {
			for (Iterator it = drawValues.entrySet().iterator(); it.hasNext();) {
				final Map.Entry entry = (Map.Entry) it.next();
				// Draw-value entries without an Integer key are skipped.
				if (entry.getKey() instanceof Integer) {
					final ChartSeries line = new ChartSeries((Integer) entry.getKey());
					// Arrays become ready series; any other value is carried as payload and left
					// not ready.
					if (entry.getValue() instanceof double[]) {
						line.values = (double[]) entry.getValue();
						line.ready = true;
					} else {
						line.payload = entry.getValue();
					}
					series.put((Integer) entry.getKey(), line);
				}
			}
		}
		indexData = series;
		// The count comes from the base if present, else the indicator, and is 0 with neither; it
		// is the reply's point count, not an array length.
		final ChartStyle base = primaryData != null ? primaryData : secondaryData;
		dataCount = base == null ? 0 : base.getDataCount();
		// stockCode and label change only when ids 4 and 33282 hold Strings; otherwise the earlier
		// values stay.
		if (primaryData != null && primaryData.getValue(4) instanceof String) {
			stockCode = (String) primaryData.getValue(4);
		}
		if (secondaryData != null && secondaryData.getValue(33282) instanceof String) {
			label = (String) secondaryData.getValue(33282);
		}
	}

	private static void putSeries(final DataArray series, final ChartStyle data) {
		if (data == null) {
			return;
		}
		for (Iterator it = data.dataMap.entrySet().iterator(); it.hasNext();) {
			final Map.Entry entry = (Map.Entry) it.next();
			// Every dataMap key must be an Integer id for this cast to work.
			final int id = ((Integer) entry.getKey()).intValue();
			final ChartSeries line = new ChartSeries(id);
			if (entry.getValue() instanceof double[]) {
				line.values = (double[]) entry.getValue();
				line.ready = true;
			} else {
				line.payload = entry.getValue();
			}
			series.put(id, line);
		}
	}
}
