/*
 * BindDialogHandler puts this click listener on the prompt's OK button; a click dismisses the held
 * dialog and does nothing when that dialog is null.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class DismissClickListener
  implements View.OnClickListener
{
  final BindDialogHandler handler;
  final Dialog dialog;

  DismissClickListener(BindDialogHandler handler, Dialog dialog)
  {
    this.handler = handler;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    if (this.dialog != null)
      this.dialog.dismiss();
  }
}
