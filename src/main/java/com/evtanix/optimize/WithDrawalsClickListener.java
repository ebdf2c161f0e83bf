/*
 * Any click on the bound view asks the WithDrawalsCommon to request the withdrawal list again.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.WithDrawalsCommon;

public class WithDrawalsClickListener implements View.OnClickListener {

	final WithDrawalsCommon common;
	
	public WithDrawalsClickListener(WithDrawalsCommon common) {
		this.common = common;
	}
	
	public void onClick(View view) {
		WithDrawalsCommon.requestWithDrawals(common);
	}

}
