/*
 * Runnable that builds and shows an alert dialog with the given title and message and a single OK
 * button. When the dialog is dismissed, ZijinInfoDismissListener records the query's start index.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.android.weituo.component.ZijinDetailQuery;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ZijinInfoDialogTask
        implements Runnable {
    final ZijinDetailQuery query;
    final String title;
    final String message;

    public ZijinInfoDialogTask(ZijinDetailQuery query, String title, String message) {
        this.query = query;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.query.getContext());
        alertDialog.setTitle(this.title);
        alertDialog.setMessage(this.message);
        // With a null listener, the button just closes the dialog, which then triggers the dismiss
        // listener.
        alertDialog.setPositiveButton(R.string.button_ok, null);
        final Dialog dialog = alertDialog.create();
        // The dismiss listener is attached before show, so every dismissal of this dialog reaches
        // it.
        dialog.setOnDismissListener(new ZijinInfoDismissListener(this));
        dialog.show();
    }
}
