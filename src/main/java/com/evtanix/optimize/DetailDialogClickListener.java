/*
 * Forwards a choice from the detail screen's dialog to the owner's content-loader handler as
 * message 0, with the chosen index in arg1. ZiXunDetailHandler handles code 0 by changing the text
 * size to arg1.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.ZiXunDetailXINan;

public class DetailDialogClickListener implements DialogInterface.OnClickListener {
    final ZiXunDetailXINan owner;

    public DetailDialogClickListener(ZiXunDetailXINan ziXunDetailXINan) {
        this.owner = ziXunDetailXINan;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Handler handler = ZiXunDetailXINan.getContentLoader(this.owner);
        Message message = handler.obtainMessage();
        message.arg1 = which;
        message.what = 0;
        handler.sendMessage(message);
    }
}
