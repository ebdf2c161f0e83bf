/*
 * Shows a dialog on the SMS register page with a title, a message and one OK button. Unlike
 * AlertDialogRunnable, this dialog keeps the builder's default cancelable setting. Both pressing
 * OK and cancelling lead back through the page controller, via SmsOkListener and
 * SmsCancelListener.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.component.qs.guojin.GJSmsRegister;
import com.evtanix.plat.android.YintaiSecurity.R;

public class SmsConfirmDialogRunnable implements Runnable {
  final GJSmsRegister register;
  final CharSequence message;
  final CharSequence title;

  public SmsConfirmDialogRunnable(GJSmsRegister register, CharSequence title, CharSequence message) {
    this.register = register;
    this.title = title;
    this.message = message;
  }

  public void run() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.register.getContext());
    builder.setTitle(title);
    builder.setMessage(message);
    String str = this.register.getContext().getResources().getString(R.string.button_ok);
    builder.setPositiveButton(str, new SmsOkListener(this));
    builder.setOnCancelListener(new SmsCancelListener(this));
    builder.create().show();
  }
}
