/*
 * Shows the no_record_return string as a toast over the page's context; Toast.makeText needs a
 * thread with a Looper, so run() belongs on the UI thread.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.bjhg.RePurChaseOverduePage;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RePurChaseOverdueNoRecordToast implements Runnable {
    final RePurChaseOverduePage page;

    public RePurChaseOverdueNoRecordToast(RePurChaseOverduePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        Toast.makeText(page.getContext(), page.getResources().getString(R.string.no_record_return),
            4000).show();
    }
}
