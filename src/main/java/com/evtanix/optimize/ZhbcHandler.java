/*
 * Routes messages to the combination page. Code 1 delivers list results, code 2 an appointment
 * result, code 4 a login prompt, and code 5 resets the portfolio and product selection. Codes 1
 * and 2 act only when obj has the expected type, so a null or mismatched object is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.jt.JinTongZHBCPage;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ZhbcHandler extends Handler {
    final JinTongZHBCPage page;

    public ZhbcHandler(JinTongZHBCPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // instanceof also rejects null, so a message without a response does nothing.
                if (message.obj instanceof QueryResponse) {
                    JinTongZHBCPage.handleListData(page, (QueryResponse) message.obj);
                }
                break;
            case 2:
                if (message.obj instanceof AppointDataResult) {
                    JinTongZHBCPage.handleAppointResult(page, (AppointDataResult) message.obj);
                }
                break;
            case 3:
                if (message.obj instanceof DataRecord) {
                }
                break;
            case 5:
                // Resets the selection: empties the portfolio code text, restores the product
                // hint, selects index 0 and drops the chosen product, so the next choice dialog
                // opens with the first entry checked.
                JinTongZHBCPage.getPortfolioCodeView(page).setText("");
                JinTongZHBCPage.getProductView(page).setHint("请选择产品代码");
                JinTongZHBCPage.setSelectedIndex(page, 0);
                JinTongZHBCPage.setSelectedProduct(page, null);
                break;
            case 4:
                // 4000 and 1 are passed to CustomToast as they are; the text is the login_first
                // resource.
                CustomToast.makeText(page.getContext()
                        , page.getContext().getResources().getString(R.string.login_first)
                        , 4000
                        , 1
                ).show();
                break;
        }
    }
}
