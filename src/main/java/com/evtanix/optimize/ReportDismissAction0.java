/*
 * Dismiss listener that records the pair 2016 and 0 through the trade request logger whenever its
 * dialog closes, whatever dialog that is.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.UserInfoComplete;

public class ReportDismissAction0 implements DialogInterface.OnDismissListener {
   final UserInfoComplete owner;

   public ReportDismissAction0(UserInfoComplete complete) {
      this.owner = complete;
   }

   public void onDismiss(DialogInterface dialog) {
      AppContext.getTradeRequest().recordPair(2016, 0);
   }
}
