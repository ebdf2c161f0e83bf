/*
 * Handles cancellation of the SMS confirm dialog, for example by the back key, by sending the
 * register page's controller back, the same action the OK button takes.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.qs.guojin.GJSmsRegister;

class SmsCancelListener implements DialogInterface.OnCancelListener {
  final SmsConfirmDialogRunnable dialog;

  SmsCancelListener(SmsConfirmDialogRunnable dialog) {
    this.dialog = dialog;
  }

  public void onCancel(DialogInterface dialog) {
    GJSmsRegister.getPageController(this.dialog.register).goBack();
  }
}
