/*
 * Runnable that shows a toast with the no_record_return string, using the RePurChaseAllPage's
 * context and resources. It passes 4000 as the duration argument of Toast.makeText.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.bjhg.RePurChaseAllPage;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RePurChaseAllEmptyToast
        implements Runnable {
    final RePurChaseAllPage page;

    public RePurChaseAllEmptyToast(RePurChaseAllPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        Toast.makeText(this.page.getContext(), this.page.getResources().getString(R.string.no_record_return), 4000).show();
    }
}
