/*
 * Shows the no_record_return string as a toast over the page's context; Toast.makeText needs a
 * thread with a Looper, so run() belongs on the UI thread.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.bjhg.RePurChasePrePage;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RePurChasePreNoRecordToast implements Runnable {
    final RePurChasePrePage page;

    public RePurChasePreNoRecordToast(RePurChasePrePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        Toast.makeText(page.getContext(),
                page.getResources().getString(R.string.no_record_return), 4000).show();
    }
}
