/*
 * Whenever the password dialog is dismissed, by a button or any other way, posts message 2 to the
 * owner's handler. In PasswordHandler, code 2 empties the three password inputs.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqChangePassword;

public class PasswordDismissListener implements DialogInterface.OnDismissListener
{
    final GuoJinRzrqChangePassword owner;

    public PasswordDismissListener(GuoJinRzrqChangePassword owner)
    {
        this.owner = owner;
    }
    @Override
    public void onDismiss(DialogInterface dialog) 
    {
        // 关闭对话框时，清空输入数据
        GuoJinRzrqChangePassword.getHandler(owner).sendEmptyMessage(2);
    }
}
