/*
 * Mutable result record that UserInfoCompleteReceiver fills and sends as Message.obj to
 * UserInfoCompleteHandler; success starts false.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.UserInfoComplete;

public class ResultMessage {
   public String title;
   public String message;
   public String code;
   public boolean success;
   final UserInfoComplete owner;

   ResultMessage(UserInfoComplete complete) {
      this.owner = complete;
      this.success = false;
   }
}
