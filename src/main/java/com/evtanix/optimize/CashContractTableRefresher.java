/*
 * Applies a table model to the cash-contract screen: the header receives the model and its values
 * and is attached to the list view again, and the list adapter is notified if there is one.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcCashContractMaintain;

public class CashContractTableRefresher implements Runnable {
    final JhlcCashContractMaintain maintain;
    final CashContractTableModel model;
    final String[] values;

    public CashContractTableRefresher(JhlcCashContractMaintain requestWindow,
                                      CashContractTableModel cashContractTableModel, String[] headerValues) {
        maintain = requestWindow;
        model = cashContractTableModel;
        values = headerValues;
    }

    @Override
    public void run() {
        maintain.header.setModel(model);
        maintain.header.setValues(values,
                JhlcCashContractMaintain.headerIds(maintain));
        maintain.listview.setListHeader(maintain.header);
        // Unlike the appointment refresher, this one leaves the form fields as they are.
        if (null != JhlcCashContractMaintain.listAdapter(maintain)) {
            JhlcCashContractMaintain.listAdapter(maintain).notifyDataSetChanged();
        }
    }
}
