/*
 * Click handler for the cancel-id button of the dialog built by RepurchaseConfirmDialogTask3; it
 * only dismisses that dialog and sends nothing.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {

  final RepurchaseConfirmDialogTask3 owner;
  
  final Dialog dialog;

  DialogCancelClickListener(RepurchaseConfirmDialogTask3 kv, Dialog d) {
    
    owner = kv;
    dialog = d;
  }
  
  public void onClick(View v) {
    dialog.dismiss();
  }
}
