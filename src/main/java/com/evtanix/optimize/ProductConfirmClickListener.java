/*
 * Dialog button listener that first ends the current UserInfoManager task. Then, for any code
 * other than 0 and 3061, it dispatches a RequestMessage built from that code.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.ProductManagementXiNan;

public class ProductConfirmClickListener implements DialogInterface.OnClickListener {
    final int code;
    final ProductManagementXiNan page;

    public ProductConfirmClickListener(ProductManagementXiNan page, int code) {
        this.page = page;
        this.code = code;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        UserInfoManager.getInstance().endTask();
        // For example, code 2642 dispatches a message, while 0 or 3061 only ends the task.
        if (this.code != 3061 && this.code != 0) {
            AppContext.dispatchEvent(new RequestMessage(0, this.code));
        }
    }
}
