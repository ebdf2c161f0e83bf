/*
 * When run, builds and shows a custom confirmation dialog for a KFSJJjjsg page with the stored
 * title and message. Cancel is wired to ConfirmCancelListener4, which only dismisses; OK goes to
 * ConfirmOkListener3, which sends the confirm request before dismissing. Each run creates a new
 * Dialog and new listeners bound to it.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsg;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ConfirmDialogTask2 implements Runnable {
    final String message;
    final KFSJJjjsg page;
    final String title;

    public ConfirmDialogTask2(KFSJJjjsg page, String title, String message) {
        this.page = page;
        this.title = title;
        this.message = message;
    }

    public void run() {
        Dialog dialog = new Dialog(this.page.getContext(), R.style.WeituoConfirmDialog);
        dialog.setContentView(R.layout.component_repurchase_confirm);
        ((TextView) dialog.findViewById(R.id.weituo_confirm_type)).setText(this.title);
        TextView title_text = (TextView) dialog.findViewById(R.id.weituo_confirm_text);
        // setLineSpacing(add, mult): 3.4 is added to each line's spacing on top of a 2.0 height
        // multiplier.
        title_text.setLineSpacing(3.4f, 2.0f);
        title_text.setText(this.message);
        ((Button) dialog.findViewById(R.id.dialog_button_cancle)).setOnClickListener(new ConfirmCancelListener4(this, dialog));
        ((Button) dialog.findViewById(R.id.dialog_button_ok)).setOnClickListener(new ConfirmOkListener3(this, dialog));
        dialog.show();
    }
}
