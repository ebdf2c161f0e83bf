/*
 * Handler that, on a message whose what is 1, refreshes the views of the dialog it was built with;
 * every other message is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.TejiDescriptionDialog;

public class ArticleHandler extends Handler {
   final TejiDescriptionDialog dialog;

   public ArticleHandler(TejiDescriptionDialog dialog) {
      this.dialog = dialog;
   }

   public void handleMessage(Message message) {
      switch(message.what) {
      case 1:
         TejiDescriptionDialog.refreshViews(this.dialog);
         return;
      default:
      }
   }
}
