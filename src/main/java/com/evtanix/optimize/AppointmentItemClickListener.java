/*
 * Handles a choice in the per-row action list for the row at index. Choice 0 loads the row into
 * the edit form: it sets the amount-edit title, makes the cash/bank field unclickable and fills
 * it, and fills the contract field and list date from the model. Choice 1 turns on
 * delete-confirmation mode, stores the row's amount and date on the screen and opens a
 * confirmation dialog. Any other choice only closes the list.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcAppointmentWithdrawals;

public class AppointmentItemClickListener implements DialogInterface.OnClickListener {
    final JhlcAppointmentWithdrawals withdrawals;
    final int index;

    public AppointmentItemClickListener(JhlcAppointmentWithdrawals owner, int index) {
        withdrawals = owner;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
         switch (which) {
            case 0: {
                // index may be 0 up to rowCount minus 1; when this check fails the dialog stays
                // open.
                if (null != withdrawals.model && withdrawals.model.rowCount > index && index >= 0) {
                    JhlcAppointmentWithdrawals.titleText(withdrawals).setText("修改取款金额");
                    JhlcAppointmentWithdrawals.cashBankNoText(withdrawals).setClickable(false);
                    // Clears the cash/bank field before it is refilled below with this row's
                    // amount.
                    JhlcAppointmentWithdrawals.setItemValues(withdrawals,
                            JhlcAppointmentWithdrawals.blankValues(withdrawals),
                            JhlcAppointmentWithdrawals.cashBankNoText(withdrawals).getId());
                    // item所在合同号
                    String tmp = withdrawals.model.getValue(index, JhlcAppointmentWithdrawals.COL_CONTRACT);
                    // The contract number is taken from the row only when none is stored yet, so
                    // once one is set, later edits show that stored number rather than the row's
                    // own.
                    if (null == JhlcAppointmentWithdrawals.contractNoItem(withdrawals)) {
                        JhlcAppointmentWithdrawals.setContractNoItem(withdrawals, tmp);
                    }
                    // 设置合同号
                    tmp = JhlcAppointmentWithdrawals.contractNoItem(withdrawals);
                    String[] contractValues = {tmp};
                    JhlcAppointmentWithdrawals.setItemValues(withdrawals, contractValues,
                            JhlcAppointmentWithdrawals.contractNoText(withdrawals).getId());
                    // item指定日期
                    tmp = withdrawals.model.getValue(index, JhlcAppointmentWithdrawals.COL_DATE);
                    JhlcAppointmentWithdrawals.listDateText(withdrawals).setText(tmp);
                    // item银行账号
                    tmp = withdrawals.model.getValue(index, JhlcAppointmentWithdrawals.COL_AMOUNT);
                    String[] values = {tmp};
                    JhlcAppointmentWithdrawals.setItemValues(withdrawals, values,
                            JhlcAppointmentWithdrawals.cashBankNoText(withdrawals).getId());
                    dialog.dismiss();
                }
                break;
            }
            case 1: {
                JhlcAppointmentWithdrawals.setDeleteConfirming(withdrawals, true);
                // The confirmation flag set just above is what AppointmentCancelClickListener
                // checks; the row's amount and date are stored before the dialog opens.
                JhlcAppointmentWithdrawals.setCashBankNoPref(withdrawals, withdrawals.model.getValue(index, JhlcAppointmentWithdrawals.COL_AMOUNT));
                JhlcAppointmentWithdrawals.setListDateStrPref(withdrawals, withdrawals.model.getValue(index, JhlcAppointmentWithdrawals.COL_DATE));
                JhlcAppointmentWithdrawals.showConfirmDialog(withdrawals, "您确认删除此条预约取款信息吗?");
                dialog.dismiss();
                break;
            }
            // Choice values other than 0 and 1 only close the list.
            default: {
                dialog.dismiss();
                break;
            }
        }
    }
}
