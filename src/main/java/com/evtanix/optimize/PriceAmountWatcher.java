/*
 * Watches the amount field and keeps the total-money view in step with it by multiplying the
 * amount by the current value of the price field. If either field is empty the total is hidden;
 * otherwise the product is formatted behind a yuan sign and the view is shown.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

public class PriceAmountWatcher implements TextWatcher {
	final RzrqTransaction transaction;
    public PriceAmountWatcher(RzrqTransaction transaction){
    	this.transaction=transaction;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void afterTextChanged(Editable s) {
        String amount = s.toString();
        String price = RzrqTransaction.getPriceEdit(transaction).getText().toString();
        if (amount == null || "".equals(amount) || price == null || "".equals(price)) {
            RzrqTransaction.getTotalMoneyView(transaction).setVisibility(View.INVISIBLE);
        } else {
            try {
                // The amount must parse as a whole number, while the price may be decimal. Input
                // such as an amount of "1.5" throws; the exception is logged and the previous
                // total stays. Example: amount 200 and price 3.25 give 650.0, formatted by the
                // format that getMoneyFormat picks for that price string.
                double total = Integer.parseInt(amount) * Double.parseDouble(price);
                RzrqTransaction.getTotalMoneyView(transaction).setText("￥" + RzrqTransaction.getMoneyFormat(transaction, price).format(total));
                if (RzrqTransaction.getTotalMoneyView(transaction).getVisibility() == View.INVISIBLE) {
                	RzrqTransaction.getTotalMoneyView(transaction).setVisibility(View.VISIBLE);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
};
