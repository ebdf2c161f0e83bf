/*
 * Turns numbered messages for the password-change activity into UI actions. What 1 opens a
 * confirmation dialog for the DataRecord in obj. What 2 clears the original, new and repeated
 * password inputs. What 3 to 6 show a hint alert for a missing or mismatched password entry. Any
 * other code is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.GuoJinRzrqChangePassword;

public class ChangePasswordHandler extends Handler {

    final GuoJinRzrqChangePassword activity;

    private ChangePasswordHandler(GuoJinRzrqChangePassword activity) {
        this.activity = activity;
    }

    /**
     * Public constructor that delegates to the private one; the second argument is not stored.
     */
    public ChangePasswordHandler(GuoJinRzrqChangePassword activity, AppointMarker access) {
        this(activity);
    }

    @Override
    public void handleMessage(Message m) {
        switch (m.what) {
            case 1:
                // obj has to be a DataRecord here, otherwise the cast throws ClassCastException.
                GuoJinRzrqChangePassword.showConfirmDialog(activity, (DataRecord) m
                        .obj);
                break;
            case 2:
                GuoJinRzrqChangePassword.getCurrentPasswordInput(activity).setText(
                        "");
                GuoJinRzrqChangePassword.getOriginPasswordInput(activity).setText(
                        "");
                GuoJinRzrqChangePassword.getRepeatPasswordInput(activity).setText(
                        "");
                break;
            case 3:
                // Cases 3 to 6 ask, in turn, for the original password, the new password and the
                // repeated new password, and report that the two new entries differ.
                GuoJinRzrqChangePassword.showAlert(activity, "提示：",
                        "请输入原密码！");
                break;
            case 4:
                GuoJinRzrqChangePassword.showAlert(activity, "提示：",
                        "请输入新密码！");
                break;
            case 5:
                GuoJinRzrqChangePassword.showAlert(activity, "提示：",
                        "请再次输入新密码！");
                break;
            case 6:
                GuoJinRzrqChangePassword.showAlert(activity, "提示：",
                        "新密码输入不一致！");
                break;
            default:
                break;
        }
    }

}
