/*
 * Runnable that BuyTask posts to its dialog; when run, it shows the title and message BuyTask
 * chose as an alert on that dialog.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.TejiBuyDescriptionDialog;

class TejiBuyResultPoster implements Runnable {
   final BuyTask task;
   final String message;
   final String title;

   TejiBuyResultPoster(BuyTask task, String title, String message) {
      this.task = task;
      this.title = title;
      this.message = message;
   }

   public void run() {
      TejiBuyDescriptionDialog.showAlert(this.task.dialog, this.title, this.message);
   }
}
