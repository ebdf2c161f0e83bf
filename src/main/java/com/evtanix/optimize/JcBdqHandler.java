/*
 * Handles messages for a RzrqJcBdq page. What 6 re-enables watching, clears and unfocuses the code
 * field, marks the code incomplete and writes obj into the field. What 8 re-enables watching and
 * passes obj to the page as a code result.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqJcBdq;

public class JcBdqHandler extends Handler {
	
	final RzrqJcBdq page;

	private JcBdqHandler(RzrqJcBdq rzrqJcBdq) {
		page=rzrqJcBdq;
	}
	
	public JcBdqHandler(RzrqJcBdq rzrqJcBdq, AccountTextWatcher p) {
		this(rzrqJcBdq);
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			RzrqJcBdq.setWatchEnabled(page,true);
			RzrqJcBdq.getCodeEditText(page).setText(null);
			RzrqJcBdq.getCodeEditText(page).clearFocus();
			if(RzrqJcBdq.getCodeEditText(page)!=null){
				// The flag is set before the new text arrives, so a watcher that then reads six
				// characters can clear it again.
				RzrqJcBdq.setCodeIncomplete(page, true);
				RzrqJcBdq.getCodeEditText(page).setText((String)msg.obj);
			}
			break;
			case 8:
				RzrqJcBdq.setWatchEnabled(page,true);
				RzrqJcBdq.handleCodeResult(page,(String)msg.obj);
				break;
		}
	}
}
