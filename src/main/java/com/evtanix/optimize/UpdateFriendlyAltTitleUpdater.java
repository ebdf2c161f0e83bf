/*
 * Runnable that, when run, sets the UpdateFriendly content view's text to its update content,
 * which is read at the moment it runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.UpdateFriendly;

public class UpdateFriendlyAltTitleUpdater implements Runnable {
   final UpdateFriendly updateFriendly;

   public UpdateFriendlyAltTitleUpdater(UpdateFriendly updateFriendly) {
      this.updateFriendly = updateFriendly;
   }

   public void run() {
      UpdateFriendly.getContentView(this.updateFriendly).setText(UpdateFriendly.getUpdateContent(this.updateFriendly));
   }
}
