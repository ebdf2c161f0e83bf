/*
 * Dispatches messages for one RzrqZrtYyjrAppointSecurities instance by their what code, casting
 * obj to the payload that code expects and calling that component's static helpers. Codes 1, 2 and
 * 4 pass appointment data, a stock record and an appointment status to their handlers. Codes 3, 6
 * and 8 take a stock code string, reset the form and request stock info for that code. Code 5
 * shows the login-first toast, and any other code, including 7, is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrAppointSecurities;
import com.evtanix.plat.android.YintaiSecurity.R;

public class AppointSecuritiesHandler extends Handler {
    final RzrqZrtYyjrAppointSecurities securities;

    public AppointSecuritiesHandler(RzrqZrtYyjrAppointSecurities instance) {
        super();
        this.securities = instance;
    }

    @Override
	public void handleMessage(Message message) {
        String result;
        // obj must match the type each code casts to, or the cast throws ClassCastException on
        // this handler's thread.
        switch(message.what) {
            case 1:
                RzrqZrtYyjrAppointSecurities.handleAppointData(securities, (AppointDataResult)message.obj);
                break;
            case 2:
                RzrqZrtYyjrAppointSecurities.handleStockData(securities, (DataRecord)message.obj);
                break;
            // Clears with true, then puts the code in the stock code view before requesting info;
            // the text step is skipped when that view is null.
            case 3:
                securities.clear(true);
                if (RzrqZrtYyjrAppointSecurities.getStockCodeView(securities) != null) {
                    RzrqZrtYyjrAppointSecurities.getStockCodeView(securities).setText((String)message.obj);
                }
                RzrqZrtYyjrAppointSecurities.requestStockInfo(securities, (String)message.obj);
                break;
            case 4:
                RzrqZrtYyjrAppointSecurities.handleAppointStatus(securities, (AppointStatus)message.obj);
                break;
            case 5:
                result = securities.getContext().getResources().getString(R.string.login_first);
                CustomToast.makeText(securities.getContext(), result, 4000, 1).show();
                break;
            // Does the same as code 3, but first marks the code as selected and also clears focus
            // around the text update.
            case 6:
                RzrqZrtYyjrAppointSecurities.setCodeSelected(securities, true);
                securities.clear(true);
                securities.clearFocus();
                if (RzrqZrtYyjrAppointSecurities.getStockCodeView(securities) != null) {
                    RzrqZrtYyjrAppointSecurities.getStockCodeView(securities).setText((String)message.obj);
                }
                securities.clearFocus();
                RzrqZrtYyjrAppointSecurities.requestStockInfo(securities, (String)message.obj);
                break;
            // Marks the code as not selected and clears with false, leaving the stock code view's
            // text as it is before requesting info.
            case 8:
                RzrqZrtYyjrAppointSecurities.setCodeSelected(securities, false);
                securities.clear(false);
                RzrqZrtYyjrAppointSecurities.requestStockInfo(securities, (String)message.obj);
                break;
        }
    }
}
