/*
 * Click listener for XtlcKhPageNavi: a click on any view it is attached to dispatches request 3113
 * with runtime parameter 0 set to "userclass".
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.xtlc.XtlcKhPageNavi;

public class XtlcKhPageNaviClickListener implements View.OnClickListener {
    final XtlcKhPageNavi navi;

    public XtlcKhPageNaviClickListener(XtlcKhPageNavi navi) {
        this.navi = navi;
    }

    @Override
    public void onClick(View view) {
        RequestMessage request = new RequestMessage(1, 3113);
        request.setParam(new RuntimeParam(0, "userclass"));
        AppContext.dispatchEvent(request);
    }
}
