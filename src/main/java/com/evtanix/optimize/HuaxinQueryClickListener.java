/*
 * Click handler that dispatches a RequestMessage whose second argument comes from
 * WeiTuoChichangPersonalCapitalHuaxin.getJumpPageId at the moment of the click, so it follows the
 * screen's current value.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoChichangPersonalCapitalHuaxin;

public class HuaxinQueryClickListener implements View.OnClickListener {
    final WeiTuoChichangPersonalCapitalHuaxin huaxin;

    public HuaxinQueryClickListener(WeiTuoChichangPersonalCapitalHuaxin huaxin) {
        this.huaxin = huaxin;
    }

    @Override
    public void onClick(View v) {
        AppContext.dispatchEvent(new RequestMessage(0, WeiTuoChichangPersonalCapitalHuaxin.getJumpPageId(this.huaxin)));
    }
}
