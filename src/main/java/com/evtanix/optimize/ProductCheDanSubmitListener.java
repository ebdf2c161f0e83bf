/*
 * Dialog click listener that sends a submit request for the owner's frame and then dismisses the
 * dialog. The page id comes from the owner's mapping for the submit type, and the text is built
 * from the product code, bank code, account and channel.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcProductCheDan;

public class ProductCheDanSubmitListener implements DialogInterface.OnClickListener {
    final JhlcProductCheDan owner;
    final String productCode;
    final String bankCode;
    final String account;
    final String channel;

    public ProductCheDanSubmitListener(JhlcProductCheDan owner, String code, String bankCode, String account, String channel) {
        this.owner = owner;
        this.productCode = code;
        this.bankCode = bankCode;
        this.account = account;
        this.channel = channel;
    }

    public void onClick(DialogInterface dialog, int which) {
        // An exception while building or sending the request escapes before dismiss, leaving the
        // dialog open.
        AppContext.sendRequest(JhlcProductCheDan.getFrameId(owner), JhlcProductCheDan.getPageIdForType(owner, JhlcProductCheDan.getSubmitType()), JhlcProductCheDan.getInstanceId(owner), JhlcProductCheDan.buildSubmitText(owner, productCode, bankCode, account, channel));
        dialog.dismiss();
    }
}
