package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.hangqing.HangQingSelfCodeTableContainer;

/**
 * Click listener in HangQingSelfCodeTableContainer.
 * When clicked, sends the request (1, 2228) to the middleware.
 */
public class SelfCodeClickListener implements View.OnClickListener {
    final HangQingSelfCodeTableContainer container;

    public SelfCodeClickListener(HangQingSelfCodeTableContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        RequestMessage msg = new RequestMessage(1, 2228);
        AppContext.dispatchEvent(msg);
    }
}
