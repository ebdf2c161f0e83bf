/*
 * Saves the switch position as a boolean under "simple_database", keyed by the logged-in user's
 * id, using the owning component's context.
 */
package com.evtanix.optimize;

import android.widget.CompoundButton;

import com.evtanix.android.component.UserInfoComplete;

public class SimpleDbSwitchListener implements CompoundButton.OnCheckedChangeListener {
   final UserInfoComplete userInfoComplete;

   public SimpleDbSwitchListener(UserInfoComplete complete) {
      this.userInfoComplete = complete;
   }

   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // A logged-in user is required, because getUserId is called on this result without a check.
      UserInfo userInfo = AppContext.getLoginInfo();
      // Both branches write the value of isChecked itself.
      if(isChecked) {
         SharedPreferencesHelper.putBoolean(this.userInfoComplete.getContext(), "simple_database", userInfo.getUserId(), true);
      } else {
         SharedPreferencesHelper.putBoolean(this.userInfoComplete.getContext(), "simple_database", userInfo.getUserId(), false);
      }

   }
}
