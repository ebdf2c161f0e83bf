/*
 * Handles the share dialog's cancel button: logs a wx_cancel event, then closes the controller's
 * dialog. showShareDialog assigns that dialog before attaching this listener.
 */
package com.evtanix.optimize;

import android.view.View;

class ShareDialogCancelListener implements View.OnClickListener {
   final ShareDialogController controller;

   ShareDialogCancelListener(ShareDialogController dialogController) {
      this.controller = dialogController;
   }

   public void onClick(View view) {
      WeChatShare.reportShareEvent("wx_cancel");
      this.controller.dialog.dismiss();
   }
}
