/*
 * Builds and shows the fund allocation confirm dialog with the given title and message, so it must
 * run on the UI thread because it creates views. Cancel only dismisses the dialog. OK is built
 * with submit set to true, so it sends the allocation request before dismissing.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.zjZjdb;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 资金调拨确认框；确定时提交调拨委托。
 */
public class ZjZjdbConfirmDialogRunnable implements Runnable {

    final zjZjdb fundAllocationView;
    final String title;
    final String message;

    public ZjZjdbConfirmDialogRunnable(zjZjdb fundAllocationView, String title, String message) {
        this.fundAllocationView = fundAllocationView;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        Dialog dialog = new Dialog(fundAllocationView.getContext(), R.style.WeituoConfirmDialog);
        dialog.setContentView(R.layout.component_repurchase_confirm);
        ((TextView) dialog.findViewById(R.id.weituo_confirm_type)).setText(title);
        TextView text = (TextView) dialog.findViewById(R.id.weituo_confirm_text);
        // Adds 3.4 pixels of extra spacing and a 2.0 line multiplier, matching the other confirm
        // dialogs built on the same layout.
        text.setLineSpacing(3.4f, 2.0f);
        text.setText(message);
        Button cancel = (Button) dialog.findViewById(R.id.dialog_button_cancle);
        cancel.setOnClickListener(new ZjZjdbDialogCancelListener(fundAllocationView, dialog));
        Button ok = (Button) dialog.findViewById(R.id.dialog_button_ok);
        ok.setOnClickListener(new ZjZjdbDialogOkListener(fundAllocationView, dialog, true));
        dialog.show();
    }
}
