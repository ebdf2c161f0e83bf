/*
 * Adapter of the NetWorkHallForZs business list. It reads the hall's title and preview arrays
 * through its getters on every call. A null title array gives an empty list. Rows use the platform
 * two-line item, with the title above and the preview below.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.zheshang.NetWorkHallForZs;

/**
 * 网上营业厅的业务列表：每行业务名和一句介绍。
 */
public class HallAdapter extends BaseAdapter {
	final NetWorkHallForZs hall;

	public HallAdapter(NetWorkHallForZs hall) {
		this.hall = hall;
	}

	@Override
	public int getCount() {
		return NetWorkHallForZs.getTitles(hall) == null ? 0 : NetWorkHallForZs.getTitles(hall).length;
	}

	@Override
	public Object getItem(int position) {
		return NetWorkHallForZs.getTitles(hall)[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with parent and false gives the row the list's layout params without
			// attaching it.
			convertView = LayoutInflater.from(hall.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(NetWorkHallForZs.getTitles(hall)[position]);
		// Previews may be null or shorter than the titles; those rows get an empty second line.
		String[] previews = NetWorkHallForZs.getPreviewTexts(hall);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(previews != null && position < previews.length ? previews[position] : "");
		return convertView;
	}
}
