package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.WeiTuoChicangStockListHK;

/**
 * One row of the HK-connect holdings list: a value and a colour per column id of
 * WeiTuoChicangStockListHK.getFieldIds(); an unknown id is ignored (get gives null / -1).
 */
public class ChicangRow {
	final WeiTuoChicangStockListHK list;
	private final String[] values;
	private final int[] colors;

	public ChicangRow(WeiTuoChicangStockListHK list) {
		this.list = list;
		int n = WeiTuoChicangStockListHK.getFieldIds().length;
		values = new String[n];
		colors = new int[n];
	}

	private static int indexOf(int fieldId) {
		int[] ids = WeiTuoChicangStockListHK.getFieldIds();
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == fieldId) {
				return i;
			}
		}
		return -1;
	}

	public void setField(int fieldId, String value, int color) {
		int i = indexOf(fieldId);
		if (i >= 0) {
			values[i] = value;
			colors[i] = color;
		}
	}

	public String getFieldValue(int fieldId) {
		int i = indexOf(fieldId);
		return i >= 0 ? values[i] : null;
	}

	public int getFieldColor(int fieldId) {
		int i = indexOf(fieldId);
		return i >= 0 ? colors[i] : -1;
	}
}
