/*
 * Builds and shows a confirm dialog with a given title and message for a GuoJinRzrqWeituoRecord.
 * The cancel button goes to RepurchaseCancelListener2 and the OK button to RepurchaseOkListener2.
 * The task passes itself to both listeners so they can read owner and functionId.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RepurchaseConfirmTask2 implements Runnable {
    final GuoJinRzrqWeituoRecord owner;
    final String title;
    final String message;
    /**
     * Decides which request RepurchaseOkListener2 sends on OK; 1965 takes a separate path from
     * every other value.
     */
    final int functionId;

    public RepurchaseConfirmTask2(GuoJinRzrqWeituoRecord owner, String title, String message, int functionId) {
        this.owner = owner;
        this.title = title;
        this.message = message;
        this.functionId = functionId;
    }

    /**
     * Each run makes a new Dialog; the layout must contain all four ids looked up here, or
     * findViewById returns null and the call on it throws.
     */
    public void run() {
        Dialog dialog = new Dialog(owner.getContext(), R.style.WeituoConfirmDialog);
        dialog.setContentView(R.layout.component_repurchase_confirm);
        TextView titleView = (TextView) dialog.findViewById(R.id.weituo_confirm_type);
        TextView messageView = (TextView) dialog.findViewById(R.id.weituo_confirm_text);
        titleView.setText(title);
        messageView.setText(message);
        ((Button) dialog.findViewById(R.id.dialog_button_cancle)).setOnClickListener(
                new RepurchaseCancelListener2(this, dialog));
        ((Button) dialog.findViewById(R.id.dialog_button_ok)).setOnClickListener(
                new RepurchaseOkListener2(this, dialog));
        dialog.show();
    }
}
