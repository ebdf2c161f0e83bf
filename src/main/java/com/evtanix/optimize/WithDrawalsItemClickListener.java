/*
 * Forwards the tapped row's position to WithDrawalsCommon.handleItemClick; the row id and views
 * are not used.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.WithDrawalsCommon;

public class WithDrawalsItemClickListener implements AdapterView.OnItemClickListener {

	final WithDrawalsCommon common;
	
	public WithDrawalsItemClickListener(WithDrawalsCommon common) {
		this.common = common;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		common.handleItemClick(pos);
	}

}
