/*
 * Builds and shows a confirm dialog over RePurchaseList's context with the type, message and tip
 * texts; its cancel and OK listeners send false or true plus index to every callback registered on
 * the list and then dismiss it. run() creates a Dialog, which Android allows only on a thread with
 * a Looper, normally the UI thread.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.bjhg.RePurchaseList;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RePurchaseListConfirmRunnable implements Runnable {
    final RePurchaseList list;
    final String typeText;
    final String messageText;
    final String tipText;
    final int index;

    public RePurchaseListConfirmRunnable(RePurchaseList list, String typeText,
            String messageText, String tipText, int index) {
        this.list = list;
        this.typeText = typeText;
        this.messageText = messageText;
        this.tipText = tipText;
        this.index = index;
    }

    @Override
    public void run() {
        Dialog confirmDialog = new Dialog(list.getContext(), R.style.WeituoConfirmDialog);
        // The layout must be set first; findViewById before it returns null and the setText calls
        // below would throw.
        confirmDialog.setContentView(R.layout.component_repurchase_confirm);
        ((TextView) confirmDialog.findViewById(R.id.weituo_confirm_type)).setText(typeText);
        ((TextView) confirmDialog.findViewById(R.id.weituo_confirm_text)).setText(messageText);
        ((TextView) confirmDialog.findViewById(R.id.weituo_tip_text)).setText(tipText);
        ((Button) confirmDialog.findViewById(R.id.dialog_button_cancle))
                .setOnClickListener(new RePurchaseListCancelListener(this, confirmDialog));
        ((Button) confirmDialog.findViewById(R.id.dialog_button_ok))
                .setOnClickListener(new RePurchaseListOkListener(this, confirmDialog));
        confirmDialog.show();
    }
}
