/*
 * Handles a click in the product choice dialog. A list tap stores the index, shows that product's
 * name, takes the product info at the same index as the selected product, sends a fixed list
 * request and marks it sent. A button click, which has a negative index, only closes the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jt.JinTongZHBCPage;

public class ZhbcProductChoiceListener implements DialogInterface.OnClickListener {
    final JinTongZHBCPage page;
    private int selectedIndex;

    public ZhbcProductChoiceListener(JinTongZHBCPage page, int i) {
        this.page = page;
        selectedIndex = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // List items arrive as 0 and up; dialog buttons arrive negative, such as -2 for cancel.
        if (which >= 0) {
            selectedIndex = which;
            // The guard tests the portfolio codes, but the lines inside index the product names
            // and product info list, so both must hold the tapped index.
            if (JinTongZHBCPage.getPortfolioCodes(page) != null) {
                // Stored before use, since the following reads take the index from the page.
                JinTongZHBCPage.setSelectedIndex(page, selectedIndex);
                JinTongZHBCPage.getProductView(page).setText(
                        JinTongZHBCPage.getProductNames(page)[JinTongZHBCPage.getSelectedIndex(page)]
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
                // Set after the send, so the flag is raised only once the request has been issued.
                JinTongZHBCPage.setRequestSent(page, true);
            }
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }
}
