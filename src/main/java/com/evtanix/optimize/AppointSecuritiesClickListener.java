/*
 * Button click handler that ignores both the clicked view and the held screen, and only dispatches
 * the fixed request message (0, 3131) through the shared application context.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrAppointSecurities;

/**
 * 按钮点击监听器
 */
public class AppointSecuritiesClickListener implements View.OnClickListener {
    
    final RzrqZrtYyjrAppointSecurities securities;
    
    public AppointSecuritiesClickListener(RzrqZrtYyjrAppointSecurities securities) {
        this.securities = securities;
    }

    public void onClick(View view) {
        AppContext.dispatchEvent(new RequestMessage(0, 3131));
    }
    
}
