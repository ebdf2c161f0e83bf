/*
 * OK button listener for the fund allocation dialogs. With submit set to true, it sends the
 * allocation request (3064, 20514) with the page's account index and control string, then
 * dismisses the dialog. The two-argument constructor sets submit to false, which makes it a plain
 * close button.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.zjZjdb;

/**
 * ZjZjdbDialogOkListener - 确定：确认框上提交调拨委托后关闭，返回信息框上只关闭。
 */
public class ZjZjdbDialogOkListener implements View.OnClickListener {

    final zjZjdb fundAllocationView;
    final Dialog dialog;
    final boolean submit;

    public ZjZjdbDialogOkListener(zjZjdb fundAllocationView, Dialog dialog) {
        this(fundAllocationView, dialog, false);
    }

    public ZjZjdbDialogOkListener(zjZjdb fundAllocationView, Dialog dialog, boolean submit) {
        this.fundAllocationView = fundAllocationView;
        this.dialog = dialog;
        this.submit = submit;
    }

    @Override
    public void onClick(View v) {
        if (submit) {
            // The control string is read when the button is clicked, not when the dialog was
            // built.
            AppContext.sendRequest(3064, 20514, zjZjdb.getAccountIndex(fundAllocationView),
                    zjZjdb.getCtrlString(fundAllocationView));
        }
        dialog.dismiss();
    }
}
