/*
 * Builds a prompt dialog from the table's title and content with one confirm button, then shows
 * it. The button is wired only to dismiss the dialog, and the dismiss listener dispatches a
 * follow-up request. Because of this, the request is sent on every close, however the dialog is
 * closed.
 */
package com.evtanix.optimize;

import android.app.Dialog;

import com.evtanix.android.component.hangqing.HangQingJieDuanTJTable;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * Dialog task for HangQingJieDuanTJTable.
 * Creates and displays a table dialog with a confirm button.
 */
public class TableDialogTask implements Runnable {
    final HangQingJieDuanTJTable table;

    public TableDialogTask(HangQingJieDuanTJTable table) {
        this.table = table;
    }

    @Override
    public void run() {
        Dialog dialog = DialogFactory.createPromptDialog(
                this.table.getContext(),
                HangQingJieDuanTJTable.getDialogTitle(this.table),
                HangQingJieDuanTJTable.getDialogContent(this.table),
                "确定");
        dialog.findViewById(R.id.ok_btn)
                .setOnClickListener(new DialogDismissClickListener(this, dialog));
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.show();
    }
}
