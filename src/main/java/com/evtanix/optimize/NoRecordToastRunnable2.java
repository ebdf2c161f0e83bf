/*
 * Shows a toast with the no_record_return string resource, read from the RzrqJcBdq page's
 * resources each time it runs.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.rzrq.RzrqJcBdq;
import com.evtanix.plat.android.YintaiSecurity.R;

public class NoRecordToastRunnable2 implements Runnable {
	
	final RzrqJcBdq page;

	public NoRecordToastRunnable2(RzrqJcBdq rzrqJcBdq) {
		page=rzrqJcBdq;
	}
	
	@Override
	public void run() {
		Toast.makeText(page.getContext(), page.getResources().getString(R.string.no_record_return),
				4000).show();
	}

}
