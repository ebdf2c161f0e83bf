/*
 * Runnable that, unless its group tag is exactly "0", dispatches a request for the owner's frame
 * id with that id as an integer parameter. For tag "0" it shows the owner's tip dialog instead.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcFirstPage;

public class FirstPageQueryTask implements Runnable {
    final JhlcFirstPage owner;
    final String groupTag;

    public FirstPageQueryTask(JhlcFirstPage owner, String tag) {
        this.owner = owner;
        this.groupTag = tag;
    }

    public void run() {
        // A null tag is not equal to "0", so it also sends the request.
        if (!"0".equals(groupTag)) {
            RequestMessage request = new RequestMessage(0, JhlcFirstPage.getFrameId(owner));
            request.setParam(new RuntimeParam(5, Integer.valueOf(JhlcFirstPage.getFrameId(owner))));
            request.setPageId(JhlcFirstPage.getFrameId(owner));
            AppContext.dispatchEvent(request);
        } else {
            JhlcFirstPage.showTipDialog(owner);
        }
    }
}
