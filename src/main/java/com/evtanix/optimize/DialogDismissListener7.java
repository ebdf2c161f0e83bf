/*
 * Dialog button listener that dismisses the dialog reporting the click, whatever button id it
 * passes.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.CheckPreWarningListView;

/**
 * 关闭对话框
 * 
 */
public class DialogDismissListener7 implements DialogInterface.OnClickListener {
    public DialogDismissListener7(CheckPreWarningListView v) {
        super();
        listView = v;
    }

    final CheckPreWarningListView listView;

    /**
     * It closes the dialog handed to the callback rather than a stored one, so one instance can
     * serve buttons on several dialogs.
     */
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
