/*
 * Shows a one-button alert on the history page with a resource title and the page's current error
 * message, read when the runnable runs; the button closes it through HistoryDismissListener.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jt.JinTongLSWeiTuoPage;
import com.evtanix.plat.android.YintaiSecurity.R;

public class HistoryErrorDialogRunnable implements Runnable {
    final JinTongLSWeiTuoPage page;

    public HistoryErrorDialogRunnable(JinTongLSWeiTuoPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        (new android.app.AlertDialog.Builder(page.getContext()))
                .setTitle(page.getResources().getString(R.string.revise_notice))
                .setMessage(JinTongLSWeiTuoPage.getErrorMessage(page))
                .setPositiveButton("确定", new HistoryDismissListener(this)).create().show();
    }
}
