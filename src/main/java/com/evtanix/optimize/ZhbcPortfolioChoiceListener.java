package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jt.JinTongZHBCPage;

/**
 * Handles a click in the portfolio choice dialog. A list tap stores the index on the page, shows
 * that portfolio code, picks the product info at the same index as the selected product, sends a
 * fixed list request and marks the request as sent. Negative button indexes only close the dialog.
 */
public class ZhbcPortfolioChoiceListener implements DialogInterface.OnClickListener {
    final JinTongZHBCPage page;
    private int selectedIndex;

    public ZhbcPortfolioChoiceListener(JinTongZHBCPage page, int i) {
        this.page = page;
        selectedIndex = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // AlertDialog reports list items as 0 and up and buttons as negatives (for example -2 for
        // the negative button), so only item taps pass.
        if (which >= 0) {
            selectedIndex = which;
            if (JinTongZHBCPage.getPortfolioCodes(page) != null) {
                // The index is stored on the page first, because the lines below read it back from
                // there.
                JinTongZHBCPage.setSelectedIndex(page, selectedIndex);
                JinTongZHBCPage.getPortfolioCodeView(page).setText(
                        JinTongZHBCPage.getPortfolioCodes(page)[JinTongZHBCPage.getSelectedIndex(page)]
                );
                JinTongZHBCPage.setSelectedProduct(page,
                        (ZhbcProductInfo) JinTongZHBCPage.getProductInfoList(page).get(JinTongZHBCPage.getSelectedIndex(page)));
                AppContext.sendRequest(
                        JinTongZHBCPage.FRAME_ID
                        , JinTongZHBCPage.PAGE_ID
                        , JinTongZHBCPage.getInstanceId(page)
                        , "ctrlcount=4\n" +
                                "ctrlid_0=36694\n" +
                                "ctrlvalue_0=0\n" +
                                "ctrlid_1=36695\n" +
                                "ctrlvalue_1=20\n" +
                                "ctrlid_2=36633\n" +
                                "ctrlvalue_2=20140826\n" +
                                "ctrlid_3=36634\n" +
                                "ctrlvalue_3=20140903"

                );
                // Setting the flag after the send lets the page tell that a response to this
                // request is expected.
                JinTongZHBCPage.setRequestSent(page, true);
            }
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }
}
