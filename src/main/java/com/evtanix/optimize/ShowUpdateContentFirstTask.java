/*
 * Runnable that, when run, sets the UpdateForceFirst content view's text to its update content,
 * read at run time rather than at construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.UpdateForceFirst;

public class ShowUpdateContentFirstTask implements Runnable {
   final UpdateForceFirst updateForceFirst;

   public ShowUpdateContentFirstTask(UpdateForceFirst updateForceFirst) {
      this.updateForceFirst = updateForceFirst;
   }

   public void run() {
      UpdateForceFirst.getContentView(this.updateForceFirst).setText(UpdateForceFirst.getUpdateContent(this.updateForceFirst));
   }
}
