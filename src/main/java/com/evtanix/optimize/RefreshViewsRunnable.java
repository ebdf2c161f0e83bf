/*
 * Copies response values held by a YhlcRg view into its widgets: code, name, status, balance and
 * amount, plus the stored productCode. It also switches the amount label and hint by the response
 * trade type. Each of these values is written only when it is non-null, so a partial response
 * leaves the other fields as they were.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * RefreshViewsRunnable - 刷新视图的Runnable
 */
public class RefreshViewsRunnable implements Runnable {
    
    final YhlcRg yhlcRg;
    
    public RefreshViewsRunnable(YhlcRg yhlcRg) {
        this.yhlcRg = yhlcRg;
    }
    
    @Override
    public void run() {
        if (YhlcRg.getRespProduct(yhlcRg) != null) {
            yhlcRg.codeInput.setText(YhlcRg.getRespProduct(yhlcRg));
        }
        if (yhlcRg.nameView != null && YhlcRg.getRespName(yhlcRg) != null) {
            yhlcRg.nameView.setText(YhlcRg.getRespName(yhlcRg));
        }
        if (YhlcRg.getStatusText(yhlcRg) != null && YhlcRg.getRespStatus(yhlcRg) != null) {
            YhlcRg.getStatusText(yhlcRg).setText(YhlcRg.getRespStatus(yhlcRg));
        }
        if (YhlcRg.getBalanceText(yhlcRg) != null && YhlcRg.getRespBalance(yhlcRg) != null) {
            YhlcRg.getBalanceText(yhlcRg).setText(YhlcRg.getRespBalance(yhlcRg));
        }
        // The trade type is matched as the string "1" or "2"; any other string leaves the label
        // and hint unchanged, and it must be non-null for equals to be called.
        if (YhlcRg.getRespTradeType(yhlcRg).equals("1")) {
            YhlcRg.getAmountLabel(yhlcRg).setText(yhlcRg.getResources().getString(R.string.kfsjj_rengou_amount));
            yhlcRg.amountEdit.setHint(yhlcRg.getResources().getString(R.string.kfsjj_text_rengou_money));
        } else if (YhlcRg.getRespTradeType(yhlcRg).equals("2")) {
            YhlcRg.getAmountLabel(yhlcRg).setText(yhlcRg.getResources().getString(R.string.kfsjj_shengou_amount));
            yhlcRg.amountEdit.setHint(yhlcRg.getResources().getString(R.string.kfsjj_text_shengou_money));
        }
        if (YhlcRg.getRespAmount(yhlcRg) != null && yhlcRg.amountEdit != null) {
            yhlcRg.amountEdit.setText(YhlcRg.getRespAmount(yhlcRg));
        }
        // productCode keeps its earlier value when the response carries none.
        if (YhlcRg.getRespProductCode(yhlcRg) != null) {
            yhlcRg.productCode = YhlcRg.getRespProductCode(yhlcRg);
        }
    }
}
