/*
 * Runnable that builds and shows a single-choice list of market names, with the screen's current
 * market index pre-checked and taps handed to the screen's market choice listener.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrAppointSecurities;

public class AppointSecuritiesMarketChoiceDialog implements Runnable {
    
    final RzrqZrtYyjrAppointSecurities securities;

    public AppointSecuritiesMarketChoiceDialog(RzrqZrtYyjrAppointSecurities securities) {
        this.securities = securities;
    }

    public void run() {
        
        AlertDialog.Builder builder = new AlertDialog.Builder(securities.getContext());
        // Tapping a row does not close a single-choice dialog by itself; the supplied listener
        // must dismiss it.
        builder.setSingleChoiceItems(RzrqZrtYyjrAppointSecurities.getMarketNames(), RzrqZrtYyjrAppointSecurities.getMarketIndex(securities),
                RzrqZrtYyjrAppointSecurities.getMarketChoiceListener(securities));
        builder.show();
        
    }
}
