/*
 * Handler that applies numbered messages to a YhlcRg view. Message 4 hands a result object to the
 * view, 6 shows the login_first toast, 7 and 9 call clear with true and false, and 8 refills the
 * form from the view's default values. Message 8 also relabels the amount field for trade type 1
 * or 2; any other message code is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * RefreshHandler - 刷新处理器
 */
public class RefreshHandler extends Handler {
    
    final YhlcRg yhlcRg;
    
    public RefreshHandler(YhlcRg yhlcRg) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates it.
        super();
        this.yhlcRg = yhlcRg;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                if (msg.obj instanceof AppointDataResult) {
                    YhlcRg.handleResult(yhlcRg, (AppointDataResult) msg.obj);
                }
                break;
            case 6:
                CustomToast.makeText(yhlcRg.getContext(), 
                        yhlcRg.getContext().getResources().getString(R.string
                                .login_first), 4000, 1).show();
                break;
            case 7:
                yhlcRg.clear(true);
                break;
            case 8:
                if (yhlcRg.codeInput != null) {
                    // needQuery is cleared before setText so it is already false while the input's
                    // text change is handled.
                    yhlcRg.needQuery = false;
                    yhlcRg.codeInput.setText(yhlcRg.defaultProduct);
                }
                // Each field is filled only when both its view and its default value exist;
                // otherwise the current text stays.
                if (yhlcRg.nameView != null && YhlcRg.getDefaultName(yhlcRg) != null) {
                    yhlcRg.nameView.setText(YhlcRg.getDefaultName(yhlcRg));
                }
                if (YhlcRg.getStatusText(yhlcRg) != null && YhlcRg.getDefaultStatus(yhlcRg) != null) {
                    YhlcRg.getStatusText(yhlcRg).setText(YhlcRg.getDefaultStatus(yhlcRg));
                }
                if (YhlcRg.getBalanceText(yhlcRg) != null && YhlcRg.getDefaultBalance(yhlcRg) != null) {
                    YhlcRg.getBalanceText(yhlcRg).setText(YhlcRg.getDefaultBalance(yhlcRg));
                }
                // Trade types other than 1 and 2 keep the existing amount label and hint.
                if (yhlcRg.tradeType == 1) {
                    YhlcRg.getAmountLabel(yhlcRg).setText(yhlcRg.getResources().getString(
                            R.string.kfsjj_rengou_amount));
                    yhlcRg.amountEdit.setHint(yhlcRg.getResources().getString(
                            R.string.kfsjj_text_rengou_money));
                } else if (yhlcRg.tradeType == 2) {
                    YhlcRg.getAmountLabel(yhlcRg).setText(yhlcRg.getResources().getString(
                            R.string.kfsjj_shengou_amount));
                    yhlcRg.amountEdit.setHint(yhlcRg.getResources().getString(
                            R.string.kfsjj_text_shengou_money));
                }
                break;
            case 9:
                yhlcRg.clear(false);
                break;
        }
    }
}
