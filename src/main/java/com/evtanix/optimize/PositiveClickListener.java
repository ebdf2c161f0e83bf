/*
 * Dialog click listener that clears the stored login through AppContext, but only once the
 * dialog's SMS flag is set, which BuyTask does when a reply's code is "0".
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.TejiBuyDescriptionDialog;

public class PositiveClickListener implements DialogInterface.OnClickListener {
   final TejiBuyDescriptionDialog dialog;

   public PositiveClickListener(TejiBuyDescriptionDialog dialog) {
      this.dialog = dialog;
   }

   public void onClick(DialogInterface dialogInterface, int which) {
      if(TejiBuyDescriptionDialog.isSmsSent(this.dialog)) {
         AppContext.clearLogin();
      }

   }
}
