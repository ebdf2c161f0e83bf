/*
 * Handles the OK button of AlertDialogRunnable's dialog by reporting the confirmation to that
 * runnable's navigator, then dismissing the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.qs.guojin.GJNewNavi;

class DialogOkListener2 implements DialogInterface.OnClickListener {
  final AlertDialogRunnable dialog;

  DialogOkListener2(AlertDialogRunnable dialog) {
    this.dialog = dialog;
  }

  public void onClick(DialogInterface dialog, int which) {
    GJNewNavi.onAlertConfirmed(this.dialog.navi);
    dialog.dismiss();
  }
}
