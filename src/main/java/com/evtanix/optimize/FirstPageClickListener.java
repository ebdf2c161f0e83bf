/*
 * On any click, it dispatches a new RequestMessage(1, 2958) through AppContext; neither the
 * clicked view nor the stored page changes what is sent.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.xsb.XinSBFirstPage;

public class FirstPageClickListener implements View.OnClickListener {
    final XinSBFirstPage page;

    public FirstPageClickListener(XinSBFirstPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        AppContext.dispatchEvent(new RequestMessage(1, 2958));
    }
}
