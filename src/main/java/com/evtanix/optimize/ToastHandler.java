/*
 * Shows a custom toast for message 2, reading its text and flags from a Bundle in msg.obj. Other
 * codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

public class ToastHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			Bundle bundle = (Bundle) msg.obj;
			String toastBody = bundle.getString("toastBody");
			if (toastBody != null && !toastBody.equals("")) {
				boolean isShowAtCenter = bundle.getBoolean("toastInCenter",
						false);
				// The short flag gives a duration of 2000, otherwise 4000.
				int duration = bundle.getBoolean("toastLengthShort", false) ? 2000 : 4000;
				try {
					CustomToast toast = CustomToast.makeText(AppContext.getActivityHolder().getActivity(),
							toastBody, duration, 0);
					if (isShowAtCenter) {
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
