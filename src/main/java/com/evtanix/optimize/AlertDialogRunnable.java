/*
 * Builds and shows a non-cancelable alert dialog with a title, a message and a single OK button,
 * using the navigator's activity context. Pressing OK hands control to DialogOkListener2, which
 * notifies the navigator.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.component.qs.guojin.GJNewNavi;
import com.evtanix.plat.android.YintaiSecurity.R;

public class AlertDialogRunnable implements Runnable {
  final CharSequence message;
  final CharSequence title;
  final GJNewNavi navi;

  public AlertDialogRunnable(GJNewNavi navi, CharSequence title, CharSequence message) {
    this.navi = navi;
    this.title = title;
    this.message = message;
  }

  public void run() {
    AlertDialog.Builder builder = new AlertDialog.Builder(GJNewNavi.getActivityContext(navi));
    builder.setTitle(title);
    builder.setMessage(message);
    // Back and outside touches cannot close the dialog, so OK is its only exit and
    // onAlertConfirmed runs before it closes.
    builder.setCancelable(false);
    String str = GJNewNavi.getActivityContext(navi).getResources().getString(R.string.button_ok);
    builder.setPositiveButton(str, new DialogOkListener2(this));
    builder.create().show();
  }
}
