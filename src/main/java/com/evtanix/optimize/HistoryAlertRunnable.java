/*
 * Builds and shows a one-button alert on the history page. The title comes from a resource and the
 * message from the page's stored alert text, read at run time, and the button closes the dialog
 * through HistoryAlertDismissListener.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jt.JinTongLSWeiTuoPage;
import com.evtanix.plat.android.YintaiSecurity.R;

public class HistoryAlertRunnable implements Runnable {
    final JinTongLSWeiTuoPage page;

    public HistoryAlertRunnable(JinTongLSWeiTuoPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        (new android.app.AlertDialog.Builder(page.getContext()))
                .setTitle(page.getResources().getString(R.string.revise_notice))
                .setMessage(JinTongLSWeiTuoPage.getAlertMessage(page))
                .setPositiveButton("确定", new HistoryAlertDismissListener(this)).create().show();
    }
}
