/*
 * Runnable that builds a two-button confirmation dialog from its title and content, wires the OK
 * button to ConfirmOkListener5 and the cancel button to ConfirmCancelListener6, and shows it. The
 * OK listener reads the page and action code back through this instance, so the action code given
 * here decides which request OK sends.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;

import com.evtanix.android.weituo.component.rzrq.RzrqZjhk;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ConfirmDialogRunnable implements Runnable {
    final RzrqZjhk page;
    final String title;
    final String content;
    final int actionCode;

    public ConfirmDialogRunnable(RzrqZjhk page, String title, String content, int actionCode) {
        this.page = page;
        this.title = title;
        this.content = content;
        this.actionCode = actionCode;
    }

    @Override
    public void run() {
        // The buttons are found afterwards by id, not by the order of the two label arguments.
        Dialog dialog = DialogFactory.createConfirmDialog(this.page.getContext(), this.title, this.content, "取消", "确定");
        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new ConfirmOkListener5(this, dialog));
        ((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new ConfirmCancelListener6(this, dialog));
        dialog.show();
    }
}
