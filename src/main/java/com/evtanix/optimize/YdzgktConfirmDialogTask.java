/*
 * Shows a confirmation dialog for a RzrzZrtYdzgkt owner, reusing the repurchase confirm layout
 * with a type heading and body text. Cancel only dismisses, through CancelDismissListener. OK goes
 * to YdzgktSubmitListener, which sends a request with the owner's account id and this task's
 * detail string; the detail is not shown in the dialog. The dialog uses the default theme rather
 * than a style.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.rzrq.RzrzZrtYdzgkt;
import com.evtanix.plat.android.YintaiSecurity.R;

public class YdzgktConfirmDialogTask implements Runnable {

    final RzrzZrtYdzgkt owner;
    final String type;
    final String text;
    final String detail;

    public YdzgktConfirmDialogTask(RzrzZrtYdzgkt owner, String type, String text, String detail) {
        this.owner = owner;
        this.type = type;
        this.text = text;
        this.detail = detail;
    }

    @Override
    public void run() {
        // 提交最终确认框
        Dialog dialog = new Dialog(owner.getContext());
        // The content view must be set before the findViewById lookups below, or they return null.
        dialog.setContentView(R.layout.component_repurchase_confirm);
        ((TextView) dialog.findViewById(R.id.weituo_confirm_type)).setText(type);
        TextView info = (TextView) dialog.findViewById(R.id.weituo_confirm_text);
        // Same spacing as the repurchase dialog: 3.4 extra pixels and double line height.
        info.setLineSpacing(3.4f, 2.0f);
        info.setText(text);

        ((Button) dialog.findViewById(R.id.dialog_button_cancle)).setOnClickListener(new CancelDismissListener(this,
                dialog));
        ((Button) dialog.findViewById(R.id.dialog_button_ok)).setOnClickListener(new YdzgktSubmitListener(this,
                dialog));
        dialog.show();
    }

}
