package com.evtanix.optimize;

import android.view.View;
import com.evtanix.android.component.UserInfoComplete;

public class UserInfoCompleteHideRunnable implements Runnable {
   final UserInfoComplete owner;

   public UserInfoCompleteHideRunnable(UserInfoComplete complete) {
      this.owner = complete;
   }

   public void run() {
      // Nothing is hidden until the info is complete; the three items also
      // release their layout space.
      if(UserInfoComplete.isInfoCompleted(this.owner)) {
         UserInfoComplete.getFirstItemView(this.owner).setVisibility(View.GONE);
         UserInfoComplete.getSecondItemView(this.owner).setVisibility(View.GONE);
         UserInfoComplete.getThirdItemView(this.owner).setVisibility(View.GONE);
      }

   }
}
