/*
 * Shows the no-record message as a toast using the cash-contract screen's context and resources,
 * so it has to run on a thread with a Looper, such as the UI thread.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.jhlc.JhlcCashContractMaintain;
import com.evtanix.plat.android.YintaiSecurity.R;

public class CashContractNoRecordToast implements Runnable {
    final JhlcCashContractMaintain maintain;

    public CashContractNoRecordToast(JhlcCashContractMaintain requestWindow) {
        maintain = requestWindow;
    }

    @Override
    public void run() {
        // 无记录则Toast提示
        Toast.makeText(
                maintain.getContext(),
                maintain.getResources()
                        .getString(R.string.no_record_return),
                4000).show();
    }
}
