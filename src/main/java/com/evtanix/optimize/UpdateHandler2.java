/*
 * Handler for a buy dialog: a message whose what is 1 refreshes its buttons, one whose what is 2
 * refreshes its second-decide views, and any other message is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.TejiBuyDescriptionDialog;

public class UpdateHandler2 extends Handler {
   final TejiBuyDescriptionDialog dialog;

   public UpdateHandler2(TejiBuyDescriptionDialog dialog) {
      this.dialog = dialog;
   }

   public void handleMessage(Message message) {
      switch(message.what) {
      case 1:
         TejiBuyDescriptionDialog.refreshButtons(this.dialog);
         break;
      case 2:
         TejiBuyDescriptionDialog.refreshSecondDecideViews(this.dialog);
         break;
      default:
         break;
      }

   }
}
