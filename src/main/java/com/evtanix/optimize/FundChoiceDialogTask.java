/*
 * Opens a single-choice dialog that lists the fund names and asks the user to pick a fund, with
 * the query's current fund index already selected.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingDebtQuery;

public class FundChoiceDialogTask implements Runnable {
    final RzrqFinancingDebtQuery query;

    public FundChoiceDialogTask(RzrqFinancingDebtQuery query) {
        this.query = query;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(query.getContext());
        builder.setTitle("请选择基金");
        builder.setSingleChoiceItems(RzrqFinancingDebtQuery.getFundNames(),
                RzrqFinancingDebtQuery.getSelectedFundIndex(query), RzrqFinancingDebtQuery.getFundChoiceListener(query));
        // The cancel button shares the fund choice listener, which tells it apart from list items
        // by its negative index.
        builder.setNegativeButton("取消", RzrqFinancingDebtQuery.getFundChoiceListener(query));
        builder.show();
    }
}
