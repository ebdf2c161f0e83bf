/*
 * Handles clicks in the fund choice dialog. Picking a list item makes it the query's selected fund
 * and shows its name, while cancel leaves the stored selection as it was.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingDebtQuery;

public class FundChoiceListener2 implements DialogInterface.OnClickListener {
    final RzrqFinancingDebtQuery query;
 
    private int selectedIndex;

    public FundChoiceListener2(RzrqFinancingDebtQuery query, int fundIndex) {
        this.query = query;
        this.selectedIndex = fundIndex;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int item) {
        // List items come as indexes from 0 up and buttons as negative values (-1 positive, -2
        // negative). Example: item 2 stores 2, shows getFundNames()[2] and closes the dialog.
        if (item >= 0) {
            this.selectedIndex = item;
            RzrqFinancingDebtQuery.setSelectedFundIndex(query, selectedIndex);
            RzrqFinancingDebtQuery.getFundView(query).setText(
                    RzrqFinancingDebtQuery.getFundNames()[RzrqFinancingDebtQuery.getSelectedFundIndex(query)]);
            dialogInterface.dismiss();
        } else if (item == -1) {
        } else if (item == -2) {
            // negative button: fall back to the current selection
            this.selectedIndex = RzrqFinancingDebtQuery.getSelectedFundIndex(query);
        }
    }
}
