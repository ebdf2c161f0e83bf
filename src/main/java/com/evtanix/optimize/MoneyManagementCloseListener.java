/*
 * Dialog button listener that only ends the current UserInfoManager task. Unlike
 * MoneyManagementClickListener, it never dispatches a request.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZMoneyManagementXiNan;

public class MoneyManagementCloseListener implements DialogInterface.OnClickListener
{
    
    final JDZMoneyManagementXiNan owner;

    public MoneyManagementCloseListener( JDZMoneyManagementXiNan nan )
    {
        this.owner = nan;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        UserInfoManager.getInstance().endTask();
    }
}
