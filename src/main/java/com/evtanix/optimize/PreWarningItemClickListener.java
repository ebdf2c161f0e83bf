/*
 * Handles a tap on a warning row: it picks the adapter for the list state now shown and takes the
 * tapped item. It then records the position, id and value on the view before opening the edit
 * panel over the row.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.CheckPreWarningListView;

/**
 * 点预警列表的一行：记下这一行和它的预警 id，在行上滑出编辑面板(预警中可改值或删除，
 * 历史预警只能删除)。
 */
public class PreWarningItemClickListener implements AdapterView.OnItemClickListener {

	final CheckPreWarningListView view;

	public PreWarningItemClickListener(CheckPreWarningListView view) {
		this.view = view;
	}

	public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
		// The history state reads the triggered-warning adapter; every other state reads the
		// active-warning adapter.
		PreWarningAdapter adapter = CheckPreWarningListView.getState(view) == CheckPreWarningListView.HISTORY_STATUS
				? CheckPreWarningListView.getWarnedAdapter(view) : CheckPreWarningListView.getWarningAdapter(view);
		Object o = adapter != null ? adapter.getItem(position) : null;
		// A null adapter or a non-item entry ends the click with nothing recorded and no panel
		// shown.
		if (!(o instanceof PreWarningItem)) {
			return;
		}
		PreWarningItem item = (PreWarningItem) o;
		CheckPreWarningListView.setPendingIndex(view, position);
		// What is stored here is the warning's id, taken from getId.
		CheckPreWarningListView.setStockCode(view, item.getId());
		CheckPreWarningListView.setEditValue(view, item.getValue());
		CheckPreWarningListView.showEditPanel(view, row, item.getValue());
	}
}
