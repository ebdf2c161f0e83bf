/*
 * Looks up stored objects by int id, boxing it to match the Integer keys.
 */
package com.evtanix.optimize;

import java.util.HashMap;

/**
 * 按整数id存放曲线数据(ChartSeries / DoubleRange)的表。
 */
public class DataArray extends HashMap<Integer, Object> {
	private static final long serialVersionUID = 1L;

	public Object get(final int id) {
		return super.get(Integer.valueOf(id));
	}
}
