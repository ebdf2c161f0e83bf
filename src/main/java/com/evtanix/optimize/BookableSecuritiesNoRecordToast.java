/*
 * Runnable that shows a toast with the no_record_return string, loaded from the screen's resources
 * when it runs, using the screen's context for display.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjeBookableSecurities;
import com.evtanix.plat.android.YintaiSecurity.R;

public class BookableSecuritiesNoRecordToast implements Runnable {
    
    final RzrqZrtYyjeBookableSecurities securities;
    
    public BookableSecuritiesNoRecordToast(RzrqZrtYyjeBookableSecurities securities) {
        this.securities = securities;
    }

    @Override
    public void run() {
        Toast.makeText(securities.getContext(), securities.getResources().getString(R.string.no_record_return), 4000).show();
    }
}
