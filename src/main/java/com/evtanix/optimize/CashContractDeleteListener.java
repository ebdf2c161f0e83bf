/*
 * Dialog button handler that, when built with DIALOG_DELETE, sends the delete request and then
 * refreshes the contract list; with any other code a click does nothing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcCashContractMaintain;

public class CashContractDeleteListener implements DialogInterface.OnClickListener {
    final JhlcCashContractMaintain maintain;
    final int requestCode;

    public CashContractDeleteListener(JhlcCashContractMaintain requestWindow,
                               int code) {
        maintain = requestWindow;
        requestCode = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (requestCode) {
            case JhlcCashContractMaintain.DIALOG_DELETE: {
                // 发送删除请求
                JhlcCashContractMaintain.sendDeleteRequest(maintain);
                // The refresh starts right after the request is sent; this method does not wait
                // for a response before starting it.
                JhlcCashContractMaintain.refreshList(maintain);
                break;
            }
            default:
                break;
        }
    }
}
