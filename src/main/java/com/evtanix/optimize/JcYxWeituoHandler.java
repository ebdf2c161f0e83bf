/*
 * Dispatches messages for the RzrqJcYxWeituo screen on the looper of the thread that created the
 * handler. It shows the form, hands server results to the owner, and keeps the stock code input,
 * its validity flag and the stock lookup in step. msg.obj must match the cast each code uses, or a
 * ClassCastException is thrown. Codes not listed here, such as 6, are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqJcYxWeituo;
import com.evtanix.plat.android.YintaiSecurity.R;

public class JcYxWeituoHandler extends Handler {
    final RzrqJcYxWeituo owner;

    public JcYxWeituoHandler(RzrqJcYxWeituo owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                RzrqJcYxWeituo.getPromptLayout(owner).setVisibility(View.GONE);
                RzrqJcYxWeituo.getPromptText(owner).setVisibility(View.GONE);
                RzrqJcYxWeituo.getFormLayout(owner).setVisibility(View.VISIBLE);
                RzrqJcYxWeituo.getButtonLayout(owner).setVisibility(View.VISIBLE);
                RzrqJcYxWeituo.requestPage(owner, RzrqJcYxWeituo.FRAME_ID);
                break;
            case 2:
                RzrqJcYxWeituo.handleAppointData(owner, (AppointDataResult) msg.obj);
                break;
            case 3:
                RzrqJcYxWeituo.handleStockData(owner, (DataRecord) msg.obj);
                break;
            case 4:
                CustomToast.makeText(owner.getContext(),
                        owner.getContext().getResources().getString(R.string.login_first),
                        4000, 1).show();
                break;
            case 5:
                // Code 5 takes a stock code from msg.obj, marks it valid, fills the input if one
                // exists, and looks the code up; the lookup runs even when there is no input view.
                RzrqJcYxWeituo.setStockCodeValid(owner, true);
                RzrqJcYxWeituo.setQueryEnabled(owner, true);
                if (RzrqJcYxWeituo.getStockCodeInput(owner) != null)
                    RzrqJcYxWeituo.getStockCodeInput(owner).setText((String) msg.obj);
                RzrqJcYxWeituo.requestStockInfo(owner, (String) msg.obj);
                break;
            case 7:
                // Code 7 marks the stock state invalid and clears the shown info before looking up
                // msg.obj again; the input is blanked only when the owner asks for it.
                if (RzrqJcYxWeituo.needClearInput(owner))
                    RzrqJcYxWeituo.getClearableInput(owner).setText("");
                RzrqJcYxWeituo.setStockCodeValid(owner, false);
                RzrqJcYxWeituo.clearStockInfo(owner);
                RzrqJcYxWeituo.setQueryEnabled(owner, true);
                RzrqJcYxWeituo.requestStockInfo(owner, (String) msg.obj);
                break;
            case 8:
                RzrqJcYxWeituo.setStockCodeValid(owner, true);
                break;
            case 9:
                RzrqJcYxWeituo.handleQueryResponse(owner, (QueryResponse) msg.obj);
                break;
            case 10:
                // Unlike code 5, code 10 also skips the lookup when there is no input view.
                if (RzrqJcYxWeituo.getStockCodeInput(owner) != null) {
                    RzrqJcYxWeituo.getStockCodeInput(owner).setText((String) msg.obj);
                    RzrqJcYxWeituo.requestStockInfo(owner, (String) msg.obj);
                }
                break;
        }
    }
}
