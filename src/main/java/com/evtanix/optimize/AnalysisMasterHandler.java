/*
 * Handler that turns messages for an AnalysisMaster into a result dialog: only a message whose
 * what is 2 and whose payload is a String acts, calling showRetMsgDialog with 0 and that string,
 * and every other message is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.AnalysisMaster;

public class AnalysisMasterHandler extends Handler {

	final AnalysisMaster master;
	
	private AnalysisMasterHandler(final AnalysisMaster master) {
		this.master = master;
	}

	public AnalysisMasterHandler(AnalysisMaster master,
			DialogDismissClickListener4 dialogDismissClickListener4) {
		this(master);
	}


	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what) {
		case 2:
		{
			if (msg.obj != null && msg.obj instanceof String) {
				this.master.showRetMsgDialog(0, (String)msg.obj);
			}
		}
		default:
			break;
		}
	}
}
