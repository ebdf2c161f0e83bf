/*
 * Runnable that clears the web view's waiting-for-data flag and then shows its purchase dialog, in
 * that order.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.TejiJCALWebView;

public class ShowPayDialogTask implements Runnable {
   final TejiJCALWebView webView;

   public ShowPayDialogTask(TejiJCALWebView webView) {
      this.webView = webView;
   }

   public void run() {
      TejiJCALWebView.setWaitingData(this.webView, false);
      TejiJCALWebView.showPurchaseDialog(this.webView);
   }
}
