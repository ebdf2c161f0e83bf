/*
 * Dialog click listener with an empty onClick, so the click triggers no action of its own.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.TejiList;

public class LoginCancelListener2 implements DialogInterface.OnClickListener {
   final TejiList list;

   public LoginCancelListener2(TejiList list) {
      this.list = list;
   }

   public void onClick(DialogInterface dialogInterface, int which) {
   }
}
