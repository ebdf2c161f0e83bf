/*
 * Validates the reserved-message text from the dialog, then either sends it and closes the dialog
 * or shows an invalid-input toast.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeituoLogin;

class ReserveMessageClickListener implements View.OnClickListener {
    final ShowYlxxDialogTask owner;
    final TextView inputView;
    final Dialog dialog;
    
    ReserveMessageClickListener(ShowYlxxDialogTask owner, TextView inputView, Dialog dialog) {
        this.owner = owner;
        this.inputView = inputView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 预留信息输入框
        String ylxxStr = inputView.getText().toString().trim();
        // Accepts 1 to 20 characters after trimming. For example, "  abc  " passes as 3
        // characters, while blank input or 21 characters shows the toast and keeps the dialog
        // open.
        if (ylxxStr != null && !"".equals(ylxxStr) && ylxxStr.length() <= 20) {
            // LoginDismissListener checks this cleared firstShow flag when a dialog closes.
            WeituoLogin.setFirstShow(owner.login, false);
            StringBuffer sendString = new StringBuffer();
            // The value sent is the untrimmed text, so surrounding spaces are included; only the
            // check uses the trimmed form.
            sendString.append("ctrlcount=1\nctrlid_0=36910\nctrlvalue_0=").append(inputView.getText().toString());
            AppContext.sendRequest(2602, 20306, WeituoLogin.callGetSecurityLevel(owner.login), sendString.toString());
            // 预留信息对话框
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        } else {
            CustomToast.makeText(owner.login.getContext(), "预留信息输入不合法", 2000, 4).show();
        }
    }
}
