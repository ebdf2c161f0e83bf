/*
 * Runnable that shows a fixed Chinese message in a standard Android Toast, using the context of
 * its XtlcKh.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.xtlc.XtlcKh;

public class XtlcKhToastTask implements Runnable {
    final XtlcKh kh;

    public XtlcKhToastTask(XtlcKh kh) {
        this.kh = kh;
    }

    @Override
    public void run() {
        Toast.makeText(this.kh.getContext(), "没有查询到符合条件的基金公司", 3000).show();
    }
}
