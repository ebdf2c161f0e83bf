/*
 * Builds and shows a confirmation dialog for an HbjjWtChedan from the component_repurchase_confirm
 * layout, filled with the given title and content. The cancel button only dismisses the dialog.
 * The OK button, through ChedanOkListener, calls HbjjWtChedan.sendChedanRequest and then dismisses
 * it. run creates and shows views, so it has to run on the UI thread.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.hbjj.HbjjWtChedan;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ChedanConfirmDialogTask implements Runnable {

    final HbjjWtChedan chedan;

    final String title;

    final String content;

    public ChedanConfirmDialogTask(HbjjWtChedan chedan, String title,
                                   String content) {
        this.chedan = chedan;
        this.title = title;
        this.content = content;
    }

    public void run() {
        // Each run builds a new dialog, so running the task twice shows two dialogs.
        Dialog confirmDialog = new Dialog(chedan.getContext(),
                R.style.WeituoConfirmDialog);
        confirmDialog.setContentView(R.layout.component_repurchase_confirm);

        TextView confirmTitle = (TextView) confirmDialog
                .findViewById(R.id.weituo_confirm_type);
        confirmTitle.setText(title);

        TextView confirmText = (TextView) confirmDialog
                .findViewById(R.id.weituo_confirm_text);
        // Adds 3.4 pixels to each line and doubles the line height multiplier.
        confirmText.setLineSpacing(3.4f, 2.0f);
        confirmText.setText(content);

        Button cancelBtn = (Button) confirmDialog
                .findViewById(R.id.dialog_button_cancle);
        cancelBtn.setOnClickListener(new ChedanCancelListener(this, confirmDialog));

        Button okBtn = (Button) confirmDialog.findViewById(R.id.dialog_button_ok);
        okBtn.setOnClickListener(new ChedanOkListener(this, confirmDialog));
        confirmDialog.show();
    }
}
