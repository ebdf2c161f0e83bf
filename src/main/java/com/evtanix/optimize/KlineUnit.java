/*
 * Adds a series on init when stock info has a name, shows each received session, and reads prices
 * from the end of the chart context's close series.
 */
package com.evtanix.optimize;

/**
 * K线主图单元：按周期请求K线，显示最后一屏，并给出最新价和昨收价。
 */
public class KlineUnit extends ChartHost {

	/** K线收盘价的数据id */
	private static final int CLOSE_ID = 11;

	@Override
	public void onInit(String code, CurveEventManager manager) {
		super.onInit(code, manager);
		if (stockInfo != null && stockInfo.name != null) {
			manager.addSeries(unitIndex, createSeries(stockInfo));
		}
	}

	@Override
	public void onReceiveData(CurveSession data) {
		super.onReceiveData(data);
		showData(data);
	}

	/** 当前K线的描述(区间与画线项) */
	public CurveSegment getGraphModel() {
		return session != null ? session.getMainPart() : null;
	}

	/** 最新价：最后一根K线的收盘价 */
	public double getNewPrice() {
		return closeAt(1);
	}

	/** 昨收价：倒数第二根K线的收盘价 */
	public double getPreClosePrice() {
		return closeAt(2);
	}

	/** 倒数第 back 根K线的收盘价，没有则 0 */
	private double closeAt(int back) {
		ChartContext ctx = getChartContext();
		if (ctx != null) {
			ChartSeries close = ctx.getIndexData(CLOSE_ID);
			if (close != null && close.getValues() != null) {
				double[] values = close.getValues();
				// Taking the smaller of array length and data count keeps reads inside both; with
				// count 100, back 1 reads index 99 and back 2 index 98, while with count 1 the
				// back-2 check fails and 0 is returned.
				int count = Math.min(values.length, ctx.getDataCount());
				if (count - back >= 0) {
					return values[count - back];
				}
			}
		}
		return 0;
	}
}
