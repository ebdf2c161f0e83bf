/*
 * Shows a single-choice list of the page's product names with the current index checked. The
 * page's product listener handles both item taps and the cancel button, where it tells them apart
 * by the sign of the index.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jt.JinTongZHBCPage;

public class ZhbcProductDialogRunnable implements Runnable {
    final JinTongZHBCPage page;

    public ZhbcProductDialogRunnable(JinTongZHBCPage page) {
        this.page = page;
    }

    public void run() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(page.getContext());
        builder.setTitle("请选择产品");
        builder.setSingleChoiceItems(JinTongZHBCPage.getProductNames(page)
                , JinTongZHBCPage.getSelectedIndex(page)
                , JinTongZHBCPage.getProductChoiceListener(page));
        // The same listener closes the dialog when it receives the negative cancel index.
        builder.setNegativeButton("取消", JinTongZHBCPage.getProductChoiceListener(page));
        builder.show();
    }
}
