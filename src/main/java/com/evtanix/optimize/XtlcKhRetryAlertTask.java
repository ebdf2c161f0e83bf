/*
 * Runnable that builds and shows a plain AlertDialog on the XtlcKh context, with a fixed Chinese
 * title and message and no buttons.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.xtlc.XtlcKh;

public class XtlcKhRetryAlertTask implements Runnable {
    final XtlcKh kh;

    public XtlcKhRetryAlertTask(XtlcKh kh) {
        this.kh = kh;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.kh.getContext());
        builder.setTitle("提示");
        builder.setMessage("请重新请求");
        builder.create().show();
    }
}
