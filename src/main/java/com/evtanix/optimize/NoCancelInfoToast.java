/*
 * Shows a fixed Toast message on the HbjjWtChedan's context, with 4000 passed as the duration.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.hbjj.HbjjWtChedan;

public class NoCancelInfoToast implements Runnable {
    final HbjjWtChedan chedan;

    public NoCancelInfoToast(HbjjWtChedan chedan) {
        this.chedan = chedan;
    }

    public void run() {
        Toast.makeText(this.chedan.getContext(), "没有撤单信息",
                4000).show();
    }
}
