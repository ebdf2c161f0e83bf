/*
 * Click handler for a WeiTuoChichangPersonalCapital screen that posts one RequestMessage through
 * AppContext on every click.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoChichangPersonalCapital;

public class CapitalFixedClickListener implements View.OnClickListener {
    final WeiTuoChichangPersonalCapital capital;

    public CapitalFixedClickListener(WeiTuoChichangPersonalCapital capital) {
        this.capital = capital;
    }

    @Override
    public void onClick(View v) {
        // The message arguments are constants, so neither the clicked view nor the capital field
        // changes what is sent.
        AppContext.dispatchEvent(new RequestMessage(0, 3069));
    }
}
