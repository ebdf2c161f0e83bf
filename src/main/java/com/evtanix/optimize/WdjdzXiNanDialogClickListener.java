/*
 * Ends the current task through the UserInfoManager singleton on any dialog button press; neither
 * the dialog, the button index nor the stored page is read.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZWdjdzXiNan;

/**
 * JDZWdjdzXiNan内部类。对话框按钮的监听，点击后结束当前任务
 */
public class WdjdzXiNanDialogClickListener implements DialogInterface.OnClickListener
{
    final JDZWdjdzXiNan page;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        UserInfoManager.getInstance().endTask();
    }

    public WdjdzXiNanDialogClickListener(JDZWdjdzXiNan page)
    {
        this.page = page;
    }
}
