/*
 * Positive-button handler for ZjhkErrorDialogTask's alert; it dismisses the dialog, skipping a
 * null one, and ignores which button was pressed.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class ZjhkOkClickListener implements DialogInterface.OnClickListener {

  final ZjhkErrorDialogTask owner;
 
  ZjhkOkClickListener(ZjhkErrorDialogTask task){
    owner = task;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (dialog != null) {
      dialog.dismiss();
    }
  }
};
