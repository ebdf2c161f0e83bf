/*
 * Dialog click listener that, for any button, dispatches a UserSwitchRequest built with 1, 0 and
 * false through AppContext's event dispatch.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.TejiList;

public class LoginConfirmListener2 implements DialogInterface.OnClickListener {
   final TejiList list;

   public LoginConfirmListener2(TejiList list) {
      this.list = list;
   }

   public void onClick(DialogInterface dialogInterface, int which) {
      AppContext.dispatchEvent(new UserSwitchRequest(1, 0, false));
   }
}
