/*
 * Handles an empty query result: it shows the no-record toast, fills the contract-number field
 * with the screen's no-record values and resets the cash/bank field to blank values.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.jhlc.JhlcAppointmentWithdrawals;
import com.evtanix.plat.android.YintaiSecurity.R;

public class AppointmentEmptyRunnable implements Runnable {
    final JhlcAppointmentWithdrawals withdrawals;

    public AppointmentEmptyRunnable(JhlcAppointmentWithdrawals requestWindow) {
        withdrawals = requestWindow;
    }

    @Override
    public void run() {
        // 无记录则Toast提示
        Toast.makeText(
                withdrawals.getContext(),
                withdrawals.getResources()
                        .getString(R.string.no_record_return),
                4000).show();
        // Each setItemValues call targets one field through the view id of its text control.
        JhlcAppointmentWithdrawals.setItemValues(withdrawals,
                JhlcAppointmentWithdrawals.noRecordValues(withdrawals),
                JhlcAppointmentWithdrawals.contractNoText(withdrawals).getId());
        // Blank values clear whatever an earlier row selection wrote into the cash/bank field.
        JhlcAppointmentWithdrawals.setItemValues(withdrawals,
                JhlcAppointmentWithdrawals.blankValues(withdrawals),
                JhlcAppointmentWithdrawals.cashBankNoText(withdrawals).getId());
    }
}
