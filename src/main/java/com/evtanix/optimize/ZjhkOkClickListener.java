package com.evtanix.optimize;

import android.content.DialogInterface;

/**
 * Closes the dialog if it is not null.
 */
class ZjhkOkClickListener implements DialogInterface.OnClickListener {

  final ZjhkErrorDialogTask owner;
 
  ZjhkOkClickListener(ZjhkErrorDialogTask lj){
    owner = lj;
  }

  @Override
  public void onClick(DialogInterface arg0, int arg1) {
    if (arg0 != null) {
      arg0.dismiss();
    }
  }
};
