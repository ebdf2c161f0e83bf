/*
 * Updates the estimated order value each time the amount field changes, multiplying the amount by
 * the XinSBTransaction's current price field and showing the result in its estimate view.
 * PriceInputWatcher3 runs the same estimate step on price edits, so the shown total follows
 * whichever field changes.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.weituo.component.xsb.XinSBTransaction;

/**
 * 委托数量输入监视
 * 
 */
public class AmountWatcher implements TextWatcher {
    public AmountWatcher(XinSBTransaction s) {
        super();
        this.transaction = s;
    }

    final XinSBTransaction transaction;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        String amount = s.toString();
        // 计算预计金额
        // 委托面板价格
        String price = XinSBTransaction.getPriceInput(transaction).getText().toString();

        // When either field is empty, the estimate is hidden with INVISIBLE, which keeps its space
        // in the layout, and no parsing is tried.
        if (amount == null || "".equals(amount) || price == null || "".equals(price)) {
            // 隐藏预计金额
            XinSBTransaction.getEstimateView(transaction).setVisibility(View.INVISIBLE);
            return;
        }

        try {
            // Price may hold decimals but amount must parse as an int: "12.5" and "100" give
            // 1250.0, while an amount such as "1.5" throws and leaves the previous estimate as it
            // was.
            double realPrice = Double.parseDouble(price) * Integer.parseInt(amount);
            // 显示预计金额
            XinSBTransaction.getEstimateView(transaction).setText("￥" + transaction.moneyFormat.format(realPrice));

            // The view is switched to VISIBLE only if it is INVISIBLE, so a view set to GONE stays
            // gone.
            if (XinSBTransaction.getEstimateView(transaction).getVisibility() == View.INVISIBLE) {
                XinSBTransaction.getEstimateView(transaction).setVisibility(View.VISIBLE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
