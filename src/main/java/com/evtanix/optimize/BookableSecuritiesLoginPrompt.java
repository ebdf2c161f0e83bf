/*
 * Runnable that shows a long custom toast asking the user to log in first, with text from the
 * login_first string resource read through the screen's context; it can be posted to the UI
 * thread.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjeBookableSecurities;
import com.evtanix.plat.android.YintaiSecurity.R;

public class BookableSecuritiesLoginPrompt implements Runnable {
    
    final RzrqZrtYyjeBookableSecurities securities;

    public BookableSecuritiesLoginPrompt(RzrqZrtYyjeBookableSecurities securities) {
        this.securities = securities;
    }

    @Override
    public void run() {
        CustomToast.makeText(securities.getContext(),
                securities.getContext().getResources().getString(R.string.login_first),
                4000, Toast.LENGTH_LONG).show();
    }
}
