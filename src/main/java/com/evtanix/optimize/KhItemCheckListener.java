package com.evtanix.optimize;

import android.widget.CompoundButton;

import com.evtanix.android.weituo.component.kfsjj.KFSJJkh;

/**
 * Writes one row's check state into the page and updates the select-all text and the query button.
 */
class KhItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ItemListAdapter adapter;
	final int position;

	KhItemCheckListener(ItemListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		KFSJJkh.getCheckedStates(this.adapter.page)[this.position] = isChecked ? 1 : 0;
		KFSJJkh.updateSelectAllText(this.adapter.page);
		KFSJJkh.updateQueryButton(this.adapter.page);
	}
}
