/*
 * Dialog button listener that dispatches RequestMessage(0, type) and does nothing when type is 0.
 * For type 2602, parameter 5 holding 5026 is attached before the dispatch.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZZXXINAN;

public class OrderOptionListener implements DialogInterface.OnClickListener {

	final JDZZXXINAN owner;
	final int type;
	
	public OrderOptionListener(JDZZXXINAN owner, int type) {
		this.owner = owner;
		this.type = type;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(type != 0) {
			RequestMessage message = new RequestMessage(0, type);
			if(2602 == type) {
				message.setParam(new RuntimeParam(5, Integer.valueOf(5026)));
			}
			AppContext.dispatchEvent(message);
		}
	}

}
