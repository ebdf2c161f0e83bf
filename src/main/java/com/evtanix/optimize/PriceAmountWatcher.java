package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/**
 * Recomputes the total amount shown when this field changes. The other operand is read from the
 * price field.
 */
public class PriceAmountWatcher implements TextWatcher {
	final RzrqTransaction transaction;
    public PriceAmountWatcher(RzrqTransaction transaction){
    	this.transaction=transaction;
    }
    @Override
    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
    }
    @Override
    public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
    }
    @Override
    public void afterTextChanged(Editable s) {
        String price = s.toString();
        String amount = RzrqTransaction.getPriceEdit(transaction).getText().toString();
        // If either field is empty the total is hidden rather than shown as zero.
        if (price == null || "".equals(price) || amount == null || "".equals(amount)) {
            RzrqTransaction.getTotalMoneyView(transaction).setVisibility(View.INVISIBLE);
        } else {
            try {
                // This field's text must parse as a whole number, e.g. 100 * 12.5 = 1250.0.
                // Decimal or bad input is logged and the total is left unchanged.
                double d = Integer.parseInt(price) * Double.parseDouble(amount);
                RzrqTransaction.getTotalMoneyView(transaction).setText("￥" + RzrqTransaction.getMoneyFormat(transaction, amount).format(d));
                // The total is made visible again only if it was hidden by an earlier empty input.
                if (RzrqTransaction.getTotalMoneyView(transaction).getVisibility() == View.INVISIBLE) {
                	RzrqTransaction.getTotalMoneyView(transaction).setVisibility(View.VISIBLE);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
};
