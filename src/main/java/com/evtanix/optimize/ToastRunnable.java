/*
 * Runnable that shows the KFSJJdqde screen's getMessage text as a toast; the message is read when
 * the runnable runs, not when it is created.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.kfsjj.KFSJJdqde;

public class ToastRunnable implements Runnable {

	final KFSJJdqde owner;

	public ToastRunnable(KFSJJdqde kFSJJdqde) {
		owner = kFSJJdqde;
	}

	@Override
	public void run() {
		Toast toast3 = Toast.makeText(owner.getContext(), KFSJJdqde.getMessage(owner), 4000);
		toast3.show();
	}
}
