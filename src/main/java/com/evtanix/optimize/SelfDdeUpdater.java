/*
 * Runnable that writes the header's subtitle into its order-name view.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.TableHeader;

public class SelfDdeUpdater implements Runnable {
   final TableHeader header;

   public SelfDdeUpdater(TableHeader header) {
      this.header = header;
   }

   public void run() {
      // A null or empty subtitle falls back to the header's getDadanText value.
      if(TableHeader.getSubTitle(this.header) != null && TableHeader.getSubTitle(this.header).length() != 0) {
         TableHeader.getOrderNameView(this.header).setText(TableHeader.getSubTitle(this.header));
      } else {
         TableHeader.getOrderNameView(this.header).setText(TableHeader.getDadanText(this.header));
      }

   }
}
