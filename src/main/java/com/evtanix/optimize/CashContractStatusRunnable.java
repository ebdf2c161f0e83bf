/*
 * When run, enables or disables some of the screen's controls from the given model's row count:
 * any rows give enableState, and zero or fewer give disableState.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcCashContractMaintain;

public class CashContractStatusRunnable implements Runnable {
    final JhlcCashContractMaintain maintain;
    final CashContractTableModel model;

    public CashContractStatusRunnable(JhlcCashContractMaintain requestWindow,
                                      CashContractTableModel cashContractTableModel) {
        maintain = requestWindow;
        model = cashContractTableModel;
    }

    @Override
    public void run() {
        // 控制按钮状态
        if (model.rowCount > 0) {
            // The clear button's id is passed along with the state; for example rowCount 3 takes
            // this branch and rowCount 0 takes the next.
            JhlcCashContractMaintain.setViewsEnabled(maintain, JhlcCashContractMaintain.enableState(maintain),
                    JhlcCashContractMaintain.clearButton(maintain).getId());
        } else if (model.rowCount <= 0) {
            JhlcCashContractMaintain.setViewsEnabled(maintain, JhlcCashContractMaintain.disableState(maintain),
                    JhlcCashContractMaintain.clearButton(maintain).getId());
        }
    }
}
