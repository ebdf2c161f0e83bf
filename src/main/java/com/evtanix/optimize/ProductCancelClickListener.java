/*
 * Dialog button listener that ends the current UserInfoManager task on click. It ignores which
 * button was pressed and does nothing else.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.ProductManagementXiNan;

public class ProductCancelClickListener implements DialogInterface.OnClickListener {
    final ProductManagementXiNan page;

    public ProductCancelClickListener(ProductManagementXiNan page) {
        this.page = page;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        UserInfoManager.getInstance().endTask();
    }
}
