/*
 * Handler for the product management page. Message 6 shows a login-first toast. Message 102 passes
 * the ProductClass in obj, or null, with the page index from arg2 to onProductSelected. Message
 * 103 ends the current UserInfoManager task. Other codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.ProductManagementXiNan;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ProductManagementHandler extends Handler {
    final ProductManagementXiNan page;

    private ProductManagementHandler(ProductManagementXiNan page) {
        super();
        this.page = page;
    }

    public ProductManagementHandler(ProductManagementXiNan page, ProductPageChangeListener listener) {
        this(page);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6:
                CustomToast.makeText(page.getContext(),
                        page.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
                return;
            case 102:
                int myCode = msg.arg1;
                int pageIndex = msg.arg2;
                // A missing or wrongly typed obj becomes null instead of raising a
                // ClassCastException.
                ProductClass subPageType = msg.obj instanceof ProductClass ? (ProductClass) msg.obj : null;
                ProductManagementXiNan.onProductSelected(this.page, subPageType, pageIndex);
                return;
            case 103:
                UserInfoManager.getInstance().endTask();
                return;
            default:
                return;
        }
    }
}
