/*
 * Runnable that, when run, sets the UpdateForce content view's text to that object's update
 * content, read at run time.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.UpdateForce;

public class ShowUpdateContentTask implements Runnable {
   final UpdateForce updateForce;

   public ShowUpdateContentTask(UpdateForce updateForce) {
      this.updateForce = updateForce;
   }

   public void run() {
      UpdateForce.getContentView(this.updateForce).setText(UpdateForce.getUpdateContent(this.updateForce));
   }
}
