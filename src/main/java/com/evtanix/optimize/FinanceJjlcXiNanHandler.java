/*
 * Routes results to the FinanceJjlcXiNan view by message code: what 1 hands a ColumnResult to the
 * view together with its table model, what 0 shows a non-empty string as a toast with duration
 * 4000, and what 4 passes XiNanScreenData to the view. Null payloads, payloads of another type and
 * other codes are ignored.
 */
package com.evtanix.optimize;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.FinanceJjlcXiNan;

@ SuppressLint("HandlerLeak")
public class FinanceJjlcXiNanHandler extends Handler
{
	final FinanceJjlcXiNan xiNan; 
	
	public FinanceJjlcXiNanHandler(FinanceJjlcXiNan fjx) { 
		xiNan = fjx;
	}
	
	public void handleMessage(Message msg) { 
		switch (msg.what) {
		case 1:
			if (msg.obj != null && msg.obj instanceof ColumnResult) {
			    xiNan.handleTableDataReply((ColumnResult)msg.obj, FinanceJjlcXiNan.getTableModel(xiNan));
			}
			break;
		case 0:
			final Object obj = msg.obj;
			if (obj != null && (obj instanceof String) && !"".equals(((String) obj))) {
				CustomToast.makeText(
						xiNan.getContext()
				, ((String) obj) , 4000, 0).show();
			}
			break;
		case 4:
			if (msg.obj != null && msg.obj instanceof XiNanScreenData) {
				XiNanScreenData sd = (XiNanScreenData) msg.obj;
				xiNan.setScreenGsdm(sd);
			}
			break;
		}
	}

}
