package com.evtanix.optimize;

import com.evtanix.android.component.UserInfoComplete;

public class UserInfoCompleteHideRunnable implements Runnable {
   final UserInfoComplete owner;

   public UserInfoCompleteHideRunnable(UserInfoComplete complete) {
      this.owner = complete;
   }

   public void run() {
      // Nothing is hidden until the info is complete; 8 is View.GONE, so the three items also
      // release their layout space.
      if(UserInfoComplete.isInfoCompleted(this.owner)) {
         UserInfoComplete.getFirstItemView(this.owner).setVisibility(8);
         UserInfoComplete.getSecondItemView(this.owner).setVisibility(8);
         UserInfoComplete.getThirdItemView(this.owner).setVisibility(8);
      }

   }
}
