/*
 * Applies a newly built table model to the screen: the header gets the model and its values, the
 * contract field is refilled, the header is attached to the list view again, and the adapter, if
 * one exists, is told its data changed.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcAppointmentWithdrawals;

public class AppointmentTableRefresher implements Runnable {
    final JhlcAppointmentWithdrawals withdrawals;
    final AppointmentTableModel model;
    final String[] values;

    public AppointmentTableRefresher(JhlcAppointmentWithdrawals requestWindow,
                                     AppointmentTableModel appointmentTableModel, String[] headerValues) {
        withdrawals = requestWindow;
        model = appointmentTableModel;
        values = headerValues;
    }

    @Override
    public void run() {
        withdrawals.header.setModel(model);
        withdrawals.header.setValues(values,
                JhlcAppointmentWithdrawals.headerIds(withdrawals));
        JhlcAppointmentWithdrawals.setItemValues(withdrawals,
                JhlcAppointmentWithdrawals.contractValues(withdrawals),
                JhlcAppointmentWithdrawals.contractNoText(withdrawals).getId());
        withdrawals.listview.setListHeader(withdrawals.header);
        // While simpleListAdapter is null no adapter is notified, but the header changes above
        // still take effect.
        if (null != withdrawals.simpleListAdapter) {
            withdrawals.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
