/*
 * Dialog click listener that sends a cancel request for one order and then dismisses the dialog.
 * The request depends on the owner's frame id: frame 3034 sends request 20241 with text built from
 * the account and order ids, and frame 3051 sends request 20262 whose text also includes the
 * channel.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcProductCheDan;

public class ProductCheDanCancelListener implements DialogInterface.OnClickListener {
    final JhlcProductCheDan owner;
    final String accountId;
    final String orderId;
    final String channel;

    public ProductCheDanCancelListener(JhlcProductCheDan owner, String accountId, String orderId, String channel) {
        this.owner = owner;
        this.accountId = accountId;
        this.orderId = orderId;
        this.channel = channel;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (JhlcProductCheDan.getFrameId(owner) == 3034) {
            AppContext.sendRequest(JhlcProductCheDan.getFrameId(owner), 20241, JhlcProductCheDan.getInstanceId(owner), JhlcProductCheDan.buildCancelText(owner, accountId, orderId));
        } else if (JhlcProductCheDan.getFrameId(owner) == 3051) {
            AppContext.sendRequest(JhlcProductCheDan.getFrameId(owner), 20262, JhlcProductCheDan.getInstanceId(owner), JhlcProductCheDan.buildCancelTextWithChannel(owner, accountId, orderId, channel));
        }
        // Any other frame id sends nothing, but the dialog is still dismissed.
        dialog.dismiss();
    }
}
