/*
 * Lets a tap anywhere on the info layout flip the arrow toggle. toggle() changes the checked
 * state, which fires the row's InfoCheckedListener.
 */
package com.evtanix.optimize;

import android.view.View;

class InfoToggleClickListener implements View.OnClickListener {
	final InfoViewHolder holder;
	final ProductDetailsAdapter adapter;

	InfoToggleClickListener(ProductDetailsAdapter adapter,InfoViewHolder holder) {
		super();
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.arrowToggle.toggle();
	}

}
