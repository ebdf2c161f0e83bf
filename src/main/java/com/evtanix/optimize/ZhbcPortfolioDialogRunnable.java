/*
 * Shows a single-choice list of the page's portfolio codes with the page's current index checked.
 * Taps go to the page's portfolio listener, and the cancel button goes to the page's product
 * listener, which closes the dialog for a negative index.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jt.JinTongZHBCPage;

public class ZhbcPortfolioDialogRunnable implements Runnable {
    final JinTongZHBCPage page;

    public ZhbcPortfolioDialogRunnable(JinTongZHBCPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(page.getContext());
        builder.setTitle("请选择组合代码");
        // A checked index of -1 shows no item as checked.
        builder.setSingleChoiceItems(JinTongZHBCPage.getPortfolioCodes(page)
                , JinTongZHBCPage.getSelectedIndex(page)
                , JinTongZHBCPage.getPortfolioChoiceListener(page));
        builder.setNegativeButton("取消", JinTongZHBCPage.getProductChoiceListener(page));
        builder.show();
    }
}
