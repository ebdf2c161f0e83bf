/*
 * When run, builds a spinner adapter from the given option strings and installs it on the
 * cash-limit screen's spinner, using the app's item layout and the platform dropdown layout.
 */
package com.evtanix.optimize;

import android.widget.ArrayAdapter;

import com.evtanix.android.weituo.component.jhlc.JhlcCashLimitSet;
import com.evtanix.plat.android.YintaiSecurity.R;

public class CashLimitSpinnerRunnable implements Runnable {
    final JhlcCashLimitSet limitSet;
    final String[] items;

    public CashLimitSpinnerRunnable(JhlcCashLimitSet cashLimitSet, String[] options) {
        limitSet = cashLimitSet;
        items = options;
    }

    @Override
    public void run() {
        /* 下拉条 */
        JhlcCashLimitSet.setSpinnerAdapter(limitSet, new ArrayAdapter(limitSet.getContext(),
                R.layout.simple_spinner_item, items));
        // The adapter is read back from the screen, and its dropdown layout is set before the
        // spinner receives it.
        JhlcCashLimitSet.spinnerAdapter(limitSet).setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        /* 下拉条 */
        JhlcCashLimitSet.spinner(limitSet).setAdapter(JhlcCashLimitSet.spinnerAdapter(limitSet));
    }
}
