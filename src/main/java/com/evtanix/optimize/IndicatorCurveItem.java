/*
 * A LayoutItem carrying one ChartContext, fixed at construction and exposed by getChartContext.
 */
package com.evtanix.optimize;

/**
 * 叠加在图表单元 contentGroup 中的指标曲线项，持有该指标的绘图数据。
 */
public class IndicatorCurveItem extends LayoutItem {

	private final ChartContext chartContext;

	public IndicatorCurveItem(ChartContext chartContext) {
		this.chartContext = chartContext;
	}

	public ChartContext getChartContext() {
		return chartContext;
	}
}
