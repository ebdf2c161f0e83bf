/*
 * Runnable that, when run, puts the header's getZjlxSubTitle value into its order-name view.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.TableHeader;

public class ZjlxOrderUpdater implements Runnable {
   final TableHeader header;

   public ZjlxOrderUpdater(TableHeader header) {
      this.header = header;
   }

   public void run() {
      TableHeader.getOrderNameView(this.header).setText(TableHeader.getZjlxSubTitle(this.header));
   }
}
