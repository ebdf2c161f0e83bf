/*
 * Builds and shows a custom confirmation dialog for the combination page from the repurchase
 * confirm layout. It sets the title and message given at construction and wires cancel and OK to
 * listeners that each close the same dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.jt.JinTongZHBCPage;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ZhbcConfirmDialogRunnable implements Runnable {
    final JinTongZHBCPage page;
    final String title;
    final String message;

    public ZhbcConfirmDialogRunnable(JinTongZHBCPage page, String title, String message) {
        this.page = page;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        Dialog dialog = new Dialog(page.getContext(), R.style.WeituoConfirmDialog);
        // The content view must be set before the findViewById lookups below, which search this
        // layout.
        dialog.setContentView(R.layout.component_repurchase_confirm);
        ((TextView) dialog.findViewById(R.id.weituo_confirm_type)).setText(title);
        TextView textview = (TextView) dialog.findViewById(R.id.weituo_confirm_text);
        // Arguments are (extra, multiplier): each line gets twice its normal height plus 3.4
        // pixels.
        textview.setLineSpacing(3.4F, 2.0F);
        textview.setText(message);
        ((Button) dialog.findViewById(R.id.dialog_button_cancle)).setOnClickListener(new ZhbcConfirmCancelListener(this, dialog));
        ((Button) dialog.findViewById(R.id.dialog_button_ok)).setOnClickListener(new ZhbcConfirmOkListener(this, dialog));
        dialog.show();
    }
}
