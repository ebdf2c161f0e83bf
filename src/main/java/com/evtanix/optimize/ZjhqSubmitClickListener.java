/*
 * Click handler that builds a request message from fixed numbers and hands it to
 * AppContext.dispatchEvent; 3143 appears both in the message and in its runtime parameter.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqZxZjhq;

public class ZjhqSubmitClickListener implements View.OnClickListener {

    final RzrqZxZjhq owner;

    public ZjhqSubmitClickListener(RzrqZxZjhq owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is not read; every click sends the same request.
        final RequestMessage request = new RequestMessage(0, 3143);
        request.setParam(new RuntimeParam(5, Integer.valueOf(3143)));
        AppContext.dispatchEvent(request);
    }

}
