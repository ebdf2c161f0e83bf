/*
 * Shows the outcome of a user-info submission that UserInfoCompleteReceiver posts as what 0 with a
 * ResultMessage. A successful result with code "3" is handed to the component's showResult. Any
 * other result opens an AlertDialog whose confirm button only closes it; on dismiss,
 * HandlerDismissListener records 2016 and 1. Other what values are ignored.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.UserInfoComplete;

public class UserInfoCompleteHandler extends Handler {
   final UserInfoComplete owner;

   private UserInfoCompleteHandler(UserInfoComplete complete) {
      this.owner = complete;
   }

   public UserInfoCompleteHandler(UserInfoComplete complete, SimpleDbSwitchListener listener) {
      this(complete);
   }

   public void handleMessage(Message message) {
      switch(message.what) {
      case 0:
         ResultMessage result = (ResultMessage)message.obj;
         // code must be non-null here. The receiver sets success to true for every parsed reply,
         // so the branch turns on the code alone.
         if(result.success && result.code.equals("3")) {
            UserInfoComplete.showResult(this.owner, UserInfoComplete.getDialogTitle(this.owner), result.message);
            return;
         }

         // For code "0" the message is the component's success text; for other codes it is the
         // server's msg.
         Dialog dialog = (new AlertDialog.Builder(this.owner.getContext())).setTitle(result.title).setMessage(result.message).setPositiveButton(UserInfoComplete.getConfirmText(this.owner), null).create();
         dialog.setOnDismissListener(new HandlerDismissListener(this));
         dialog.show();
      default:
      }
   }
}
