/*
 * A cancel listener that, when the dialog is cancelled, calls SmsRegister.initViews on the
 * register held by the SmsRegisterAlertDialogTask passed in.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.SmsRegister;

/**
 * 对话框被取消时的监听，重新初始化注册界面
 * 
 */

class SmsRegisterCancelListener implements DialogInterface.OnCancelListener {
    
    final SmsRegisterAlertDialogTask controller;
    
    SmsRegisterCancelListener(SmsRegisterAlertDialogTask controller) {
        this.controller = controller;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        // The register is read from the controller at cancel time, not at construction.
        SmsRegister.initViews(this.controller.register);
    }
}
