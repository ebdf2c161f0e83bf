/*
 * Runs password-change UI work on the handler's thread, chosen by msg.what. Code 1 opens the
 * confirm dialog for the DataRecord in msg.obj. Code 2 empties the current, original and repeat
 * password inputs. Codes 3 to 6 show a prompt alert asking for the old password, the new password
 * or the repeated new password, or saying the two new passwords differ. Other codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.GuoJinRzrqChangePassword;

public class PasswordHandler extends Handler
{
    final GuoJinRzrqChangePassword owner;

    private PasswordHandler(GuoJinRzrqChangePassword owner)
    {
        super();
        this.owner = owner;
    }
    /**
     * The listener argument is not stored; only the owner is kept.
     */
    public PasswordHandler(GuoJinRzrqChangePassword owner, PasswordConfirmListener passwordConfirmListener)
    {
        this(owner);
        
    }
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                GuoJinRzrqChangePassword.showConfirmDialog(owner, (DataRecord) msg.obj);
                break;
            case 2:
                GuoJinRzrqChangePassword.getCurrentPasswordInput(owner).setText("");
                GuoJinRzrqChangePassword.getOriginPasswordInput(owner).setText("");
                GuoJinRzrqChangePassword.getRepeatPasswordInput(owner).setText("");
                break;
            case 3:
                GuoJinRzrqChangePassword.showAlert(owner, "提示：", "请输入原密码！");
                break;
            case 4:
                GuoJinRzrqChangePassword.showAlert(owner, "提示：", "请输入新密码！");
                break;
            case 5:
                GuoJinRzrqChangePassword.showAlert(owner, "提示：", "请再次输入新密码！");
                break;
            case 6:
                GuoJinRzrqChangePassword.showAlert(owner, "提示：", "新密码输入不一致！");
                break;
        }
    }
}
