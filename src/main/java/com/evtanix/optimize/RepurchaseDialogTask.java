/*
 * When run, builds and shows a confirmation dialog for a KFSJJjjrg page with the stored title and
 * message. Cancel goes to RepurchaseCancelListener, which only dismisses; OK goes to
 * RepurchaseOkListener, which sends a request and then dismisses. Each run makes a new Dialog
 * whose listeners hold this task to reach the page.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjrg;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RepurchaseDialogTask implements Runnable {
    final String title;
    final String message;
    final KFSJJjjrg page;

    public RepurchaseDialogTask(KFSJJjjrg page, String title, String message) {
        this.page = page;
        this.title = title;
        this.message = message;
    }

    public void run() {
        Dialog dialog = new Dialog(this.page.getContext(), R.style.WeituoConfirmDialog);
        dialog.setContentView(R.layout.component_repurchase_confirm);
        ((TextView) dialog.findViewById(R.id.weituo_confirm_type)).setText(this.title);
        TextView title_text = (TextView) dialog.findViewById(R.id.weituo_confirm_text);
        // setLineSpacing(3.4f, 2.0f) adds 3.4 to each line's spacing and doubles its height.
        title_text.setLineSpacing(3.4f, 2.0f);
        title_text.setText(this.message);
        ((Button) dialog.findViewById(R.id.dialog_button_cancle)).setOnClickListener(new RepurchaseCancelListener(this, dialog));
        ((Button) dialog.findViewById(R.id.dialog_button_ok)).setOnClickListener(new RepurchaseOkListener(this, dialog));
        dialog.show();
    }
}
