package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog it was built with, which in turn fires DialogDismissListener2.
 */
class DismissClickListener
  implements View.OnClickListener
{
  final BindDialogHandler handler;
  final Dialog dialog;

  DismissClickListener(BindDialogHandler paramBindDialogHandler, Dialog paramDialog)
  {
    this.handler = paramBindDialogHandler;
    this.dialog = paramDialog;
  }

  @Override
  public void onClick(View paramView) {
    if (this.dialog != null)
      this.dialog.dismiss();
  }
}
