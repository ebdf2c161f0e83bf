/*
 * Handler for the redemption screen: message 1 shows the owner's dialog using the String in
 * msg.obj as its text, and every other code is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.SxzlXinanRedemption;

public class RedemptionHandler extends Handler {
    final SxzlXinanRedemption redemption;

    public RedemptionHandler(SxzlXinanRedemption sxzlXinanRedemption) {
        this.redemption = sxzlXinanRedemption;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                redemption.showDialog((String) msg.obj);
                break;
            default:
                break;
        }
    }
}
