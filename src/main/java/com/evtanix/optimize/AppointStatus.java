/*
 * Pairs an int state with a text string; AppointSecuritiesHandler passes an instance of it on
 * under message code 4.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrAppointSecurities;

public class AppointStatus {
    private int state;
    private String text;
    final RzrqZrtYyjrAppointSecurities securities;

    public AppointStatus(RzrqZrtYyjrAppointSecurities instance) {
        this.securities = instance;
    }

    public static int getState(AppointStatus me) {
        return me.state;
    }

    /**
     * The static setters return the value they store, so a caller can assign and use it in one
     * expression.
     */
    public static int setState(AppointStatus status, int value) {
        status.state = value;
        return value;
    }

    public static String setText(AppointStatus status, String s) {
        status.text = s;
        return s;
    }

    public static String getText(AppointStatus me) {
        return me.text;
    }
}
