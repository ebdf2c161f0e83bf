/*
 * Runnable that, when run, copies the header's subtitle into the header's order-name view.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.TableHeader;

public class BankuaiOrderUpdater implements Runnable {
   final TableHeader header;

   public BankuaiOrderUpdater(TableHeader header) {
      this.header = header;
   }

   public void run() {
      TableHeader.getOrderNameView(this.header).setText(TableHeader.getSubTitle(this.header));
   }
}
