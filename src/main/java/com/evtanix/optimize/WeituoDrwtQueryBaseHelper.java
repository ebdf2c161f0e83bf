/*
 * TableModel subclass that passes the query component to its superclass and keeps its own
 * reference to it.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.WeituoDrwtQueryComponentBase;

public class WeituoDrwtQueryBaseHelper extends TableModel {
   final WeituoDrwtQueryComponentBase component;

   public WeituoDrwtQueryBaseHelper(WeituoDrwtQueryComponentBase base) {
      super(base);
      this.component = base;
   }
}
