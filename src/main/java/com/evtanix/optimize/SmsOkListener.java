/*
 * Handles the OK button of the SMS confirm dialog by sending the register page's controller back.
 * The dialog itself closes through the platform's default button handling.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.qs.guojin.GJSmsRegister;

class SmsOkListener implements DialogInterface.OnClickListener {
  final SmsConfirmDialogRunnable dialog;

  SmsOkListener(SmsConfirmDialogRunnable dialog) {
    this.dialog = dialog;
  }

  public void onClick(DialogInterface dialog, int which) {
    GJSmsRegister.getPageController(this.dialog.register).goBack();
  }
}
