/*
 * Public mutable holder grouping a View, a CellItem state and an int count, tied to the one
 * RzrqZrtYyjrAppointSecurities instance fixed at construction.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrAppointSecurities;

public class AppointSecuritiesHolder {
    public View view;
    public CellItem state;
    public int count;
    final RzrqZrtYyjrAppointSecurities securities;

    private AppointSecuritiesHolder(RzrqZrtYyjrAppointSecurities securities) {
        this.securities = securities;
    }

    public AppointSecuritiesHolder(RzrqZrtYyjrAppointSecurities securities, AppointSecuritiesTextWatcher watcher) {
        this(securities);
    }
}
