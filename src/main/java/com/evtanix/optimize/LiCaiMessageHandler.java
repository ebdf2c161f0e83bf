/*
 * Handles main-thread messages for a FinanceXiNanLiCai screen. Code 0 shows pushed text as a
 * toast, and code 1 hands table data to the owner.
 */
package com.evtanix.optimize;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.FinanceXiNanLiCai;

@SuppressLint("HandlerLeak")
public class LiCaiMessageHandler extends Handler {
    final FinanceXiNanLiCai owner;

    public LiCaiMessageHandler(FinanceXiNanLiCai owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Object o = msg.obj;
                // Payloads that are not Strings, or are empty, are dropped without a toast.
                if (o != null && o instanceof String) {
                    String pushData = (String) o;
                    if (!"".equals(pushData)) {
                        CustomToast.makeText(owner.getContext(), pushData,
                                4000, 0).show();
                    }
                }
                break;
            case 1:
                Object oo = msg.obj;
                // Payloads other than a ColumnResult are ignored; the reply parameter is read from
                // the owner at handling time.
                if (oo != null && oo instanceof ColumnResult) {
                    owner.handleTableDataReply((ColumnResult) oo, FinanceXiNanLiCai.getReplyParam(owner));
                }
            default:
                break;
        }
    }
}
