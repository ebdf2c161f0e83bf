/*
 * When the app frame is an AppFrame, creates a SelfListSyncManager, stores it on the frame and
 * starts its request. Any exception is swallowed, so it never escapes run to the timer thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;

import java.util.TimerTask;

public class SelfListSyncTask  extends TimerTask{

	final WeituoLogin login;

	public SelfListSyncTask(WeituoLogin login) {
		this.login = login;
	}

	public void run(){
		Logger.error("WeituoLogin", "SelfListSyncManager");
		try {
			BaseFrame frame = UiDialogManager.getAppFrame();
			if (frame instanceof AppFrame) {
				SelfListSyncManager ins = new SelfListSyncManager();
				((AppFrame) frame).setSelfListSyncManager(ins);
				ins.request();
			}
		} catch (Exception e1) {

		}
	}
}
