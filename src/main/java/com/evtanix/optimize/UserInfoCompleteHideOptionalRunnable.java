/*
 * Hides the tip view and, only when it exists, the extra tip view. GONE also frees their layout
 * space. The tip view must be non-null.
 */
package com.evtanix.optimize;

import android.view.View;
import com.evtanix.android.component.UserInfoComplete;

public class UserInfoCompleteHideOptionalRunnable implements Runnable {
   final UserInfoComplete owner;

   public UserInfoCompleteHideOptionalRunnable(UserInfoComplete complete) {
      this.owner = complete;
   }

   public void run() {
      UserInfoComplete.getTipView(this.owner).setVisibility(View.GONE);
      if(UserInfoComplete.getExtraTipView(this.owner) != null) {
         UserInfoComplete.getExtraTipView(this.owner).setVisibility(View.GONE);
      }

   }
}
