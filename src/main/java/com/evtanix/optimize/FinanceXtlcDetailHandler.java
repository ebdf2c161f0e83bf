/*
 * Applies results to the FinanceXTLCDetail view: message what 1 passes a QuoteHolder payload to
 * the view, and what 0, 2 and 3 show a non-empty string payload as a toast with duration 2000;
 * anything else is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.FinanceXTLCDetail;

public class FinanceXtlcDetailHandler extends Handler
{   
	final FinanceXTLCDetail detail;
	
	public FinanceXtlcDetailHandler(FinanceXTLCDetail fd) { 
		detail = fd;
	}
	
	public void handleMessage(Message msg) { 
		switch (msg.what)
		{
		case 1:
			final Object data = msg.obj;
			
			if (data != null && data instanceof QuoteHolder)
			{
				QuoteHolder qh = (QuoteHolder) data;
				detail.updateFromResponse(qh);
			} 
			break;
		case 0: 
		case 2:
		case 3:
			final Object msgobj = msg.obj;
			if (msgobj != null && (msgobj instanceof String) && !((String)msgobj).equals("")){
        		CustomToast.makeText(detail.getContext(), 
        				(String)msgobj, 2000, 0).show();
			} 
			break;
		}
	}
	
}
