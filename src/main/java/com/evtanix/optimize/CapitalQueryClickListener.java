/*
 * Click handler that sends a RequestMessage whose second argument is read from its
 * WeiTuoChichangPersonalCapital when the click happens.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoChichangPersonalCapital;

public class CapitalQueryClickListener implements View.OnClickListener {
    final WeiTuoChichangPersonalCapital capital;

    public CapitalQueryClickListener(WeiTuoChichangPersonalCapital capital) {
        this.capital = capital;
    }

    @Override
    public void onClick(View v) {
        // getJumpPageId is looked up on each click rather than in the constructor, so a later
        // change on the capital screen is picked up.
        AppContext.dispatchEvent(new RequestMessage(0, WeiTuoChichangPersonalCapital.getJumpPageId(this.capital)));
    }
}
