/*
 * Button handler that closes the dialog it is attached to and changes no panel state.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqZxZjhq;

public class ZjhqDismissClickListener implements DialogInterface.OnClickListener {

    final RzrqZxZjhq owner;

    public ZjhqDismissClickListener(RzrqZxZjhq owner) {
        this.owner = owner;
    }


    /**
     * 关闭对话框
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog comes from the callback, so one instance can serve any dialog.
        dialog.dismiss();
    }

}
