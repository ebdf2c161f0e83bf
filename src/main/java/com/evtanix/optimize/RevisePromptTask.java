/*
 * Shows an alert titled with the revise_notice string, carrying the caller's message and one OK
 * button. Pressing OK closes the alert and refreshes the RzrzZrtYdzgkt owner through
 * RevisePromptOkListener.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.rzrq.RzrzZrtYdzgkt;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 提示框，确认后刷新页面
 */
public class RevisePromptTask implements Runnable {

    final RzrzZrtYdzgkt owner;
    final String message;

    public RevisePromptTask(RzrzZrtYdzgkt owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog.Builder titleBuilder = new AlertDialog.Builder(owner.getContext());
        // Only a positive button is set, so only that button leads to a refresh; cancelling the
        // alert any other way skips it.
        titleBuilder.setTitle(owner.getResources().getString(R.string.revise_notice))
                .setMessage(message)
                .setPositiveButton("确定",
                new RevisePromptOkListener(this));
        AlertDialog confirm = titleBuilder.create();
        confirm.show();
    }

}
