/*
 * Dialog button listener with an empty click handler; the stored ZiXunListXINan reference is not
 * read.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.ZiXunListXINan;

public class EmptyDialogClick implements DialogInterface.OnClickListener {
    final ZiXunListXINan owner;

    public EmptyDialogClick(ZiXunListXINan ziXunListXINan) {
        this.owner = ziXunListXINan;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
