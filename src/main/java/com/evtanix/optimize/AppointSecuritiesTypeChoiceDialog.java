/*
 * Runnable that shows a single-choice list of type names, with the screen's current type index
 * pre-checked and taps handed to the screen's type choice listener, which must also close the
 * dialog.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrAppointSecurities;

public class AppointSecuritiesTypeChoiceDialog implements Runnable {
    
    final RzrqZrtYyjrAppointSecurities securities;
    
    public AppointSecuritiesTypeChoiceDialog(RzrqZrtYyjrAppointSecurities securities) {
        this.securities = securities;
    }

    public void run() {

        AlertDialog.Builder builder = new AlertDialog.Builder(securities.getContext());
        // A checked index of -1 shows the list with no row selected.
        builder.setSingleChoiceItems(RzrqZrtYyjrAppointSecurities.getTypeNames(), RzrqZrtYyjrAppointSecurities.getTypeIndex(securities),
                RzrqZrtYyjrAppointSecurities.getTypeChoiceListener(securities));
        builder.show();
        
    }
    
}
