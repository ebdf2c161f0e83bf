/*
 * Click listener that SelfcodeAdapter attaches to each row's name area, keeping a reference to
 * that adapter.
 */
package com.evtanix.optimize;

import android.view.View;

class SelfcodeNameClickListener implements View.OnClickListener {

	final SelfcodeAdapter adapter;

	SelfcodeNameClickListener(SelfcodeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	
	}

}
