/*
 * Shows the no_data_return string resource as a Toast, with 4000 passed as the duration; the
 * history is used only for its context.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.dyh.DYHZjlscxransferHistory;
import com.evtanix.plat.android.YintaiSecurity.R;

public class NoDataToast implements Runnable {
	
	final DYHZjlscxransferHistory history;
	
	public NoDataToast(DYHZjlscxransferHistory history) {
		this.history = history;
	}

	public void run() {
		Toast.makeText(history.getContext(), R.string.no_data_return, 4000).show();
	}
}
