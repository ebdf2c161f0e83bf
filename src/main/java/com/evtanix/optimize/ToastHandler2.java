/*
 * Shows a CustomToast for message code 2, reading the text, a centring flag and a short-duration
 * flag from the Bundle in msg.obj. A null or empty text shows nothing, and other codes are
 * ignored.
 */
package com.evtanix.optimize;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

public class ToastHandler2 extends Handler {
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what)
		{
		case 0x02:
			Bundle bundle = (Bundle)msg.obj;
			String body = bundle.getString("toastBody");
			if ((body != null) && (!body.equals(""))) {
					boolean inCenter = bundle.getBoolean("toastInCenter", false);
					boolean isShortTime = bundle.getBoolean("toastLengthShort", false);
					// Short toasts last 2000 ms and all others 4000 ms; both flags default to
					// false when absent.
					int duration = (isShortTime) ? 2*1000 : 4*1000;
					try {
						CustomToast toast = CustomToast.makeText(AppContext.getActivityHolder().getActivity(), body, duration, 0);
			
						if (inCenter) {
							toast.setGravity(Gravity.CENTER);
						}
						
						toast.show();
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
			
					
			} 
			break;
		}
		
	}
}
