/*
 * Shows the page's no_record_return string as a toast, using the page's own context.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.jt.JinTongCXCCPage;
import com.evtanix.plat.android.YintaiSecurity.R;

public class CxccNoRecordToast implements Runnable {
    final JinTongCXCCPage page;

    public CxccNoRecordToast(JinTongCXCCPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The text is looked up when the runnable runs, so it follows the page's current
        // resources.
        Toast.makeText(page.getContext(), page.getResources().getString(R.string.no_record_return), 4000).show();
    }
}
