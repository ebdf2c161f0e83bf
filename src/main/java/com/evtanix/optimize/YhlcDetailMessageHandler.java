/*
 * Handles main-thread messages for a FinanceYHLCDetail screen. Codes 0, 2 and 3 show text as a
 * toast, and code 1 shows a detail.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.FinanceYHLCDetail;

public class YhlcDetailMessageHandler extends Handler {
    final FinanceYHLCDetail owner;

    public YhlcDetailMessageHandler(FinanceYHLCDetail owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        int arg = msg.arg1;
        Object obj = msg.obj;
        switch (msg.what) {
            case 0:
            case 2:
            case 3:
                // Only a non-empty String is toasted; other payloads are dropped.
                if (obj != null && obj instanceof String && !((String) obj).equals("")) {
                    CustomToast.makeText(owner.getContext(), (String) obj, 2000,
                            0).show();
                }
                break;
            case 1:
                // Code 1 needs a DetailHolder payload; anything else is ignored.
                if (obj != null && obj instanceof DetailHolder) {
                    owner.showDetail((DetailHolder) obj);
                }
                break;
        }
    }
}
