/*
 * Shows a final confirmation dialog for a RzrqZxZjhq panel, using the WeituoConfirmDialog style
 * and the repurchase confirm layout with a type heading and body text. It runs as a Runnable. The
 * cancel and OK buttons get ZjhqRepayCancelListener and ZjhqRepayOkListener, each handed this task
 * and the dialog so it can reach the owner and close the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.rzrq.RzrqZxZjhq;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RepurchaseConfirmDialogTask implements Runnable {

    final RzrqZxZjhq owner;
    final String type;
    final String text;

    public RepurchaseConfirmDialogTask(RzrqZxZjhq owner, String type, String text) {
        this.owner = owner;
        this.type = type;
        this.text = text;
    }

    @Override
    public void run() {
        // 提交最终确认框
        Dialog dialog = new Dialog(owner.getContext(), R.style.WeituoConfirmDialog);
        // The content view must be set before the findViewById calls below, or those lookups
        // return null.
        dialog.setContentView(R.layout.component_repurchase_confirm);
        ((TextView) dialog.findViewById(R.id.weituo_confirm_type)).setText(type);
        TextView info = (TextView) dialog.findViewById(R.id.weituo_confirm_text);
        // Adds 3.4 pixels of extra spacing and doubles the line height of the body text.
        info.setLineSpacing(3.4f, 2.0f);
        info.setText(text);

        ((Button) dialog.findViewById(R.id.dialog_button_cancle)).setOnClickListener(new ZjhqRepayCancelListener(this,
                dialog));
        ((Button) dialog.findViewById(R.id.dialog_button_ok)).setOnClickListener(
                new ZjhqRepayOkListener(this, dialog));

        dialog.show();
    }

}
