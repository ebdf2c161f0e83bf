/*
 * Clears the appointment form after the done action and is posted by
 * AppointmentActionClickListener, reaching the screen through that listener's withdrawals field.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcAppointmentWithdrawals;

class AppointmentResetRunnable implements Runnable {
    final AppointmentActionClickListener owner;

    AppointmentResetRunnable(AppointmentActionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // With multiChoice 0 it blanks the contract field and both date texts; otherwise it blanks
        // only the list date and bank number, leaving the contract field and date text as they
        // were.
        if (JhlcAppointmentWithdrawals.multiChoice(owner.withdrawals) == 0) {
            JhlcAppointmentWithdrawals.setItemValues(owner.withdrawals,
                    JhlcAppointmentWithdrawals.blankValues(owner.withdrawals),
                    JhlcAppointmentWithdrawals.contractNoText(owner.withdrawals).getId());
            JhlcAppointmentWithdrawals.dateText(owner.withdrawals).setText("");
            JhlcAppointmentWithdrawals.listDateText(owner.withdrawals).setText("");
            if (JhlcAppointmentWithdrawals.selectedIndex(owner.withdrawals) == JhlcAppointmentWithdrawals.unselectIndex()) {
                JhlcAppointmentWithdrawals.dateText(owner.withdrawals).setText("");
                JhlcAppointmentWithdrawals.listDateText(owner.withdrawals).setText("");
            }
        } else {
            JhlcAppointmentWithdrawals.listDateText(owner.withdrawals).setText("");
            JhlcAppointmentWithdrawals.bankNoText(owner.withdrawals).setText("");
        }
    }
}
