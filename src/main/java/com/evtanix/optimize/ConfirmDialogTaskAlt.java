/*
 * When run, shows a confirmation dialog for a KFSJJjjsh page using the same layout and style as
 * the other confirm tasks, filled with the stored title and message. ConfirmAltCancelListener only
 * closes it; ConfirmAltOkListener sends a request and then closes it. A fresh Dialog with fresh
 * listeners is made on every run.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsh;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ConfirmDialogTaskAlt implements Runnable {
    final String message;
    final KFSJJjjsh page;
    final String title;

    public ConfirmDialogTaskAlt(KFSJJjjsh page, String title, String message) {
        this.page = page;
        this.title = title;
        this.message = message;
    }

    public void run() {
        Dialog dialog = new Dialog(this.page.getContext(), R.style.WeituoConfirmDialog);
        dialog.setContentView(R.layout.component_repurchase_confirm);
        ((TextView) dialog.findViewById(R.id.weituo_confirm_type)).setText(this.title);
        TextView text = (TextView) dialog.findViewById(R.id.weituo_confirm_text);
        // Extra spacing of 3.4 plus a 2.0 line-height multiplier, the same values the other
        // confirm dialogs use.
        text.setLineSpacing(3.4f, 2.0f);
        text.setText(this.message);
        ((Button) dialog.findViewById(R.id.dialog_button_cancle)).setOnClickListener(new ConfirmAltCancelListener(this, dialog));
        ((Button) dialog.findViewById(R.id.dialog_button_ok)).setOnClickListener(new ConfirmAltOkListener(this, dialog));
        dialog.show();
    }
}
