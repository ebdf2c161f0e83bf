/*
 * Applies results to the FinanceJjlcDetail view: message what 1 passes a FinanceJjlcData payload
 * to the view and then toggles each info item, and what 0, 2 and 3 show a non-empty string payload
 * as a toast with duration 2000.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.FinanceJjlcDetail;
import com.evtanix.android.xinan.FinanceJjlcInfoItem;

import java.util.ArrayList;

public class FinanceJjlcDetailHandler extends Handler
{   
	final FinanceJjlcDetail detail;
	
	public FinanceJjlcDetailHandler(FinanceJjlcDetail fd) { 
		detail = fd;
	}
	
	public void handleMessage(Message msg) { 
		switch (msg.what)
		{
		case 1:
			final Object data = msg.obj;
			
			if (data != null && data instanceof FinanceJjlcData)
			{
				FinanceJjlcData infoData = (FinanceJjlcData) data;
				detail.updateFromResponse(infoData);
			}
			
			// The toggle runs whenever the item list exists, even if the payload was null or of
			// another type.
			if (FinanceJjlcDetail.getInfoItems(detail) != null) {
				for (FinanceJjlcInfoItem item : (ArrayList<FinanceJjlcInfoItem>) FinanceJjlcDetail.getInfoItems(detail)) {
					item.setToggle();
				}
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
