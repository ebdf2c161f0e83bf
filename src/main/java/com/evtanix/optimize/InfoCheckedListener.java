/*
 * Expands or collapses an info row's detail text and divider when the row's arrow toggle changes
 * state, and records the new state for the bound position in the adapter.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.CompoundButton;

class InfoCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final InfoViewHolder holder;
	final TextValueItem item;
	final int position;
	final ProductDetailsAdapter adapter;

	InfoCheckedListener(ProductDetailsAdapter adapter,InfoViewHolder holder,TextValueItem item, int position) {
		super();
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			holder.detailView.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
			// Pipes become line breaks, so "a|b" shows as two lines. extra must not be null,
			// because replace is called on it.
			holder.detailView.setText(item.extra.replace("|", "\n"));
			// Storing 1 at this position lets ProductDetailsAdapter.getView re-expand the row
			// after its view is recycled.
			adapter.checkedStates[position] = 1;
		} else {
			holder.detailView.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
			holder.detailView.setText(item.extra.replace("|", "\n"));
			adapter.checkedStates[position] = 0;
		}
	}
	
}
