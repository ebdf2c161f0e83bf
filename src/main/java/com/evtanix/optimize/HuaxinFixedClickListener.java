/*
 * Click handler for the WeiTuoChichangPersonalCapitalHuaxin screen that dispatches the same
 * constant RequestMessage through AppContext on each click, whatever the view or screen state.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoChichangPersonalCapitalHuaxin;

public class HuaxinFixedClickListener implements View.OnClickListener {
    final WeiTuoChichangPersonalCapitalHuaxin huaxin;

    public HuaxinFixedClickListener(WeiTuoChichangPersonalCapitalHuaxin huaxin) {
        this.huaxin = huaxin;
    }

    @Override
    public void onClick(View v) {
        AppContext.dispatchEvent(new RequestMessage(0, 3069));
    }
}
