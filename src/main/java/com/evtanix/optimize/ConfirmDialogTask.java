/*
 * Builds and shows a confirmation dialog for an hbJJjjsg from the component_repurchase_confirm
 * layout, filled with the given title and content. The cancel button gets ConfirmCancelListener3,
 * which only dismisses. The OK button gets a DismissOnClickListener2 built from this task and the
 * dialog. run creates and shows views, so it has to run on the UI thread.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.hbjj.hbJJjjsg;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ConfirmDialogTask implements Runnable {
    final hbJJjjsg owner;

    final String title;

    final String content;

    public ConfirmDialogTask(hbJJjjsg owner, String title,
                             String content) {
        this.owner = owner;
        this.title = title;
        this.content = content;
    }

    public void run() {
        // Each run builds a new dialog, so running the task twice shows two dialogs.
        Dialog confirmDialog = new Dialog(owner.getContext(),
                R.style.WeituoConfirmDialog);
        confirmDialog.setContentView(R.layout.component_repurchase_confirm);

        TextView confirmTitile = (TextView) confirmDialog
                .findViewById(R.id.weituo_confirm_type);
        confirmTitile.setText(title);

        TextView confirmText = (TextView) confirmDialog
                .findViewById(R.id.weituo_confirm_text);
        // Adds 3.4 pixels to each line and doubles the line height multiplier.
        confirmText.setLineSpacing(3.4f, 2.0f);
        confirmText.setText(content);

        Button cancelBtn = (Button) confirmDialog
                .findViewById(R.id.dialog_button_cancle);
        cancelBtn.setOnClickListener(new ConfirmCancelListener3(this,
                confirmDialog));

        Button okBtn = (Button) confirmDialog.findViewById(R.id.dialog_button_ok);
        okBtn.setOnClickListener(new DismissOnClickListener2(this, confirmDialog));

        confirmDialog.show();
    }
}
