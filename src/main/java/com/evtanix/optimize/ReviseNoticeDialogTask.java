/*
 * Runnable that shows an alert titled with the revise_notice string. Its message is the page's
 * revise notice, read when run executes. The single positive button closes the alert through
 * DismissDialogListener10.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.zxqygz.zxgzListPage;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 提示对话框
 *
 */
public class ReviseNoticeDialogTask implements Runnable {

    final zxgzListPage page;

    public ReviseNoticeDialogTask(zxgzListPage c) {
        page = c;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(page.getContext())
                .setTitle(page.getResources().getString(R.string.revise_notice))
                .setMessage(zxgzListPage.getReviseNotice(page))
                .setPositiveButton("确定", new DismissDialogListener10(this))
                .create()
                .show();
    }

}
