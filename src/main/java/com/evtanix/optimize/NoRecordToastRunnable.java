/*
 * Runnable that shows the no_record_return string as a toast in the owning KFSJJccjj screen's
 * context. Because it is a Runnable, it can be posted onto the UI thread.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.kfsjj.KFSJJccjj;
import com.evtanix.plat.android.YintaiSecurity.R;

public class NoRecordToastRunnable implements Runnable {

	final KFSJJccjj owner;

	public NoRecordToastRunnable(KFSJJccjj kFSJJccjj) {
		owner = kFSJJccjj;
	}

	@Override
	public void run() {
		Toast toast3 = Toast.makeText(owner.getContext(), owner.getResources()
				.getString(R.string.no_record_return), 4000);
		toast3.show();
	}
}
